/*
 * Shows a "credit limit expired" screen for the Credit passed in the intent extra "data". A
 * re-evaluate button appears only when that credit is marked reapply. A click picks a request by
 * the credit's classify string: three product names post applyEstimateCredit, and one other posts
 * postCredit. Responses come back through the HttpListener callback, dispatched by request id. A
 * successful estimate (code 0) starts an authorization stage fetch, whose flow code is passed to
 * AuthManager.jumpNexStep before the screen closes; a postCredit response closes the screen
 * directly. Request failures are ignored.
 */
package com.galtevo.hyjf.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.entity.ResponseInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateOverdueActivity extends BaseActivity implements HttpManager.HttpListener, View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_error_code)
    TextView mTvErrorCode;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_view)
    LinearLayout mLlView;

    private boolean isReapply;
    private Credit mCredit;
    private AuthStageInfo mAuthStageInfo;
    private String mPageName = "ContactResultActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysresult);
        // Set before binding because the toast, loading and navigation calls below all use
        // mContext as their context.
        mContext = this;
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void initView() {
        mLlView.setVisibility(View.VISIBLE);

        // The "data" extra is required: without it mCredit is null and the isReapply call on the
        // next line throws.
        mCredit = (Credit) getIntent().getSerializableExtra("data");

        isReapply = mCredit.isReapply();
        mLlBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("额度过期");
        mIvImg.setImageResource(R.mipmap.icon_limit_overdue);
        mTvStatus.setText("未提用额度已过期");
        // Html.fromHtml turns the font tag into a styled span, so only the phone number is drawn
        // in red.
        mTvMsg.setText(Html.fromHtml("请致电<font color='#E23E46'>400-000-0000</font>重新申请额度"));
        // When the credit is not reapply, the button keeps the layout's own visibility and text.
        if (isReapply) {
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setText("重新评估");
        }
    }

    /**
     * Reached only after a successful estimate; the stage response then decides where the user
     * goes next.
     */
    private void initData() {
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
    }


    private void setListener() {
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }




    /**
     * Public and taking a View, the signature an android:onClick attribute in a layout requires.
     */
    public void goBack(View view) {
        finish();
    }


    @Override
    public void onHttpSuccess(int id, String result, int flag) {
        // Request ids route each response: a stage response navigates, an estimate response is
        // checked, and a postCredit response simply closes the screen without reading the body.
        if (id == API.getAuthStage.id) {
            getAuthStateSuccess(result);
        } else if (id == API.applyEstimateCredit.id) {
            applyEstimateSuccess(result);
        } else if (id == API.postCredit.id) {
            finish();
        }
    }

    @Override
    public void onHttpFail(int id, int errorNo, String strMsg) {

    }


    /**
     * Same body shape as other stage responses: a "result" member parsed by Gson, whose flow code
     * selects the next step before this screen finishes.
     */
    private void getAuthStateSuccess(String json) {
        try {
            JSONObject result = new JSONObject(json);
            String data = result.getString("result");
            mAuthStageInfo = new Gson().fromJson(data, AuthStageInfo.class);
            AuthManager.jumpNexStep(mContext, mAuthStageInfo.getFlowCode());
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gson returns null for an empty body, which is shown as the busy message. Example: {"code":0}
     * moves on to initData, while a nonzero code toasts the server's msg.
     */
    private void applyEstimateSuccess(String json) {
        ResponseInfo info = new Gson().fromJson(json, ResponseInfo.class);
        if (info == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        if (info.getCode() == 0) {
            initData();

        } else {
            ToastUtils.showToast(mContext, info.getMsg());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                toNext();
                break;
        }
    }

    private void toNext() {
        // A classify matching none of the four product names below makes the click do nothing.
        if (mCredit == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        if ("海印·工薪贷".equals(mCredit.getClassify()) || "海印·极速贷".equals(mCredit.getClassify()) || "海印·业主贷".equals(mCredit.getClassify())) {
            commitRestartEvaluate();
        } else if ("海印集团工薪贷".equals(mCredit.getClassify())) {
            postCredit();
        }
    }

    /**
     * Shows the loading dialog, then posts only the current user id.
     */
    private void postCredit() {
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder param = new PostFormBuilder();
        param.addParams("userId", String.valueOf(Session.getUserId()));
        Happ.netManager.AsynPost(this, API.postCredit, param);

    }


    /**
     * Posts the user id with applyType fixed at 1; unlike postCredit, no loading dialog is shown
     * while this request runs.
     */
    private void commitRestartEvaluate() {
        PostFormBuilder params = new PostFormBuilder();
        params.addParams("userId", String.valueOf(Session.getUserId()));
        params.addParams("applyType", String.valueOf(1));
        Happ.netManager.AsynPost(this, API.applyEstimateCredit, params);
    }
}
