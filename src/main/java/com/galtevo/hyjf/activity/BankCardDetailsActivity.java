/*
 * Shows one saved bank card passed in the "data" extra: its name, the account masked to its last
 * four characters, a repayment label when it is the default card, and a logo chosen by bank code.
 * The top-right action opens a bottom menu. Its set-default option sends the account in a PUT form
 * and closes the screen once the reply succeeds, and its unbind option replaces the menu with a
 * password entry popup.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.BankCard;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.DialogShowBottom;
import com.galtevo.hyjf.ui.dialog.PopEnterPassword;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BankCardDetailsActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.top_img_right)
    ImageView topImgRight;
    @BindView(R.id.tv_repayment)
    TextView tvRepayment;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    /**
     * Read once in initData and used again by toSetDefault for the account to send.
     */
    private BankCard bankCard;

    private String mPageName = "BankCardDetailsActivity";
    /**
     * Set to this in onCreate before initData or any request uses it.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_details);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        tvTitle.setText("银行卡详情");
        llBack.setVisibility(View.VISIBLE);
        topImgRight.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Expects a BankCard serialized under "data"; every field read below comes from it.
        bankCard = (BankCard) getIntent().getSerializableExtra("data");
        LogUtil.log("YiLog", "isDefault:" + bankCard.getIsDefault());
        // An isDefault of 1 shows the repayment label; any other value hides it.
        if (bankCard.getIsDefault() == 1) {
            tvRepayment.setVisibility(View.VISIBLE);
        } else {
            tvRepayment.setVisibility(View.GONE);
        }
        tvBankName.setText(bankCard.getName());
        // Keeps the last four characters, so an account "6222001234567890" shows as "**** ****
        // ****7890".
        tvCardId.setText("**** **** ****" + bankCard.getAccount().substring(bankCard.getAccount().length() - 4, bankCard.getAccount().length()));
        // Codes not in this chain leave the image view showing its layout default.
        if ("ICBC".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_icbc);
        } else if ("CCB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_ccb);
        } else if ("BOC".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_boc);
        } else if ("BCOM".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_bcom);
        } else if ("CIB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_cib);
        } else if ("CITIC".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_citic);
        } else if ("PAB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_pab);
        } else if ("PSBC".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_psbc);
        } else if ("SHB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_shb);
        } else if ("SPDB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_spdb);
        } else if ("GDB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_gdb);
        } else if ("CEB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_ceb);
        } else if ("ABC".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_abc);
        } else if ("CMB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_cmb);
        } else if ("CMBC".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_cmbc);
        } else if ("HXB".equals(bankCard.getCode())) {
            ivPhoto.setImageResource(R.drawable.bank_hxb);
        }
    }

    public void goBack(View view) {
        finish();
    }

    public void toMore(View view) {
        final DialogShowBottom dialogShowBottom = new DialogShowBottom(this);
        dialogShowBottom.setAnimationStyle(R.style.PopupAnimation);
        // Shown anchored to the bottom of the window that holds ivPhoto, then refreshed with
        // update().
        dialogShowBottom.showAtLocation(ivPhoto, Gravity.BOTTOM, 0, 0);
        dialogShowBottom.update();
        dialogShowBottom.setOnOverBindListener(new DialogShowBottom.OnOverBindListener() {
            @Override
            public void onOverBind() {
                // The menu is dismissed before the password popup opens, so the two never show
                // together.
                dialogShowBottom.dismiss();
                PopEnterPassword popEnterPassword = new PopEnterPassword(BankCardDetailsActivity.this);
                // Anchored to the container view at bottom centre.
                popEnterPassword.showAtLocation(findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popEnterPassword.setOnFinishPswListener(new PopEnterPassword.OnFinishPswListener() {
                    @Override
                    public void onFinishPsw(String psw) {

                    }
                });
            }
        });
        dialogShowBottom.setOnSetDefaultListenr(new DialogShowBottom.OnSetDefaultListenr() {
            @Override
            public void onSetDefualt() {
                // Dismissed first so the menu is gone while the loading indicator shows.
                dialogShowBottom.dismiss();
                toSetDefault();
            }
        });
    }

    private void toSetDefault() {
        LoadingUtil.getInstance().showLoading(mContext);
        // Sends only the account as a form field in a PUT; the reply is handled under
        // API.setDefaultBankCard.id.
        OtherRequestBuilder otherRequestBuilder = new OtherRequestBuilder("PUT");
        RequestBody requestBody = new FormBody.Builder().add("account", bankCard.getAccount()).build();
        otherRequestBuilder.requestBody(requestBody);
        Happ.netManager.AsynPut(this, API.setDefaultBankCard, otherRequestBuilder);
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int flag) {
        // Only the set-default reply is handled; finishing returns to the previous screen, and the
        // toast still shows afterwards.
        if (requestId == API.setDefaultBankCard.id) {
            finish();
            ToastUtils.showToast(mContext, "设置成功");
        }
    }

    @Override
    public void onHttpFail(int requestId, int reason, String error) {

    }
}
