/*
 * Fetches the user's auth stage on open and shows the result chosen by its flowCode: expired,
 * failed or passed. For an expired stage the button posts a re-evaluation request. If that
 * succeeds, type is set to 2 and the stage is fetched again. This time the response is not
 * displayed; AuthManager jumps to the next step and the screen finishes. The type field is the
 * shared state that decides how each getAuthStage response is handled.
 */
package com.galtevo.hyjf.activity;

import android.os.Bundle;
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
import com.galtevo.hyjf.entity.ResponseInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactResultActivity extends BaseActivity implements HttpManager.HttpListener, View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ll_view)
    LinearLayout mLlView;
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
    private AuthStageInfo mAuthStageInfo;
    private String mPageName = "ContactResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysresult);
        // mContext is assigned before initData uses it for the loading indicator and the request.
        mContext = this;
        ButterKnife.bind(this);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        mLlBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("资质评估");
    }

    /**
     * 1 means show the fetched stage on screen. 2 is set only after a successful re-evaluation, so
     * the next fetch navigates onward instead.
     */
    private int type = 1;

    private void initData() {
        //获取授信信息
        LoadingUtil.getInstance().showLoading(mContext);
        // The reply arrives in onHttpSuccess tagged with getAuthStage's id.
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

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int extra) {
        // Responses are dispatched by request id. Any other id is ignored.
        if (requestId == API.getAuthStage.id) {
            getAuthStateSuccess(result);
        } else if (requestId == API.applyEstimateCredit.id) {
            applyEstimateSuccess(result);
        }
    }

    private void getAuthStateSuccess(String result) {
        try {
            JSONObject jsResult = new JSONObject(result);
            Gson gson = new Gson();
            // The stage JSON sits under "result". A missing key throws JSONException, which is
            // only printed, leaving mAuthStageInfo unchanged.
            mAuthStageInfo = gson.fromJson(jsResult.getString("result"), AuthStageInfo.class);
            if (type == 1) {
                setResultState();
            } else if (type == 2) {
                AuthManager.jumpNexStep(mContext, mAuthStageInfo.getFlowCode());
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyEstimateSuccess(String result) {
        // A null or empty body makes Gson return null, which shows the busy toast.
        ResponseInfo responseInfo = new Gson().fromJson(result, ResponseInfo.class);
        if (responseInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        if (responseInfo.getCode() == 0) {
            // For example, code 0 sets type to 2 and refetches the stage, whose reply then calls
            // AuthManager.jumpNexStep and finish.
            type = 2;
            initData();
        } else {
            ToastUtils.showToast(mContext, responseInfo.getMsg());
        }
    }

    private void setResultState() {
        if (mAuthStageInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        // The container is shown even for a flowCode not matched below. In that case the image,
        // status and message stay as the layout defines them.
        mLlView.setVisibility(View.VISIBLE);
        String flowCode = mAuthStageInfo.getFlowCode();
        LogUtil.log("flowCode:" + flowCode);
        if ("CC_01".equals(flowCode)) {
            //审核过期
            mIvImg.setImageResource(R.mipmap.icon_verify_overdue);
            mTvStatus.setText("初审已过期");
            mTvMsg.setText("您的初审已过期，请重新评估");
            // Only this branch makes the button visible here, and toNext acts only on this same
            // code.
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setText("重新评估");
        } else if ("CC_03".equals(flowCode)
                || "RISK_FIRST_03".equals(flowCode)
                || "RISK_FINAL_03".equals(flowCode)) {
            //审核失败
            mIvImg.setImageResource(R.mipmap.icon_verify_fail);
            mTvStatus.setText("初审不通过");
            mTvErrorCode.setVisibility(View.VISIBLE);
            mTvErrorCode.setText("错误码：" + mAuthStageInfo.getErrorCode());
            mTvMsg.setText("您的综合信用不足，暂不符合申请条件");
        } else if ("CC_02".equals(flowCode)
                || "RISK_FIRST_02".equals(flowCode)
                || "RISK_FINAL_02".equals(flowCode)) {
            //审核通过
            mIvImg.setImageResource(R.mipmap.icon_verify_pass);
            mTvStatus.setText("初审通过");
            // The message embeds the last evaluation date and the number of days before a
            // re-evaluation is needed.
            mTvMsg.setText("请在工作人员指引下完成后续申请\n（上次评估时间" + mAuthStageInfo.getAuthDate()
                    + "，" + mAuthStageInfo.getOverdueDay() + "日内不需重新评估）");
        }
    }

    @Override
    public void onHttpFail(int requestId, int statusCode, String result) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            toNext();
        }
    }

    private void toNext() {
        if (mAuthStageInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        String flowCode = mAuthStageInfo.getFlowCode();
        // For any flowCode other than CC_01, the click does nothing.
        if ("CC_01".equals(flowCode)) {
            commitRestartEvaluate();
        }
    }

    private void commitRestartEvaluate() {
        // The form sends the session user id and applyType "1". The reply is handled by
        // applyEstimateSuccess through onHttpSuccess.
        PostFormBuilder params = new PostFormBuilder();
        params.addParams("userId", String.valueOf(Session.getUserId()));
        params.addParams("applyType", String.valueOf(1));
        Happ.netManager.AsynPost(this, API.applyEstimateCredit, params);
    }
}
