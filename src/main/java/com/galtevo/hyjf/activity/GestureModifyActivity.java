/*
 * Lets the user draw a new unlock pattern twice, checks that both drawings match, and uploads it.
 * The pattern view reports each drawing through onGestureCodeInput, and mIsFirstInput and
 * mFirstPassword carry the state from the first drawing to the confirming one. A confirmed pattern
 * is mapped to letters by toPsw, hashed with MD5 and sent by PUT. Only a successful reply saves
 * the lock flag and the same hash to preferences and closes the screen.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.widget.GestureContentView;
import com.galtevo.hyjf.ui.widget.GestureDrawline;
import com.galtevo.hyjf.ui.widget.LockIndicator;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import okhttp3.FormBody;

/**
 * 手势密码修改
 */
public class GestureModifyActivity extends BaseActivity implements HttpManager.HttpListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lock_indicator)
    LockIndicator mLockIndicator;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.gesture_container)
    FrameLayout mGestureContainer;
    @BindView(R.id.gesture_tip_layout)
    LinearLayout gestureTipLayout;

    /**
     * Switches between recording a drawing and confirming it; a mismatch sets it back to true so
     * the user starts over.
     */
    private boolean mIsFirstInput = true;
    private boolean isValidate;
    /**
     * Letter form of the confirmed pattern, used both for the upload and for the hash saved on
     * success.
     */
    private String gesturePsw;
    /**
     * First drawing, kept until the second drawing is compared with it.
     */
    private String mFirstPassword = null;
    private GestureContentView mGestureContentView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_modify);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        setUpViews();
    }

    private void initView() {
        tvTitle.setText("设置手势密码");
        llBack.setVisibility(View.VISIBLE);
    }

    public void goBack(View view) {
        finish();
    }

    private void setUpViews() {
        mGestureContentView =
                new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        // Patterns shorter than four points, such as "123", are rejected without
                        // changing the first/confirm state, and the lines are cleared after 1300
                        // ms so the error stays visible.
                        if (!isInputPassValidate(inputCode)) {
                            textTip.setText(Html.fromHtml("<font color='#E94115'>至少连接4个点，请重新设置</font>"));
                            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                            textTip.startAnimation(shake);
                            mGestureContentView.clearDrawlineState(1300L);
                            return;
                        }
                        if (mIsFirstInput) {
                            mFirstPassword = inputCode;
                            textTip.setText("请再次绘制确认密码");
                            // The indicator shows the first drawing while the user draws it again.
                            updateCodeList(inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            mIsFirstInput = false;
                        } else {
                            // A mismatch returns to the first step but keeps mFirstPassword and
                            // the indicator path until the next valid first drawing overwrites
                            // them.
                            if (inputCode.equals(mFirstPassword)) {
                                mGestureContentView.clearDrawlineState(0L);
                                gesturePsw = toPsw(inputCode);
                                // Nothing is saved locally yet; onHttpSuccess does that once the
                                // server accepts the pattern.
                                toCommitServer();
                            } else {
                                textTip.setText(Html.fromHtml("<font color='#E94115'>两次绘制的密码不一致，请重新设置</font>"));
                                Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                                textTip.startAnimation(shake);
                                mGestureContentView.clearDrawlineState(1300L);
                                mIsFirstInput = true;
                            }
                        }

                    }

                    @Override
                    public void checkedSuccess() {

                    }

                    @Override
                    public void checkedFail() {

                    }
                });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // Starts with an empty indicator path.
        updateCodeList("");
    }

    /**
     * 提交服务器修改
     */
    private void toCommitServer() {
        LoadingUtil.getInstance().showLoading(mContext);
        OtherRequestBuilder builder = new OtherRequestBuilder("PUT");
        // The server receives the MD5 of the letter string, not the raw digit sequence.
        FormBody body = new FormBody.Builder()
                .add("pattern", MD5.getMD5(gesturePsw))
                .build();
        builder.requestBody(body);
        Happ.netManager.AsynPut(GestureModifyActivity.this, API.Pattern, builder);
    }

    /**
     * 更新状态
     *
     * @param inputCode
     */
    private void updateCodeList(String inputCode) {
        // 更新选择的圈
        mLockIndicator.setPath(inputCode);
    }

    private boolean isInputPassValidate(String inputPassword) {
        // Null, empty or shorter than four characters is invalid, so "1234" is the shortest length
        // accepted.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * Maps the digits 1 to 9 to the letters P to X one for one, so "1254" becomes "PQTS"; any
     * other character, such as 0, is dropped, so the result can be shorter than the input.
     */
    private String toPsw(String password) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < password.length(); i++) {
            String s = String.valueOf(password.charAt(i));
            switch (s) {
                case "1":
                    sb.append("P");
                    break;
                case "2":
                    sb.append("Q");
                    break;
                case "3":
                    sb.append("R");
                    break;
                case "4":
                    sb.append("S");
                    break;
                case "5":
                    sb.append("T");
                    break;
                case "6":
                    sb.append("U");
                    break;
                case "7":
                    sb.append("V");
                    break;
                case "8":
                    sb.append("W");
                    break;
                case "9":
                    sb.append("X");
                    break;
            }
        }
        return sb.toString();
    }


    @Override
    public void onHttpSuccess(int id, String response, int requestId) {
        if (id == API.Pattern.id) {
            ToastUtils.showToast(this, "修改成功");
            // Preferences are written only after the server reply, and gesture_psw stores the same
            // MD5 that was uploaded.
            SpUtils.putBoolean(GestureModifyActivity.this, "is_gersture_lock", true);
            SpUtils.putString(GestureModifyActivity.this, "gesture_psw", MD5.getMD5(gesturePsw));
            finish();
        }
    }

    @Override
    public void onHttpFail(int id, int errorType, String error) {

    }
}
