/*
 * Recovers a forgotten trade password in two steps: the user enters an ID card number and an SMS
 * code, the server checks both, and on success TradePwdSetActivity opens with those values. An SMS
 * request posts the stored mobile number plus any pending picture code. If the server fails it
 * with error 666, the screen fetches an image code, shows DialogPicCode, and resends the SMS
 * request with what the user typed. Every network reply comes back through onHttpSuccess or
 * onHttpFail, which branch on methodId. A successful SMS send starts a 60-second countdown on the
 * get-code button, and onDestroy cancels it.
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
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易密码忘记
 */

public class TradePwdForgetActivity extends BaseActivity implements HttpManager.HttpListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.et_id_card)
    ClearEditText etIdCard;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.bt_get_code)
    Button btGetCode;
    @BindView(R.id.bt_commit)
    Button btCommit;

    private String mPageName = "TradePwdForgetActivity";
    private CountDownTimer timer;
    /**
     * Replaced by a fresh form for every request; it holds only the parameters of the most recent
     * post.
     */
    private PostFormBuilder builder;
    /**
     * Receives the new image source when an image code arrives while the dialog is already open.
     */
    private OnImageChange listener;
    private String idCode = "";//身份证号
    private String smsCode = "";//短信验证码
    private String picCode = "";//图形验证码
    /**
     * Server id of the image code that was issued. It is sent together with picCode, and both are
     * cleared after each SMS request, so a typed code accompanies only one request.
     */
    private String picUuid = "";
    private ImageCode imageCode;
    private String picCodeSource = "";
    /**
     * True from pictureDialog.show() until the dialog is confirmed or dismissed. It prevents a
     * second dialog from opening when a refreshed image code arrives.
     */
    private boolean isShowing = false;//是否弹框显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_pwd_forget);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update btGetCode once the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        //设置顶部
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("忘记密码");
        // The commit button is enabled only while both fields contain text. The same check is
        // attached to the ID field below, so an edit in either field re-evaluates it.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CheckNum()){
                    btCommit.setEnabled(true);
                    btCommit.setBackgroundResource(R.drawable.bg_main_button);
                }else {
                    btCommit.setEnabled(false);
                    btCommit.setBackgroundResource(R.drawable.bg_unable_gray);
                }
            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CheckNum()){
                    btCommit.setEnabled(true);
                    btCommit.setBackgroundResource(R.drawable.bg_main_button);
                }else {
                    btCommit.setEnabled(false);
                    btCommit.setBackgroundResource(R.drawable.bg_unable_gray);
                }
            }
        });
    }

    public void goBack(View view) {
        finish();
    }

    @OnClick({R.id.bt_get_code, R.id.bt_commit})
    public void onViewClicked(View view) {
        // Both fields are read on every click, so verifyCode and the emptiness checks use the text
        // as it is at the moment of the click.
        idCode = etIdCard.getText().toString().trim();
        smsCode = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_get_code://获取验证码
                // Requesting a code does not depend on the form fields, because it uses the mobile
                // number stored in SpUtils under "user_mobile".
                getSmsCode();
                break;
            case R.id.bt_commit://提交
                if (TextUtils.isEmpty(idCode)) {
                    ToastUtils.showToast(mContext, "请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                verifyCode();
                break;
        }
    }

    /**
     * 校验短信验证码和身份证号
     */
    private void verifyCode() {
        // The code and the ID number are appended as path segments. For example, code 123456 and
        // ID card X give BASE_HOST + allName + "/123456/X".
        Happ.netManager.AsynGet(TradePwdForgetActivity.this, API.verifyCode,
                API.BASE_HOST + API.verifyCode.allName + "/" + smsCode + "/" + idCode);
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        // Posts an empty form; the reply is handled in the getPicCode branch of onHttpSuccess.
        builder = new PostFormBuilder();
        Happ.netManager.AsynPost(TradePwdForgetActivity.this, API.getPicCode, builder);
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        builder.addParams("mobile", SpUtils.getString(mContext, "user_mobile"));
        builder.addParams("picCode", picCode);
        builder.addParams("picUuid", picUuid);
        Happ.netManager.AsynPost(TradePwdForgetActivity.this, API.getSmsCode, builder);
        // Clearing these fields does not affect the parameters already added to builder. It does
        // mean that a later request not made through the dialog sends empty picture fields.
        picCode = "";
        picUuid = "";
    }

    /**
     * 开启倒计时
     *
     * @param second
     */
    private void startCountDownTimer(int second) {
        // Runs for second × 1000 ms and ticks every 1000 ms. millisUntilFinished / 1000 truncates,
        // so 59 500 ms remaining shows "再次获取(59s)". Each tick keeps the button disabled and grey
        // until onFinish restores it.
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btGetCode.setText("再次获取" + "(" + millisUntilFinished / 1000 + "s" + ")");
                btGetCode.setBackgroundResource(R.drawable.bg_unable_gray);
                btGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btGetCode.setText("获取验证码");
                btGetCode.setBackgroundResource(R.drawable.bg_main_button_stroke);
                btGetCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onHttpSuccess(int methodId, String result, int requestId) {
        // The countdown starts only here, so a failed SMS request leaves the button usable at
        // once.
        if (methodId == API.getSmsCode.id) {//短信
            LogUtil.log("getSmsCode", "result=" + result);
            startCountDownTimer(60);
            ToastUtils.showToast(mContext, "验证码已发送成功，请留意短信");
        } else if (methodId == API.getPicCode.id) {//图形验证码
            LogUtil.log("getPicCode", "result=" + result);
            try {
                JSONObject object = new JSONObject(result);
                // Expects a body of the form {"result": {...}} that maps onto ImageCode, from
                // which the uuid and the image source are taken.
                JSONObject resultObject = object.getJSONObject("result");
                Gson gson = new Gson();
                imageCode = gson.fromJson(resultObject.toString(), ImageCode.class);
                picUuid = imageCode.getUuid();
                picCodeSource = imageCode.getPicCode();
                // The first image code opens the dialog. Codes requested by tapping the image
                // arrive while isShowing is true and go to listener.change instead.
                if (!isShowing) {
                    final DialogPicCode pictureDialog = new DialogPicCode(mContext, R.style.Dialog, 3);
                    pictureDialog.setCancelable(false);
                    pictureDialog.setCodeImageSource(picCodeSource);//设置图片
                    pictureDialog.setConfirmClickListener(new DialogPicCode.OnConfirmClickListener() {
                        @Override
                        public void ConfirmClick(String code) {
                            // An empty entry only shows a toast and keeps the dialog open.
                            if (TextUtils.isEmpty(code)) {
                                ToastUtils.showToast(mContext, "请输入图形验证码");
                            } else {
                                picCode = code;
                                // picCode is set before getSmsCode, so the resent request carries
                                // the typed code and the stored picUuid.
                                getSmsCode();
                                pictureDialog.dismiss();
                                pictureDialog.cancel();
                                isShowing = false;
                            }
                        }
                    });
                    pictureDialog.setDismissClickListener(new DialogPicCode.OnDismissClickListener() {
                        @Override
                        public void DismissClick() {
                            pictureDialog.dismiss();
                            pictureDialog.cancel();
                            isShowing = false;
                        }
                    });
                    pictureDialog.setCodeImageClickListener(new DialogPicCode.OnCodeImageClickListener() {
                        @Override
                        public void CodeImageClick() {
                            // Requests a new image code; the reply reaches the else branch because
                            // the dialog is still showing.
                            getPicCode();
                        }
                    });
                    pictureDialog.show();
                    isShowing = true;
                } else {
                    listener.change(picCodeSource);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (methodId == API.verifyCode.id) {//验证验证码
            try {
                JSONObject object = new JSONObject(result);
                // Here "result" is a boolean, unlike the object returned for an image code.
                boolean verified = object.getBoolean("result");
                if (verified) {
                    Intent intent = new Intent(mContext, TradePwdSetActivity.class);
                    // Passes the verified SMS code and ID number forward along with a source_in of
                    // 1. finish() then removes this screen from the back stack.
                    intent.putExtra("source_in", 1);
                    intent.putExtra("forget_msgcode", smsCode);
                    intent.putExtra("forget_idcode", idCode);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.showToast(mContext, "验证失败，请重新验证身份信息");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnImageChange(OnImageChange listener) {
        this.listener = listener;
    }

    public interface OnImageChange {
        void change(String picCodeSource);
    }

    @Override
    public void onHttpFail(int methodId, int errorNo, String failMsg) {
        LogUtil.log("getCode", "errorCode=" + errorNo + ",failWhy=" + failMsg);
        if (methodId == API.getSmsCode.id) {
            // Only error 666 on the SMS request leads to an image-code fetch; every other failure
            // is just logged.
            if (errorNo == 666) {
                getPicCode();
            }
        }
    }

    /**
     * Checks the untrimmed text, so spaces alone enable the button. onViewClicked trims the input
     * and answers such input with a toast instead of a request.
     */
    private boolean CheckNum() {
        return !TextUtils.isEmpty(etCode.getText().toString()) && !TextUtils.isEmpty(etIdCard.getText().toString());
    }
}
