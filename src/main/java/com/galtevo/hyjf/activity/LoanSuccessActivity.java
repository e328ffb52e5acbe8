/*
 * Confirms a submitted loan or rollover application and leads the user on. The "is_show_date"
 * extra switches the texts to the rollover wording and hides the second tip. The back key is
 * swallowed, so the completion button is the way forward. It either opens MainActivity or shows a
 * dialog offering trade password setup. The dialog's checkbox writes the "not_to_tip" preference,
 * which initView reads into notToShow on later visits.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.dialog.CustomDialogTrade;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.galtevo.hyjf.util.SpUtils;

/**
 * 借款提交成功页面
 */
public class LoanSuccessActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;

    @BindView(R.id.submit_success_tv)
    TextView submit_success_tv;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    private String mPageName = "LoanSuccessActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_success);
        ButterKnife.bind(this);
        initView();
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

        if (getIntent().hasExtra("is_show_date")) {
            tvTitle.setText("展期申请成功");
            tvTip2.setVisibility(View.GONE);
            tv.setText("验证通过");
            submit_success_tv.setText("提交成功");
        } else {
            tvTitle.setText("借款提交成功");
        }

        // Read once when the page is built; the default false means the dialog appears until the
        // user opts out.
        notToShow = SpOtherUtils.getBoolean(mContext, "not_to_tip", false);
    }


    /**
     * Returning true consumes the back key; every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
            return true; // 拦截事件
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean notToShow;

    @OnClick(R.id.btn_complete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                // Either a trade password that is already set or the stored opt-out skips the
                // dialog. MainActivity (singleTask) is started, which clears this page above it.
                if (SpUtils.getBoolean(mContext, "is_set_trade_pwd") || notToShow) {//判断有无设置交易密码、及  不再提示的情况
                    startActivity(new Intent(mContext, MainActivity.class));
                } else {
                    toShowDialog();
                }
                break;
        }
    }

    private void toShowDialog() {
        // setCancelable(false) stops back presses and outside taps from closing the dialog.
        final CustomDialogTrade cdtDialog = new CustomDialogTrade(this, R.style.Dialog);
        cdtDialog.setCancelable(false);
        cdtDialog.setOnToBeClickListener(new CustomDialogTrade.OnToBeClickListener() {
            @Override
            public void OnToBeClick(View view) {
                switch (view.getId()) {
                    case R.id.to_set_trade:
                        // The dialog is dismissed before finish so its window does not outlive the
                        // activity.
                        cdtDialog.dismiss();
                        // 跳转交易密码设置页面
                        startActivity(new Intent(mContext, TradePwdSetActivity.class));
                        // Finishing here keeps this page from reappearing when the user leaves the
                        // password page.
                        finish();
                        break;
                }
            }
        });
        cdtDialog.setOnCheckedListener(new CustomDialogTrade.OnCheckedListener() {
            @Override
            public void onCheck(boolean isCheck) {
                // Both branches update the field and the stored preference at once, so a later
                // button press in this visit and later visits see the same choice.
                if (isCheck) {//选中
                    notToShow = true;
                    SpOtherUtils.putBoolean(mContext, "not_to_tip", notToShow);
                } else {//未选中
                    notToShow = false;
                    SpOtherUtils.putBoolean(mContext, "not_to_tip", notToShow);
                }
            }
        });
        cdtDialog.show();
    }
}
