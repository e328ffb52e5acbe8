/*
 * Guides the user through drawing a new gesture pattern twice and registers it with the server.
 * The drawing widget reports each finished pattern as a digit string to one callback. That
 * callback rejects patterns under four points, stores the first valid one and compares the second
 * against it. A matching pair is turned into letters by toPsw, MD5-hashed and sent as a PUT form.
 * Only the server's success callback saves the lock flag and hash locally and returns RESULT_OK.
 * The mIsFirstInput and mFirstPassword fields carry the first drawing from one callback call to
 * the next.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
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

public class GestureSettingActivity extends BaseActivity implements HttpManager.HttpListener {

    private String mPageName = "GestureSettingActivity";

    /**
     * True while waiting for the first drawing; it is cleared after the first valid drawing and
     * set back only when the confirmation does not match.
     */
    private boolean mIsFirstInput = true;
    /**
     * Raw digit string of the first valid drawing, compared with equals against the confirmation
     * drawing.
     */
    private String mFirstPassword = null;
    private GestureContentView mGestureContentView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.gesture_tip_layout)
    LinearLayout gestureTipLayout;
    @BindView(R.id.gesture_container)
    FrameLayout mGestureContainer;
    @BindView(R.id.lock_indicator)
    LockIndicator lockIndicator;
    /**
     * Letter form of the confirmed pattern from toPsw; it is read again in onHttpSuccess, so it
     * must be set before toCommitServer runs.
     */
    private String gesturePsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        ButterKnife.bind(this);
        initView();
        setUpViews();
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
        tvTitle.setText("设置手势密码");
        llBack.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes without calling setResult, so a caller waiting for a result gets the platform
     * default RESULT_CANCELED rather than RESULT_OK.
     */
    public void goBack(View view) {
        finish();
    }

    private void setUpViews() {
        // checkedSuccess and checkedFail are empty here, so only onGestureCodeInput moves the
        // two-step flow forward.
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // A rejected drawing returns before mIsFirstInput is touched, so a too-short
                // confirmation keeps the screen in the confirmation step with the first pattern
                // still stored.
                if (!isInputPassValidate(inputCode)) {
                    textTip.setText(Html.fromHtml("<font color='#E94115'>至少连接4个点，请重新设置</font>"));
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                    textTip.startAnimation(animation);
                    // Error paths pass 1300L to clearDrawlineState while accepted drawings pass
                    // 0L.
                    mGestureContentView.clearDrawlineState(1300L);
                    return;
                }
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    textTip.setText("请再次绘制确认密码");
                    // The indicator shows the first pattern only; the confirmation drawing never
                    // updates it.
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                } else {
                    if (inputCode.equals(mFirstPassword)) {
                        mGestureContentView.clearDrawlineState(0L);
                        gesturePsw = toPsw(inputCode);
                        toCommitServer();
                    } else {
                        textTip.setText(Html.fromHtml("<font color='#E94115'>两次绘制的密码不一致，请重新设置</font>"));
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                        textTip.startAnimation(animation);
                        mGestureContentView.clearDrawlineState(1300L);
                        // On a mismatch the flow restarts at the first step, and the early return
                        // skips the line below that would set mIsFirstInput to false.
                        mIsFirstInput = true;
                        return;
                    }
                }
                // Reached after a valid first drawing and after a matching confirmation. In the
                // second case the flag is already false, so a failed upload leaves the screen
                // comparing new drawings against the same first pattern.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
        // Starts the indicator with an empty path before anything is drawn.
        updateCodeList("");
    }

    /**
     * Sends the hash of the letter form as a PUT form field named pattern: a drawing of 1254
     * becomes PQTS and then MD5 of PQTS. The reply arrives in onHttpSuccess or onHttpFail.
     */
    private void toCommitServer() {
        LoadingUtil.getInstance().showLoading(mContext);
        OtherRequestBuilder otherRequestBuilder = new OtherRequestBuilder("PUT");
        final FormBody requestBody = new FormBody.Builder().add("pattern", MD5.getMD5(gesturePsw)).build();
        otherRequestBuilder.requestBody(requestBody);
        Happ.netManager.AsynPut(this, API.Pattern, otherRequestBuilder);
    }

    private void updateCodeList(String inputCode) {
        lockIndicator.setPath(inputCode);
    }


    /**
     * Null, empty or shorter than four characters fails; for example 123 is rejected and 1254 is
     * accepted.
     */
    private boolean isInputPassValidate(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public void onHttpSuccess(int id, String result, int statusCode) {
        if (id == API.Pattern.id) {
            ToastUtils.showToast(this, "设置成功");
            SpUtils.putBoolean(GestureSettingActivity.this, "is_gersture_lock", true);
            SpUtils.putString(GestureSettingActivity.this, "gesture_psw", MD5.getMD5(gesturePsw));
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onHttpFail(int id, int error, String msg) {

    }

    /**
     * Maps each digit 1 to 9 onto the letters P to X one for one. Any other character, such as 0,
     * matches no case and is dropped; for example 1254 gives PQTS.
     */
    private String toPsw(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            String sub = String.valueOf(str.charAt(i));
            switch (sub) {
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

}
