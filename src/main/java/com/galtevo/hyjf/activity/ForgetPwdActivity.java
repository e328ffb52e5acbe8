/*
 * Runs the password-reset screen: the user enters a phone number, gets an SMS code, sets a new
 * password and submits it, with an optional ID-card field. Every network call goes through
 * Happ.netManager with this activity as the HttpListener, and onHttpSuccess and onHttpFail pick
 * the next step by the API id. Typing a valid number starts an auth lookup that shows or hides the
 * ID-card row. The get-code button first opens VerifyActivity, and only the x and y it returns
 * lead to the SMS request. When that request fails with error type 666, an image-code dialog is
 * fetched and the code the user enters is held in picCode for the next SMS request.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.ImageCode;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.DialogPicCode;
import com.galtevo.hyjf.ui.widget.ClearEditText;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.MatchUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements HttpManager.HttpListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_get_code_forget)
    Button btnGetCodeForget;
    @BindView(R.id.et_phone_forget)
    ClearEditText etPhone;
    @BindView(R.id.et_modify_pwd)
    ClearEditText etModifyPwd;
    @BindView(R.id.et_code_forget)
    ClearEditText etCodeForget;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Its text is read on every click and sent as identityCard whether or not llId is visible.
     */
    @BindView(R.id.et_modify_id)
    ClearEditText etModifyId;
    /**
     * llId and viewId are shown together only when the auth lookup returns result true, and are
     * hidden when the phone text stops matching.
     */
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.view_id)
    View viewId;

    /**
     * mobileNum, newPwd, smsCode and idCardCode are refreshed from the inputs on every button
     * click, so toRegister and getSmsCode use the values from the last click.
     */
    private String mobileNum;
    private String newPwd = "";
    private String smsCode = "";
    /**
     * picCode and picUuid hold one image-code answer and its id; getSmsCode sends them once and
     * then clears both, so a later SMS request without a new dialog sends empty values.
     */
    private String picCode = "";
    private String picUuid = "";
    private String picCodeSource = "";

    /**
     * Countdown for the resend button; it is cancelled and dropped in onDestroy.
     */
    private CountDownTimer timer;
    private PostFormBuilder builder;
    private ImageCode imageCode;
    /**
     * Receives the new image data when an image code arrives while the dialog is already open.
     */
    private OnImageChange listener;
    /**
     * True from show() until the dialog's confirm or dismiss handler runs; it decides whether a
     * new image opens a dialog or refreshes the open one.
     */
    private boolean isShowing;
    private String idCardCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer write to the button once the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        tvTitle.setText("忘记密码");
        llBack.setVisibility(View.VISIBLE);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, and the lookup fires only for text that MatchUtils
                // accepts as a phone number, so each edit that leaves a valid number sends one
                // request.
                if (MatchUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                    // The number is AES-encrypted with a fixed key and appended to the userAuth
                    // path; getUserAuth handles the reply.
                    String phone = AESEncrypt.encrypt(etPhone.getText().toString().trim(), "AES_KEY_16_CHARS");
                    Happ.netManager.AsynGet(ForgetPwdActivity.this, API.userAuth, API.BASE_HOST + API.userAuth.allName + "/" + phone);
                } else {
                    llId.setVisibility(View.GONE);
                    viewId.setVisibility(View.GONE);
                }
            }
        });
    }

    public void goBack(View view) {
        finish();
    }

    @OnClick({R.id.btn_get_code_forget,R.id.btn_register})
    public void onViewClicked(View view) {
        // All four inputs are read before the switch, so both buttons check and send the current
        // text.
        mobileNum = etPhone.getText().toString().trim();
        newPwd = etModifyPwd.getText().toString().trim();
        smsCode = etCodeForget.getText().toString().trim();
        idCardCode = etModifyId.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_code_forget: {
                //点击获取验证码时
                if (TextUtils.isEmpty(mobileNum)) {
                    ToastUtils.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!MatchUtils.isPhoneNumber(mobileNum)) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                // The SMS request is not sent here: VerifyActivity starts with request code 256,
                // and onActivityResult sends the request when that screen returns RESULT_OK.
                Intent intent = new Intent(ForgetPwdActivity.this, VerifyActivity.class);
                intent.putExtra("mobile",mobileNum);
                startActivityForResult(intent,256);
                break;
            }
            case R.id.btn_register: {
                //点击注册时
                if (TextUtils.isEmpty(mobileNum)) {
                    ToastUtils.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!MatchUtils.isPhoneNumber(mobileNum)) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                if(!MatchUtils.checkPsw(newPwd)){
                    ToastUtils.showToast(mContext, "请输入6-16位字母加数字的密码");
                    return;
                }
                // Only the length is checked, so any six characters pass while "12345" is
                // rejected.
                if (6 != smsCode.length()) {
                    ToastUtils.showToast(mContext, "请输入6位数验证码");
                    return;
                }
                toRegister();
                break;
            }
            default:
                break;
        }
    }

    private void toRegister() {
        LoadingUtil.getInstance().showLoading(mContext);
        // Reset is a PUT form request to userForget; the password goes as its MD5 digest, and
        // identityCard is empty when no ID was typed.
        OtherRequestBuilder putBuilder = new OtherRequestBuilder("PUT");
        FormBody body = new FormBody.Builder()
                .add("mobile", mobileNum)
                .add("password", MD5.getMD5(newPwd.trim()))
                .add("smsCode", smsCode)
                .add("identityCard", idCardCode)
                .build();
        putBuilder.requestBody(body);
        Happ.netManager.AsynPut(ForgetPwdActivity.this, API.userForget, putBuilder);
    }

    /**
     * 开始倒计时
     *
     * @param endTime
     */
    private void startCountDownTimer(final int endTime) {
        // endTime is in seconds and CountDownTimer takes milliseconds, so 60 becomes 60000 ms with
        // a tick every 1000 ms; the label truncates remaining millis / 1000, so 59500 ms shows
        // 59s.
        timer = new CountDownTimer(endTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCodeForget.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                btnGetCodeForget.setBackgroundResource(R.drawable.bg_unable_gray);
                // The button stays disabled for the whole countdown, so no new code can be
                // requested until onFinish enables it again.
                btnGetCodeForget.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnGetCodeForget.setText("获取验证码");
                btnGetCodeForget.setBackgroundResource(R.drawable.bg_main_button_stroke);
                btnGetCodeForget.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        // The POST carries no parameters, and getPicCodeSuccess handles the reply.
        builder = new PostFormBuilder();
        Happ.netManager.AsynPost(ForgetPwdActivity.this, API.getPicCode, builder);
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(int x, int y) {
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        builder.addParams("mobile", mobileNum);
        builder.addParams("picCode", picCode);
        builder.addParams("picUuid", picUuid);
        // x and y come from VerifyActivity's result and are 0 when an extra is absent.
        builder.addParams("x", String.valueOf(x));
        builder.addParams("y", String.valueOf(y));
        Happ.netManager.AsynPost(ForgetPwdActivity.this, API.getSmsCode2, builder);
        // Cleared right after the request is queued, so each image-code answer goes with one SMS
        // request only.
        picCode = "";
        picUuid = "";
    }

    /**
     * 接口成功返回
     *
     * @param response
     */
    @Override
    public void onHttpSuccess(int id, String response, int requestId) {
        // Each branch matches the id passed with the request, so one listener serves all four
        // calls; a sent SMS starts a 60-second resend countdown.
        if (id == API.userAuth.id) {
            getUserAuth(response);
        } else if (id == API.getPicCode.id) {
            //获取图形验证码
            getPicCodeSuccess(response);
        } else if (id == API.getSmsCode2.id) {
            //获取验证码
            startCountDownTimer(60);
            ToastUtils.showToast(mContext, "验证码已发送成功，请留意短信");
        } else if (id == API.userForget.id) {
            //重置密码接口
            ToastUtils.showToast(mContext, "重置密码成功");
            // LoginActivity is started on top of this screen; this activity does not call finish
            // here.
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    public void onHttpFail(int id, int errorType, String error) {
        LogUtil.log("getCode", "errorCode=" + errorType + ",failWhy=" + error);
        // Only an SMS-request failure with error type 666 leads anywhere: it fetches an image code
        // for the user to answer. All other failures are only logged.
        if (id == API.getSmsCode2.id) {
            if (errorType == 666) {
                getPicCode();
            }
        }
    }

    /**
     * 查询用户是否已认证
     *
     * @param response
     */
    private void getUserAuth(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when result is missing or not a boolean; the
            // exception is printed and the row keeps its current visibility.
            boolean result = jsonObject.getBoolean("result");
            if (result){
                llId.setVisibility(View.VISIBLE);
                viewId.setVisibility(View.VISIBLE);
            }else {
                llId.setVisibility(View.GONE);
                viewId.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图形验证码
     *
     * @param response
     */
    private void getPicCodeSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject result = jsonObject.getJSONObject("result");
            // The result object is turned into an ImageCode: its uuid becomes picUuid, sent later
            // with the answer, and its picCode is the image source.
            imageCode = new Gson().fromJson(result.toString(), ImageCode.class);
            picUuid = imageCode.getUuid();
            picCodeSource = imageCode.getPicCode();
            // A new image builds a dialog when none is open; while one is open, the new source
            // goes to listener instead.
            if (!isShowing) {
                DialogPicCode dialogPicCode = new DialogPicCode(mContext, R.style.Dialog, 2);
                dialogPicCode.setCancelable(false);
                dialogPicCode.setCodeImageSource(picCodeSource);
                dialogPicCode.setConfirmClickListener(new DialogPicCode.OnConfirmClickListener() {
                    @Override
                    public void ConfirmClick(String code) {
                        // An empty answer keeps the dialog open with a toast; a non-empty one is
                        // stored in picCode and closes the dialog.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToast(mContext, "请输入图形验证码");
                        } else {
                            picCode = code;
                            dialogPicCode.dismiss();
                            dialogPicCode.cancel();
                            isShowing = false;
                        }
                    }
                });
                dialogPicCode.setDismissClickListener(new DialogPicCode.OnDismissClickListener() {
                    @Override
                    public void DismissClick() {
                        dialogPicCode.dismiss();
                        dialogPicCode.cancel();
                        isShowing = false;
                    }
                });
                // Tapping the image requests a fresh one, and because isShowing is still true the
                // reply goes to listener rather than opening a second dialog.
                dialogPicCode.setCodeImageClickListener(new DialogPicCode.OnCodeImageClickListener() {
                    @Override
                    public void CodeImageClick() {
                        getPicCode();
                    }
                });
                dialogPicCode.show();
                isShowing = true;
            } else {
                listener.change(picCodeSource);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the receiver that getPicCodeSuccess uses for image refreshes while the dialog is
     * showing; a later call replaces the earlier one.
     */
    public void setOnImageChange(OnImageChange change) {
        listener = change;
    }

    public interface OnImageChange {
        void change(String imageCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 256 from the get-code button with RESULT_OK sends the SMS request, so a
        // cancelled verification sends nothing.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            getSmsCode(data.getIntExtra("x",0),data.getIntExtra("y",0));
        }
    }
}
