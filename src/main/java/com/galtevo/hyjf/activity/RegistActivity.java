/*
 * Registration screen. The register button is enabled only while the phone, password and SMS-code
 * fields are all non-empty and the agreement box is checked. Tapping the get-code button checks
 * the phone number and opens VerifyActivity. Its x and y result drives the SMS request, and a
 * successful reply starts a 60-second resend countdown. Whenever the server rejects an SMS or
 * register request with code 666, an image code is fetched, and from then on the user must fill it
 * in. Every network reply comes back through onHttpSuccess or onHttpFail, keyed by request id. A
 * successful registration stores the session values in preferences and opens MainActivity.
 */
package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.ImageCode;
import com.galtevo.hyjf.entity.LoginVO;
import com.galtevo.hyjf.entity.UserInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.span.NoLineCllikcSpan;
import com.galtevo.hyjf.ui.dialog.PrivacyTipDialog;
import com.galtevo.hyjf.ui.widget.ClearEditText;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.BitmapUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.MatchUtils;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * | 注册
 */

public class RegistActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, HttpManager.HttpListener {
    /**
     * Views are bound by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.cet_mobile_num)
    ClearEditText cetMobileNum;
    @BindView(R.id.cet_pwd)
    ClearEditText cetPwd;
    @BindView(R.id.cet_code)
    ClearEditText cetCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.tv_privacy_rev)
    TextView tvPrivacyRev;
    @BindView(R.id.tv_agree_rev)
    TextView tvAgreeRev;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.check_agree_rev)
    CheckBox checkAgreeRev;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_tuxing_code)
    RelativeLayout mRlTuxingCode;
    @BindView(R.id.iv_code_img)
    ImageView mIvCodeImg;
    @BindView(R.id.et_code_img)
    ClearEditText mEtCodeImg;
    @BindView(R.id.et_invite_code)
    ClearEditText mEtInviteCode;
    private String mPageName = "RegistActivity";
    /**
     * Drives the resend countdown on the get-code button. onDestroy cancels it so no tick touches
     * views after the screen is gone.
     */
    private CountDownTimer timer;
    /**
     * Mirrors the agreement checkbox, which onCheckedChanged keeps in sync. The text watchers read
     * it together with checkNum.
     */
    private boolean isChecked = true;
    private LoginVO loginVO;
    /**
     * Uuid of the last image code, stored by setPicCodeView and sent with both the SMS and
     * register requests. getSmsCode clears it once its request is queued.
     */
    private String picUuid = "";
    private String picCodeInput = "";
    private String picCode = "";
    /**
     * num, pwd and code are captured at click time. getSmsCode relies on num from the get-code
     * click, because it runs later, after VerifyActivity returns.
     */
    private String num = "";
    private String pwd = "";
    private String code = "";
    private int tag;
    private boolean isShowing = false;
    private ImageCode imageCode;
    /**
     * Set to true only by getPicCode and never reset in this class. Once set, the SMS and register
     * requests both refuse an empty image code.
     */
    private boolean mIsNeedPicCode;
    private PostFormBuilder builder;
    private String mInviteCode;
    private static int type;
    private String mClassify;
    private OnImageChange listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must run before initView, because initView dereferences the bound views.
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
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        // Yields -1 when the launching intent has no "apply_tag" extra.
        tag = getIntent().getIntExtra("apply_tag", -1);
        tvTitle.setText("注册");
        llBack.setVisibility(View.VISIBLE);
        checkAgreeRev.setOnCheckedChangeListener(this);
        // Starts disabled. The three watchers and onCheckedChanged are the only places that turn
        // it back on.
        btnRegister.setEnabled(false);
        // The same rule runs after every edit in each of the three fields. Any one of them
        // becoming empty disables the button again.
        cetMobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkNum() && isChecked) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });
        cetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkNum() && isChecked) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });
        cetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkNum() && isChecked) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored first, so that later watcher callbacks see the new state.
        this.isChecked = isChecked;
        if (isChecked) {
            if (checkNum()) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }

        } else {
            btnRegister.setEnabled(false);
        }
        // Every check, including a re-check, opens the privacy dialog. Declining it unchecks the
        // box, which calls this method again with false.
        if (isChecked) {
            showAgreePrivacyDialog();
        }
    }

    @OnClick({R.id.iv_code_img, R.id.tv_privacy_rev, R.id.btn_get_code, R.id.tv_agree_rev, R.id.btn_register})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_privacy_rev:
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("agreement_title", "隐私政策");
                intent.putExtra("url", API.privacyAgreement);
                startActivity(intent);
                break;
            case R.id.tv_agree_rev:
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("agreement_title", "用户注册协议");
                intent.putExtra("url", API.registerAgreement);
                startActivity(intent);
                break;
            case R.id.btn_get_code:

                // Kept in a field because getSmsCode reads it later, once onActivityResult fires.
                num = cetMobileNum.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!MatchUtils.isPhoneNumber(num)) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                Intent verifyIntent = new Intent(RegistActivity.this, VerifyActivity.class);
                verifyIntent.putExtra("mobile", num);
                // Request code 256 is matched in onActivityResult, and only a RESULT_OK reply
                // continues to the SMS request.
                startActivityForResult(verifyIntent, 256);
                break;
            case R.id.btn_register:
                // The watchers only test for non-empty fields, so formats are checked here. For
                // example, a five-character SMS code such as "12345" enables the button but fails
                // the length check.
                num = cetMobileNum.getText().toString();
                pwd = cetPwd.getText().toString();
                code = cetCode.getText().toString();
                if (!MatchUtils.isPhoneNumber(num)) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                if (!MatchUtils.checkPsw(pwd)) {
                    ToastUtils.showToast(mContext, "请输入6-16位字母加数字的密码");
                    return;
                }
                if (6 != code.length()) {
                    ToastUtils.showToast(mContext, "请输入6位数验证码");
                    return;
                }
                // The image code is demanded only after the server has triggered getPicCode.
                if (mIsNeedPicCode) {
                    picCodeInput = mEtCodeImg.getText().toString();
                    if (TextUtils.isEmpty(picCodeInput)) {
                        ToastUtils.showToast(mContext, "请输入图形验证码");
                        return;
                    }
                }
                mInviteCode = mEtInviteCode.getText().toString();
                if (TextUtils.isEmpty(mInviteCode)) {
                    ToastUtils.showToast(mContext, "请输入邀请码");
                    return;
                }
                toRegister();
                break;
            case R.id.iv_code_img:
                getPicCode();
                break;
        }
    }

    private void toRegister() {
        LoadingUtil.getInstance().showLoading(mContext);
        // The mobile number is sent AES-encrypted with a fixed key. The password is sent as the
        // MD5 of its trimmed text.
        String encrypt = AESEncrypt.encrypt(num, "AES_KEY_16_CHARS");
        builder = new PostFormBuilder();
        builder.addParams("mobile", encrypt);
        builder.addParams("password", MD5.getMD5(pwd.trim()));
        builder.addParams("smsCode", code);
        // A constant is sent as inviteCode, while the user's entry goes out as appReferralCode.
        builder.addParams("inviteCode", "hyjf");
        builder.addParams("appReferralCode", mInviteCode);
        builder.addParams("picCode", picCodeInput);
        builder.addParams("picUuid", picUuid);
        // The reply arrives in onHttpSuccess or onHttpFail under API.register2.id.
        Happ.netManager.AsynPost(this, API.register2, builder);

    }

    /**
     * x and y come from VerifyActivity's result and are sent as strings.
     */
    private void getSmsCode(int x, int y) {

        // The field is read every time, but an empty value is rejected only once an image code is
        // required.
        picCodeInput = mEtCodeImg.getText().toString();
        if (mIsNeedPicCode) {
            if (TextUtils.isEmpty(picCodeInput)) {
                ToastUtils.showToast(mContext, "请输入图形验证码");
                return;
            }
        }
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        // Unlike in toRegister, the mobile number is sent here unencrypted.
        builder.addParams("mobile", num);
        builder.addParams("picCode", picCodeInput);
        builder.addParams("picUuid", picUuid);
        builder.addParams("x", String.valueOf(x));
        builder.addParams("y", String.valueOf(y));
        Happ.netManager.AsynPost(this, API.getSmsCode2, builder);
        // Cleared right after the request is queued. The next SMS or register request sends empty
        // values unless a new setPicCodeView stores a fresh uuid or the user's entry is read
        // again.
        picCodeInput = "";
        picUuid = "";
    }

    private void getPicCode() {
        // The flag is set before the reply arrives, so the requirement holds even if the image
        // fails to load.
        mIsNeedPicCode = true;
        builder = new PostFormBuilder();
        Happ.netManager.AsynPost(this, API.getPicCode, builder);
    }

    /**
     * Returns true only when all three text fields are non-empty and the agreement box is checked.
     * It does not validate formats.
     */
    private boolean checkNum() {
        return !TextUtils.isEmpty(cetMobileNum.getText().toString())
                && !TextUtils.isEmpty(cetPwd.getText().toString())
                && !TextUtils.isEmpty(cetCode.getText().toString())
                && checkAgreeRev.isChecked();
    }

    private void startCountDownTimer(int seconds) {
        // The total is seconds * 1000 ms with 1-second ticks, so 60 gives 60000 ms.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows as 59.
                btnGetCode.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                btnGetCode.setBackgroundResource(R.drawable.bg_unable_gray);
                btnGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("获取验证码");
                btnGetCode.setBackgroundResource(R.drawable.bg_main_button_stroke);
                btnGetCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * Closes the screen without setting a result.
     */
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onHttpSuccess(int requestCode, String json, int what) {
        if (requestCode == API.getSmsCode2.id) {
            // The countdown starts only after the server confirms the SMS was sent.
            startCountDownTimer(60);
            ToastUtils.showToast(mContext, "验证码已发送成功，请留意短信");
        } else if (requestCode == API.getPicCode.id) {
            setPicCodeView(json);
        } else if (requestCode == API.register2.id) {
            registerSuccess(json);
        }

    }

    @Override
    public void onHttpFail(int requestCode, int code, String msg) {
        if (requestCode == API.getSmsCode2.id) {
            // 666 leads to an image-code fetch, and 888 shows a wrong-code toast. Every other code
            // fails silently.
            if (code == 666) {
                getPicCode();
            } else if (code == 888) {
                ToastUtils.showToast(mContext, "验证码错误，请重新输入");
            }
        } else if (requestCode == API.getPicCode.id) {
        } else if (requestCode == API.register2.id) {
            if (code == 666) {
                getPicCode();
            } else if (code == 888) {
                ToastUtils.showToast(mContext, "验证码错误，请重新输入");
            }
        }
    }

    /**
     * Reads the "result" object into ImageCode, keeps its uuid, decodes the picCode string into a
     * bitmap and reveals the image-code row. A JSONException is only printed, so the row stays as
     * it was.
     */
    private void setPicCodeView(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONObject resultJson = jsonObject.getJSONObject("result");
            Gson gson = new Gson();
            imageCode = gson.fromJson(resultJson.toString(), ImageCode.class);
            picUuid = imageCode.getUuid();
            picCode = imageCode.getPicCode();
            Bitmap bitmap = BitmapUtils.stringTobitmap(picCode);
            mIvCodeImg.setImageBitmap(bitmap);
            mRlTuxingCode.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when the reply has no "result". Otherwise the access token's claims,
     * obtained through ParseUtils.getJson, are mapped to UserInfo. Both objects feed the stored
     * preferences before MainActivity is opened with new_login set.
     */
    private void registerSuccess(String json) {
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(json);
            if (object.has("result")) {
                JSONObject jsonObject = object.getJSONObject("result");
                loginVO = gson.fromJson(jsonObject.toString(), LoginVO.class);
                if (loginVO == null) {
                    ToastUtils.showToast(mContext, "后台返回出错");
                    return;
                }
                Session.setClassify(loginVO.getClassify());
                String token = loginVO.getAccessToken();

                String claimsData = ParseUtils.getJson(token);
                LogUtil.log("claims=" + claimsData);
                JSONObject claims = new JSONObject(claimsData);
                UserInfo userInfo = gson.fromJson(claims.toString(), UserInfo.class);
                String mobile = userInfo.getAccount();
                boolean isHasGesturePwd = userInfo.isHasPattern();
                long userId = userInfo.getUserId();
                SpUtils.putString(mContext, "user_mobile", mobile);
                SpUtils.putString(mContext, "access_token", token);
                SpUtils.putBoolean(mContext, "is_gersture_lock", isHasGesturePwd);
                SpUtils.putLong(mContext, "user_id", userId);
                SpUtils.putInt(mContext, "tag_id", loginVO.getTagId());
                SpUtils.putString(mContext, "tag_classify", loginVO.getClassify());
                SpUtils.putString(mContext, "user_invite_code", loginVO.getInviteCode());
                super.LoginSuccess("register");
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("new_login", true);
                startActivity(intent);
                // finish removes this screen from the back stack.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback type that receives a picCode string. setOnImageChange stores the single listener.
     */
    public interface OnImageChange {
        void change(String picCode);
    }

    public void setOnImageChange(OnImageChange listener) {
        this.listener = listener;
    }

    private void showAgreePrivacyDialog() {
        PrivacyTipDialog dialog = new PrivacyTipDialog(mContext, R.style.Dialog);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.setConfirmBtnStr("同意");
        dialog.setDismissBtnStr("不同意");
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("    感谢您使用我们的产品和服务。依据相关法律法规，我们将在充分保障您的知情权且获得您的明确授权后收集、使用您的个人信息。请仔细阅读《隐私政策》，并确保您已全部了解关于您个人信息的收集使用规则。\n" +
                "\n" +
                "    点击同意,代表您已知悉并同意");
        content.append("《隐私政策》");
        content.append("的全部内容。");
        // Fixed indices 118 to 124, end exclusive, cover six characters of the builder. Changing
        // the text appended above shifts which characters get the click and colour.
        content.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegistActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_title", "隐私政策");
                intent.putExtra("url", API.privacyAgreement);
                startActivity(intent);
            }
        }, 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setContentStr(content);
        dialog.setTitleStr("示例科技隐私政策");
        // Agreeing only closes the dialog, so the box stays checked.
        dialog.setOnConirmClickListener(new PrivacyTipDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        // Declining unchecks the box. That fires onCheckedChanged with false, which disables
        // registration.
        dialog.setOnDismissClickListener(new PrivacyTipDialog.OnDismissClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                dialog.cancel();
                checkAgreeRev.setChecked(false);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra defaults to 0.
                int x = data.getIntExtra("x", 0);
                int y = data.getIntExtra("y", 0);
                getSmsCode(x, y);
            }
        }
    }
}
