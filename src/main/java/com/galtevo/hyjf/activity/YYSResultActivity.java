/*
 * Shows the outcome of the assessment flow and decides the next step. `initData` requests
 * `getAuthStage`, and the `result` field of the reply is parsed into `mAuthStageInfo`. While
 * `type` is 1, `setResultState` shows the state; the button calls `toNext`, which routes by flow
 * code. For `BIGRULE_01`, `toNext` posts a new evaluation instead. On success `type` becomes 2 and
 * the stage is queried again, so the fresh reply goes straight to `toNext`.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 运营商验证结果界面
 */

public class YYSResultActivity extends BaseActivity implements HttpManager.HttpListener, View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_view)
    LinearLayout mLlView;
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

    private String mPageName = "YYSResultActivity";
    private AuthStageInfo mAuthStageInfo;
    /**
     * Set to 2 only after a successful evaluation request and never reset, so every later stage
     * reply skips the display and goes straight to `toNext`.
     */
    private int type = 1;   // 默认是做查询功能的，其他在下面的功能中，该值均为2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysresult);
        // Set before `initData`, because the loading dialog and the toasts use `mContext`.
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

    private void initData() {
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(YYSResultActivity.this, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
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
    public void onHttpSuccess(int method, String result, int id) {
        // Dispatches by API id; replies for any other id are ignored.
        if (method == API.getAuthStage.id) {
            getAuthStateSuccess(result);
        } else if (method == API.applyEstimateCredit.id) {
            applyEstimateSuccess(result);
        }
    }

    private void getAuthStateSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);

            Gson gson = new Gson();
            // A reply without a `result` key throws `JSONException`, which is caught, so nothing
            // is shown and no step is taken.
            String json = object.getString("result");
            mAuthStageInfo = gson.fromJson(json, AuthStageInfo.class);
            if (type == 1) {
                setResultState();
            } else if (type == 2) {
                toNext();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyEstimateSuccess(String result) {
        Gson gson = new Gson();
        ResponseInfo info = gson.fromJson(result, ResponseInfo.class);
        // Gson returns null for an empty body, which is reported here as "busy".
        if (info == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
        } else {
            if (info.getCode() == 0) {
                type = 2;
                // 再次查询资质评估状态
                initData();
            } else
                ToastUtils.showToast(mContext, info.getMsg());
        }
    }

    private void setResultState() {
        if (mAuthStageInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        String state = mAuthStageInfo.getFlowCode();
        LogUtil.log("flowCode:" + state);
        // `YYS_03` and `YYS_00` mean the operator authorization failed. The button then reads
        // retry, and `toNext` reopens the authorization page for these codes.
        if ("YYS_03".equals(state) || "YYS_00".equals(state)) {
            // 运营商认证失败
            mLlView.setVisibility(View.VISIBLE);
            mIvImg.setImageResource(R.mipmap.icon_yunyingshang_fail);
            mTvStatus.setText("运营商认证不成功");
            mTvMsg.setText("您的运营商认证不成功，请重新认证");
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setText("重新认证");

            mTvTitle.setText("运营商认证");
        } else if ("YYS_01".equals(state) || "BIGRULE_01".equals(state) || "YYSRULE_01".equals(state)) {
            // 资质评估过期
            mLlView.setVisibility(View.VISIBLE);
            mIvImg.setImageResource(R.mipmap.icon_renzheng_overdue);
            mTvStatus.setText("认证已过期");
            mTvMsg.setText("您的认证已过期，请重新评估");
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setText("重新评估");
        } else if ("YYSRULE_03".equals(state) || "BIGRULE_03".equals(state)) {
            // 资质评估失败
            mLlView.setVisibility(View.VISIBLE);
            mIvImg.setImageResource(R.mipmap.icon_renzheng_fail1);
            mTvStatus.setText("认证不通过");
            mTvErrorCode.setVisibility(View.VISIBLE);
            mTvErrorCode.setText("错误码：" + mAuthStageInfo.getErrorCode());
            mTvMsg.setText("资料暂未通过审核，谢谢关注");
        } else if ("BIGRULE_02".equals(state)) {
            // 资质评估成功
            mLlView.setVisibility(View.VISIBLE);
            mIvImg.setImageResource(R.mipmap.icon_renzheng_pass);
            mTvStatus.setText("认证通过");
            mTvMsg.setText("上次评估时间" + mAuthStageInfo.getAuthDate() + "," + mAuthStageInfo.getOverdueDay() + "日内不需要重新评估");
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setText("下一步");
        } else {
            // 其他状态：重新查询
            initData();
        }
    }

    @Override
    public void onHttpFail(int method, int resultCode, String msg) {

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
        // Also reached with `type` 2 after a re-query whose stage could not be read.
        if (mAuthStageInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        String state = mAuthStageInfo.getFlowCode();
        String nextFlowCode = mAuthStageInfo.getNextFlowCode();

        // Here the authorization page is opened without finishing this screen, so it stays on the
        // back stack.
        if ("YYS_03".equals(state) || "YYS_00".equals(state) || "YYS_01".equals(state) || "YYSRULE_01".equals(state)) {
            // 运营商认证失败的情况下（包括运营商授权过期）
            Intent intent = new Intent(mContext, YYSAuthActivity.class);
            intent.putExtra("title", "运营商授权");
            mContext.startActivity(intent);
        } else if ("BIGRULE_01".equals(state)) {
            // 资质评估过期
            commitRestartEvaluate();
        } else {
            // An empty next flow code ends the step silently, and the screen stays open.
            if (TextUtils.isEmpty(nextFlowCode) || nextFlowCode.length() <= 0)
                return;

            // 跳转到下一步流程
            AuthManager.jumpNexStep(mContext, nextFlowCode);
            // Finishes only on this branch, after handing control to `AuthManager`.
            finish();
        }
    }

    private void commitRestartEvaluate() {
        // Posts the session user id and a fixed `applyType` of 7 as form fields; the reply arrives
        // in `applyEstimateSuccess`.
        PostFormBuilder params = new PostFormBuilder();
        params.addParams("userId", String.valueOf(Session.getUserId()));
        params.addParams("applyType", String.valueOf(7));

        Happ.netManager.AsynPost(YYSResultActivity.this, API.applyEstimateCredit, params);
    }
}
