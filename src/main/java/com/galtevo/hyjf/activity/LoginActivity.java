/*
 * Runs the login screen: it checks the phone number and password, makes sure the user has accepted
 * the privacy terms, and posts the login request. Server replies come back through onHttpSuccess
 * and onHttpFail and are matched by request id. Error 666 starts a picture-code loop: getPicCode
 * fetches an image, setPicCodeView shows it in a dialog, and the dialog's confirm button calls
 * Login again with the typed code and the image's uuid. A successful reply is parsed into LoginVO
 * and UserInfo, saved with SpUtils, and then MainActivity is opened. The fields num, pwd,
 * inputCode and picUuid carry state from one attempt to the next retry.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.ImageCode;
import com.galtevo.hyjf.entity.LoginVO;
import com.galtevo.hyjf.entity.UserInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.span.NoLineCllikcSpan;
import com.galtevo.hyjf.ui.dialog.DialogPicCode;
import com.galtevo.hyjf.ui.dialog.PrivacyTipDialog;
import com.galtevo.hyjf.ui.widget.ClearEditText;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.MatchUtils;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：登录
 */
public class LoginActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cet_username)
    ClearEditText cetUsername;
    @BindView(R.id.cet_pwd)
    ClearEditText cetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register_now)
    TextView tvRegisterNow;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.check_agree_rev_login)
    CheckBox checkAgreeRev;

    /**
     * num and pwd hold what was typed at the last login tap. Login reads them again when it
     * resends after the privacy dialog or the picture code dialog, so nothing may change them
     * between those steps.
     */
    private String num = "";
    private String pwd = "";
    /**
     * inputCode and picUuid start empty, so the first login request sends both fields blank. They
     * are filled only after the server asks for a picture code.
     */
    private String inputCode = "";
    private String picUuid = "";

    /**
     * picCode is the image payload from the picture code reply. It goes either to a new dialog or
     * to the OnImageChange listener.
     */
    private String picCode = "";
    private LoginVO loginVO;
    private String mClassify;
    private PostFormBuilder builder;
    private ImageCode imageCode;
    /**
     * isShowing is true while a picture code dialog is open. A code that arrives then updates that
     * dialog through the listener instead of opening a second one.
     */
    private boolean isShowing = false;
    private OnImageChange listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the screen comes back to the front, so whatever SpUtils.removeData
        // clears is gone before loginSuccess writes fresh values.
        SpUtils.removeData(Happ.getInstance());
    }

    /**
     * 初始化方法
     */
    private void initView() {
        tvTitle.setText("示例理财");
        llBack.setVisibility(View.VISIBLE);


    }

    @OnClick({R.id.tv_privacy_rev_login, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_register_now, R.id.tv_agree_rev_login})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login: //登录
                num = cetUsername.getText().toString();
                pwd = cetPwd.getText().toString();
                // The checks run in order: empty phone, phone format, empty password. The first
                // one that fails shows a toast and returns, so no request is sent.
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!MatchUtils.isPhoneNumber(num)) {
                    ToastUtils.showToast(mContext, "手机格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                // If the agreement box is not ticked, login goes through the privacy dialog
                // instead, and its confirm button calls Login itself.
                if (checkAgreeRev.isChecked()) {
                    Login();
                } else showAgreePrivacyDialog();
                break;
            case R.id.tv_forget_pwd:
                intent = new Intent(mContext, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register_now:
                intent = new Intent(mContext, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agree_rev_login:
                intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_title", "用户注册协议");
                intent.putExtra("url", API.registerAgreement);
                startActivity(intent);
                break;
            case R.id.tv_privacy_rev_login:
                intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_title", "隐私政策");
                intent.putExtra("url", API.privacyAgreement);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts an empty form, and the reply is sent to setPicCodeView. It is called after error 666
     * and each time the user taps the code image.
     */
    private void getPicCode() {
        builder = new PostFormBuilder();
        Happ.netManager.AsynPost(this, API.getPicCode, builder);
    }

    /**
     * 登录方法
     */
    private void Login() {
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        // The phone number is AES encrypted and the password is sent as its MD5 digest, so neither
        // goes to the server as typed.
        String cipherText = AESEncrypt.encrypt(num, "AES_KEY_16_BYTES");
        Log.d("myNum", "mod==>" + cipherText);
        builder.addParams("mobile", cipherText);
        builder.addParams("password", MD5.getMD5(pwd));
        builder.addParams("picCode", inputCode);
        builder.addParams("picUuid", picUuid);

        // The reply comes back to onHttpSuccess or onHttpFail, tagged with API.login2.id.
        Happ.netManager.AsynPost(this, API.login2, builder);
    }

    private void showAgreePrivacyDialog() {
        final PrivacyTipDialog dialog = new PrivacyTipDialog(mContext, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setConfirmBtnStr("同意");
        dialog.setDismissBtnStr("不同意");

        // This local builder hides the request builder field. It only builds the dialog text.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("    感谢您使用我们的产品和服务。依据相关法律法规，我们将在充分保障您的知情权且获得您的明确授权后收集、使用您的个人信息。请仔细阅读《隐私政策》，并确保您已全部了解关于您个人信息的收集使用规则。\n\n    点击同意,代表您已知悉并同意");
        builder.append("《隐私政策》");
        builder.append("的全部内容。");
        // The click span and the colour span both cover offsets 118 to 124 (end not included), six
        // characters meant to match the appended 《隐私政策》. Any edit to the first appended paragraph
        // moves that text, and these offsets must be changed with it.
        builder.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_title", "隐私政策");
                intent.putExtra("url", API.privacyAgreement);
                startActivity(intent);

            }
        }, 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        builder.setSpan(colorSpan, 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog.setContentStr(builder);
        dialog.setTitleStr("示例理财隐私政策");
        dialog.setOnConirmClickListener(new PrivacyTipDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Confirming ticks the agreement box before the retry, so later taps on the login
                // button skip this dialog.
                dialog.dismiss();
                dialog.cancel();
                checkAgreeRev.setChecked(true);
                Login();
            }
        });
        dialog.setOnDismissClickListener(new PrivacyTipDialog.OnDismissClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                dialog.cancel();
                // Declining leaves the box unticked and sends no request.
                checkAgreeRev.setChecked(false);
            }
        });
        dialog.show();
    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public void onHttpSuccess(int requestId, String response, int id) {
        // Login replies go to loginSuccess and picture code replies go to setPicCodeView. Any
        // other request id is ignored.
        if (requestId == API.login2.id) {
            loginSuccess(response);
        } else if (requestId == API.getPicCode.id) {
            setPicCodeView(response);
        }
    }

    @Override
    public void onHttpFail(int requestId, int errorCode, String msg) {
        // Only a login failure with code 666 is handled, and it is handled by fetching a picture
        // code. Every other failure, including a failed picture code request, does nothing here.
        if (requestId == API.login2.id) {
            switch (errorCode) {
                case 666: //需要图形验证码
                    getPicCode();
                    break;
                default:
                    break;
            }
        }
    }

    private void loginSuccess(String response) {
        try {
            Gson mGson = new Gson();
            JSONObject object = new JSONObject(response);
            // If the reply has no result key, nothing is shown and the user stays on this screen.
            if (object.has("result")) {
                loginVO = mGson.fromJson(object.getJSONObject("result").toString(), LoginVO.class);
                if (loginVO != null) {
                    //将分类直接赋值给Session对象
                    Session.setClassify(loginVO.getClassify());

                    String token = loginVO.getAccessToken(); //得到token
                    // The access token is turned into JSON by ParseUtils.getJson and read as
                    // UserInfo. That supplies the account, the gesture lock flag and the user id
                    // saved below.
                    String tokenJson = ParseUtils.getJson(token);
                    JSONObject jsonObject = new JSONObject(tokenJson);
                    UserInfo userInfo = mGson.fromJson(jsonObject.toString(), UserInfo.class);
                    String mobile = userInfo.getAccount();
                    boolean hasPattern = userInfo.isHasPattern();
                    long userId = userInfo.getUserId();

                    // All seven values are saved before super.LoginSuccess and before MainActivity
                    // starts, so the next screen can read them.
                    SpUtils.putString(mContext, "user_mobile", mobile);
                    SpUtils.putString(mContext, "access_token", token);
                    SpUtils.putBoolean(mContext, "is_gersture_lock", hasPattern);
                    SpUtils.putLong(mContext, "user_id", userId);
                    SpUtils.putInt(mContext, "tag_id", loginVO.getTagId());
                    SpUtils.putString(mContext, "tag_classify", loginVO.getClassify());
                    SpUtils.putString(mContext, "user_invite_code", loginVO.getInviteCode());
                    super.LoginSuccess("login");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("new_login", true);
                    startActivity(intent); //跳转到主界面
                    Happ.isFirstGesture = false;
                    Happ.isFirstLogin = true;
                } else {
                    ToastUtils.showToast(mContext, "后台返回出错");
                }
            }
        } catch (Exception e) {
            // Any exception, whether from JSON parsing or a null value, is only printed. No toast
            // appears and the screen stays as it is.
            e.printStackTrace();
        }
    }

    private void setPicCodeView(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws JSONException when result is missing, and the catch below
            // absorbs it.
            JSONObject result = jsonObject.getJSONObject("result");

            Gson mGson = new Gson();
            imageCode = mGson.fromJson(result.toString(), ImageCode.class);
            // picUuid is kept so the retried Login sends it with the typed code, which pairs the
            // answer with this image.
            picUuid = imageCode.getUuid();
            picCode = imageCode.getPicCode();
            // The first code opens a dialog. Codes that arrive while it is open, such as after
            // tapping the image, are passed to listener instead.
            if (!isShowing) {
                final DialogPicCode dialogPicCode = new DialogPicCode(mContext, R.style.Dialog, 0);
                dialogPicCode.setCancelable(false);
                dialogPicCode.setCodeImageSource(picCode);
                dialogPicCode.setConfirmClickListener(new DialogPicCode.OnConfirmClickListener() {
                    @Override
                    public void ConfirmClick(String code) {
                        // An empty entry keeps the dialog open with a toast.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToast(mContext, "请输入图形验证码");
                            return;
                        }
                        // inputCode must be set before Login reads it. After that the dialog
                        // closes and isShowing is cleared, so a later 666 opens a new dialog.
                        inputCode = code;
                        Login();
                        dialogPicCode.dismiss();
                        dialogPicCode.cancel();
                        isShowing = false;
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
                dialogPicCode.setCodeImageClickListener(new DialogPicCode.OnCodeImageClickListener() {
                    @Override
                    public void CodeImageClick() {
                        // This requests a new image. Its reply arrives while isShowing is still
                        // true, so it reaches the listener.
                        getPicCode();
                    }
                });
                dialogPicCode.show();
                isShowing = true;
            } else {
                //upDateImage
                listener.change(picCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener must be registered before a refreshed code arrives while the dialog is open,
     * because setPicCodeView calls it in that case.
     */
    public void setOnImageChange(OnImageChange listener) {
        this.listener = listener;
    }


    /**
     * Receives the new image payload string each time the open dialog's picture code is refreshed.
     */
    public interface OnImageChange {
        void change(String code);
    }
}
