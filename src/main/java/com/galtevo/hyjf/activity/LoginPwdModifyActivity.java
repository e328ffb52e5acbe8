/*
 * Changes the login password with three fields: old, new and confirm. Text watchers keep the
 * submit button disabled until all three are filled. The tap handler then checks the values in
 * order: matching confirm, new differs from old, and the format check. When all pass, toModify
 * sends a PUT request with both passwords hashed, and a successful reply closes the screen. Two
 * eye icons switch the new and confirm fields between hidden and plain text.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.widget.ClearEditText;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.MatchUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 功能描述：修改登录密码
 */
public class LoginPwdModifyActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_psw)
    ClearEditText etOldPsw;
    @BindView(R.id.et_set_psw)
    ClearEditText etSetPsw;
    @BindView(R.id.et_confirm_psw)
    ClearEditText etConfirmPsw;
    @BindView(R.id.btn_modify)
    Button btnModify;
    /**
     * These hold the trimmed values read at the last tap on the modify button, and toModify uses
     * them.
     */
    private String mOldPwd;
    private String mSetPwd;
    /**
     * This screen's own context field, set to this in onCreate before any toast or loading call
     * uses it.
     */
    private Context mContext;
    private String mConfirmPwd;
    /**
     * hasSee1 true means the new password field is hidden. Each tap on iv_see1 flips it, and
     * hasSee2 does the same for the confirm field.
     */
    private boolean hasSee1 = true;
    @BindView(R.id.iv_see1)
    ImageView ivSee1;
    private boolean hasSee2 = true;
    @BindView(R.id.iv_see2)
    ImageView ivSee2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd_modify);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化方法
     */
    private void initView() {
        tvTitle.setText("修改登录密码");
        llBack.setVisibility(View.VISIBLE);
        // The button starts disabled and grey. Only the text watchers below can enable it.
        btnModify.setBackgroundResource(R.drawable.bg_unable_gray);
        btnModify.setEnabled(false);

        // All three watchers run the same check over every field on each edit. Clearing any one
        // field disables the button again.
        etOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkNum()) {
                    btnModify.setBackgroundResource(R.drawable.bg_main_button);
                    btnModify.setEnabled(true);
                } else {
                    btnModify.setBackgroundResource(R.drawable.bg_unable_gray);
                    btnModify.setEnabled(false);
                }
            }
        });

        etSetPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkNum()) {
                    btnModify.setBackgroundResource(R.drawable.bg_main_button);
                    btnModify.setEnabled(true);
                } else {
                    btnModify.setBackgroundResource(R.drawable.bg_unable_gray);
                    btnModify.setEnabled(false);
                }
            }

        });
        etConfirmPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkNum()) {
                    btnModify.setBackgroundResource(R.drawable.bg_main_button);
                    btnModify.setEnabled(true);
                } else {
                    btnModify.setBackgroundResource(R.drawable.bg_unable_gray);
                    btnModify.setEnabled(false);
                }
            }

        });

    }

    public void goBack(View view) {
        finish();
    }


    @OnClick({R.id.btn_modify, R.id.iv_see1, R.id.iv_see2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify: //修改密码
                // Values are trimmed, so spaces at either end are neither checked nor sent.
                mOldPwd = etOldPsw.getText().toString().trim();
                mSetPwd = etSetPsw.getText().toString().trim();
                mConfirmPwd = etConfirmPsw.getText().toString().trim();
                // The checks run in this order and only the first failure's toast is shown. For
                // example, new "abc123" with confirm "abc124" stops at the mismatch, before the
                // old password is compared.
                if (!checkNum()) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else {
                    if (!mSetPwd.equals(mConfirmPwd)) {
                        ToastUtils.showToast(mContext, "确认密码与新密码不一致");
                    } else {
                        if (mOldPwd.equals(mSetPwd)) {
                            ToastUtils.showToast(mContext, "新旧密码不能相同");
                        } else {
                            // All three values must pass MatchUtils.checkPsw. The toast describes
                            // the rule as 6 to 20 characters mixing digits and letters.
                            if (!MatchUtils.checkPsw(mOldPwd) || !MatchUtils.checkPsw(mSetPwd) || !MatchUtils.checkPsw(mConfirmPwd))
                                ToastUtils.showToast(mContext, "密码应为6-20位数字与字母的组合");
                            else toModify();
                        }
                    }
                }
                break;
            case R.id.iv_see1:
                if (hasSee1) {
                    // HideReturnsTransformationMethod shows the text as typed, and the icon
                    // switches to its pressed image to match.
                    etSetPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSee1.setBackgroundResource(R.drawable.has_see_pressed);
                    hasSee1 = false;
                } else {
                    etSetPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSee1.setBackgroundResource(R.drawable.has_see_normal);
                    hasSee1 = true;
                }
                // Moves the cursor back to the end of the text after the display method changes.
                etSetPsw.setSelection(etSetPsw.length());
                break;
            case R.id.iv_see2:
                if (hasSee2) {
                    etConfirmPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSee2.setBackgroundResource(R.drawable.has_see_pressed);
                    hasSee2 = false;
                } else {
                    etConfirmPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSee2.setBackgroundResource(R.drawable.has_see_normal);
                    hasSee2 = true;
                }
                etConfirmPsw.setSelection(etConfirmPsw.length());
                break;
            default:
                break;
        }
    }

    /**
     * 执行一次修改提交
     */
    private void toModify() {
        LoadingUtil.getInstance().showLoading(mContext);
        // The password change is sent as a PUT with a form body, not with the POST helper used
        // elsewhere.
        OtherRequestBuilder builder = new OtherRequestBuilder("PUT");

        // Both passwords are sent only as MD5 digests.
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("oldPassword", MD5.getMD5(mOldPwd.trim()))
                .add("newPassword", MD5.getMD5(mSetPwd.trim()));

        RequestBody mBody = formBuilder.build();
        builder.requestBody(mBody);
        // The reply is matched in onHttpSuccess by API.modifyLoginPwd.id.
        Happ.netManager.AsynPut(this, API.modifyLoginPwd, builder);
    }

    /**
     * 检查三个密码输入框是否都已填写
     */
    private boolean checkNum() {
        // Each field is trimmed before the empty test, so a field of only spaces, such as "   ",
        // counts as empty and the result is false.
        return !TextUtils.isEmpty(etOldPsw.getText().toString().trim()) &&
                !TextUtils.isEmpty(etSetPsw.getText().toString().trim())
                && !TextUtils.isEmpty(etConfirmPsw.getText().toString().trim());
    }

    @Override
    public void onHttpSuccess(int requestId, String response, int id) {
        // On success a toast is shown and the screen closes. No other request ids are handled.
        if (requestId == API.modifyLoginPwd.id) {
            ToastUtils.showToast(mContext, "修改密码成功");
            finish();
        }
    }

    @Override
    public void onHttpFail(int requestId, int errorCode, String msg) {

    }
}
