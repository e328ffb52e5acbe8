/*
 * Unlocks the app by gesture. It shows the stored avatar and phone, turns each drawn pattern into
 * the same MD5-of-letters form that GestureSettingActivity uploads, and posts it with the stored
 * mobile number to patternLogin2. A successful reply is parsed into LoginVO, and its access token
 * is decoded into UserInfo. The account fields are then written to preferences before the screen
 * closes. A failed reply shows an error tip and lets the user draw again, and the back key is
 * intercepted so that two presses within two seconds exit the whole app.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AppManager;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.LoginVO;
import com.galtevo.hyjf.entity.UserInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.UIHelper;
import com.galtevo.hyjf.ui.widget.CircleImageView;
import com.galtevo.hyjf.ui.widget.GestureContentView;
import com.galtevo.hyjf.ui.widget.GestureDrawline;
import com.galtevo.hyjf.util.BitmapUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONObject;

public class GestureVerifyActivity extends BaseActivity implements HttpManager.HttpListener {

    private GestureContentView mGestureContentView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.user_logo)
    CircleImageView ivPhoto;
    @BindView(R.id.text_phone_number)
    TextView mTextPhoneNumber;
    @BindView(R.id.text_tip)
    TextView mTextTip;
    @BindView(R.id.gesture_tip_layout)
    LinearLayout gestureTipLayout;
    @BindView(R.id.gesture_container)
    FrameLayout mGestureContainer;
    @BindView(R.id.text_other_account)
    TextView mTextOther;
    /**
     * Static, so the time of the last back press is shared across instances of this screen; it
     * starts at 0, so the first press always shows the toast.
     */
    private static long lastClickTime;
    private String mClassify;
    private LoginVO loginVO;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_cancel)
    TextView mTextCancel;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        ButterKnife.bind(this);
        initView();
        setUpViews();
    }

    private void initView() {
        tvTitle.setText("");
        tvLine.setVisibility(View.INVISIBLE);
    }

    private void setUpViews() {
        // The avatar is decoded from the base64 string in preferences; an empty or missing value
        // falls back to the default drawable.
        if (TextUtils.isEmpty(SpUtils.getString(mContext, "photo_base64"))) {
            ivPhoto.setImageResource(R.drawable.icon_defuat_photo);
        } else {
            ivPhoto.setImageBitmap(BitmapUtils.stringTobitmap(SpUtils.getString(mContext, "photo_base64")));
        }
        mTextPhoneNumber.setText(ParseUtils.parsePhone(SpUtils.getString(mContext, "user_mobile")));
        mTextTip.setText("为了您的账户安全，请绘制手势密码");
        // Each valid drawing goes straight to the server: unlike the setting screen there is no
        // local comparison and no confirmation step.
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                    mTextTip.startAnimation(animation);
                    // Short drawings clear with 1300L and never reach the server.
                    mGestureContentView.clearDrawlineState(1300L);
                    return;
                }
                mGestureContentView.clearDrawlineState(0L);
                // Hashes the letter form from toPsw, for example 1254 to PQTS to MD5 of PQTS,
                // which is the same form GestureSettingActivity uploads.
                getServerMsg(MD5.getMD5(toPsw(inputCode)));
            }

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
    }

    /**
     * Switching account opens the login screen and finishes this one, so pressing back from login
     * does not come back here.
     */
    @OnClick(R.id.text_other_account)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_other_account:
                UIHelper.showLogin(mContext);
                finish();
                break;
        }
    }

    /**
     * Posts the form fields mobile, read from preferences, and pattern; the reply comes back
     * through onHttpSuccess or onHttpFail with the patternLogin2 id.
     */
    private void getServerMsg(String pattern) {
        LoadingUtil.getInstance().showLoading(mContext);

        PostFormBuilder postBuilder = new PostFormBuilder();
        postBuilder.addParams("mobile", SpUtils.getString(GestureVerifyActivity.this, "user_mobile"));
        postBuilder.addParams("pattern", pattern);
        Happ.netManager.AsynPost(GestureVerifyActivity.this, API.patternLogin2, postBuilder);
    }


    private boolean isInputPassValidate(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public void onHttpSuccess(int id, String result, int statusCode) {
        if (id == API.patternLogin2.id) {
            LogUtil.log("patternLogin2", "result received");
            try {
                Gson gson = new Gson();
                JSONObject object = new JSONObject(result);
                if (object.has("result")) {
                    loginVO = gson.fromJson(object.getJSONObject("result").toString(), LoginVO.class);
                    // A null LoginVO shows the error toast and stops before anything is saved.
                    if (loginVO == null) {
                        ToastUtils.showToast(mContext, "后台返回出错");
                        return;
                    }
                    Session.setClassify(loginVO.getClassify());
                    String access_token = loginVO.getAccessToken();
                    // ParseUtils.getJson turns the access token into a JSON string whose fields
                    // are read into UserInfo. A parse failure here or in JSONObject lands in the
                    // catch block below.
                    String token = ParseUtils.getJson(access_token);
                    LogUtil.log("token", "token=" + token);
                    JSONObject jsonObject = new JSONObject(token);
                    UserInfo userInfo = gson.fromJson(jsonObject.toString(), UserInfo.class);
                    String phone = userInfo.getAccount();
                    boolean hasPattern = userInfo.isHasPattern();
                    long user_id = userInfo.getUserId();
                    // These writes replace the stored account, so the mobile sent with the next
                    // gesture login comes from this reply.
                    SpUtils.putString(mContext, "user_mobile", phone);
                    SpUtils.putString(mContext, "access_token", access_token);
                    SpUtils.putBoolean(mContext, "is_gersture_lock", hasPattern);
                    SpUtils.putLong(mContext, "user_id", user_id);
                    SpUtils.putInt(mContext, "tag_id", loginVO.getTagId());
                    SpUtils.putString(mContext, "tag_classify", loginVO.getClassify());
                    // Only when Happ.isFirstGesture is set does LoginSuccess run and MainActivity
                    // start with new_login. The flag is then cleared, so later unlocks only finish
                    // this screen.
                    if (Happ.isFirstGesture) {
                        super.LoginSuccess("login");
                        Intent intentLogin = new Intent(mContext, MainActivity.class);
                        intentLogin.putExtra("new_login", true);
                        startActivity(intentLogin);
                        Happ.isFirstGesture = false;
                    }
                    finish();

                }
            } catch (Exception e) {
                // Any JSON or Gson exception, or a null UserInfo, ends here: it shows the generic
                // error toast and leaves the screen open for another try.
                e.printStackTrace();
                ToastUtils.showToast(mContext, "后台返回出错");
            }

        }
    }

    @Override
    public void onHttpFail(int id, int error, String msg) {
        // Any failure of the patternLogin2 request is treated as a wrong pattern: the drawing is
        // cleared with 1300L and the tip shakes.
        if (id == API.patternLogin2.id) {
            mGestureContentView.clearDrawlineState(1300L);
            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            mTextTip.startAnimation(animation);
        }
    }

    /**
     * Same digit-to-letter table as in GestureSettingActivity; both must stay identical or the
     * hashes sent when setting and when verifying will differ.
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

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the app exits.
        // Presses at 10000 and 12500 differ by 2500, so the second press only resets lastClickTime
        // and shows the toast again. Returning true stops back from simply closing this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            try {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastClickTime) < 2000) {
                    AppManager.getInstance().AppExit(mContext);
                } else {
                    lastClickTime = currentTime;
                    ToastUtils.showToast(this, "再按一次退出应用");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other keys, or an exception inside the back branch, fall through to default handling.
        return super.onKeyDown(keyCode, event);
    }


}
