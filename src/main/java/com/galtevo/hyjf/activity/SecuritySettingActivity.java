/*
 * Drives the account security screen: on every resume it reads stored flags to label the gesture
 * row and to show either the change and forget trade-password rows or the single set row. Row taps
 * open other screens or start one of two network flows, and every reply comes back through
 * onHttpSuccess and onHttpFail, picked apart by request id. Logging out sends a DELETE to the
 * login endpoint and, on success, closes this screen and opens the login screen. Cancelling the
 * account is a chain: a loan-balance check, a warning dialog, an SMS-code dialog with a 60-second
 * resend countdown, a cancellation post and then the same logout. The mobile field links the
 * chain, since it is set from the balance-check reply and read by the SMS and cancellation
 * requests.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.UIHelper;
import com.galtevo.hyjf.ui.dialog.CustomDialogPG;
import com.galtevo.hyjf.ui.dialog.CustomTipDialog;
import com.galtevo.hyjf.ui.dialog.SmsCodeTipDialog;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing HttpListener lets this activity pass itself to Happ.netManager, so each request's
 * reply arrives in onHttpSuccess or onHttpFail here.
 */
public class SecuritySettingActivity extends BaseActivity implements HttpManager.HttpListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_gesture_psw)
    RelativeLayout rlGesturePsw;
    @BindView(R.id.tv_set_gesture_psw)
    TextView tvSetGesturePsw;
    @BindView(R.id.rl_change_trade_psw)
    RelativeLayout rlChangeTradePsw;
    @BindView(R.id.rl_change_login_psw)
    RelativeLayout rlChangeLoginPsw;
    @BindView(R.id.rl_cncellation)
    RelativeLayout rlCncellation;
    @BindView(R.id.rl_out_login)
    RelativeLayout rlOutLogin;
    @BindView(R.id.rl_forget_trade_psw)
    RelativeLayout rlForgetTradePsw;
    @BindView(R.id.rl_toset_trade_psw)
    RelativeLayout rlTosetTradePsw;
    /**
     * Set in onCreate and used for preferences, dialogs, toasts and intents.
     */
    private Context mContext;
    //是否设置交易密码
    private boolean isSetTradPwd;
    //是否设置手势密码
    private boolean isSetGesPwd;
    // 提示对话框
    private CustomTipDialog dialog;
    //注销账号短信验证码对话框
    private SmsCodeTipDialog smsCodeDialog;
    /**
     * Replaced by a fresh DELETE builder on each call to outLogin.
     */
    private OtherRequestBuilder builder;
    /**
     * Holds the most recent countdown; each tap on the SMS button builds a new timer and
     * overwrites this reference, and onDestroy cancels whichever one it then points to.
     */
    public CountDownTimer timer;
    /**
     * Stays null until a balance-check reply with code "0" stores its result here; the SMS dialog
     * text, the SMS request and the cancellation request all read it.
     */
    private String mobile;
    // 借款未结清提示对话框
    private CustomDialogPG customDialogPG;
    private String mPageName = "RepaySuccessActivity";
    /**
     * Written by the balance-check reply: true for any code other than "0", false for "0".
     */
    private boolean isLoanBalance = true;
    /**
     * Written by the cancellation reply: true only for code "0".
     */
    private boolean isCancellationn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        mContext = this;
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means that after the user sets a gesture or
        // trade password on another screen and returns, the labels and row visibility reflect the
        // newly stored flags.
        initView();
    }

    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SMS dialog's countdown would otherwise keep running on its button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        tvTitle.setText("安全设置");
        llBack.setVisibility(View.VISIBLE);
        toSetName();
        toSetView();
    }

    private void toSetName() {
        // The cached flag also decides, in onViewClicked, whether a tap opens the modify screen or
        // the setup screen.
        isSetGesPwd = SpUtils.getBoolean(mContext, "is_gersture_lock");
        if (isSetGesPwd) {
            tvSetGesturePsw.setText("修改手势密码");
        } else {
            tvSetGesturePsw.setText("设置手势密码");
        }
    }

    private void toSetView() {
        // The set row and the change/forget rows are mutually exclusive: exactly one group is
        // visible for a given flag value.
        isSetTradPwd = SpUtils.getBoolean(this, "is_set_trade_pwd");
        if (isSetTradPwd) {
            rlChangeTradePsw.setVisibility(View.VISIBLE);
            rlForgetTradePsw.setVisibility(View.VISIBLE);
            rlTosetTradePsw.setVisibility(View.GONE);
        } else {
            rlChangeTradePsw.setVisibility(View.GONE);
            rlForgetTradePsw.setVisibility(View.GONE);
            rlTosetTradePsw.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.rl_gesture_psw, R.id.rl_change_trade_psw, R.id.rl_change_login_psw, R.id.rl_out_login, R.id.rl_cncellation, R.id.rl_forget_trade_psw, R.id.rl_toset_trade_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_gesture_psw:
                if (isSetGesPwd) {
                    startActivity(new Intent(mContext, GestureModifyActivity.class));
                } else {
                    startActivity(new Intent(mContext, GestureSettingActivity.class));
                }
                break;
            case R.id.rl_change_trade_psw:
                //修改交易密码
                startActivity(new Intent(mContext, TradePwdModifyActivity.class));
                break;
            case R.id.rl_change_login_psw:
                //修改登录密码
                startActivity(new Intent(mContext, LoginPwdModifyActivity.class));
                break;
            case R.id.rl_out_login:
                //退出登录
                outLogin();
                break;
            case R.id.rl_cncellation:
                cancellation();
                //查询借款信息
                //注销账号
                break;
            case R.id.rl_forget_trade_psw:
                //忘记交易密码
                startActivity(new Intent(mContext, TradePwdForgetActivity.class));
                break;
            case R.id.rl_toset_trade_psw:
                // Reads the flag with an explicit false default, so a user with no stored value
                // gets the toast instead of the setup screen.
                boolean isrealname = SpUtils.getBoolean(mContext, "is_realname", false);
                if (isrealname) {
                    //去设置交易密码
                    startActivity(new Intent(mContext, TradePwdSetActivity.class));
                } else {
                    ToastUtils.showToast(mContext, "请先进行实名认证");
                }
                break;

        }
    }

    /**
     * This posts the loan-balance check; its reply in onHttpSuccess picks the dialog.
     */
    private void cancellation() {
        PostFormBuilder builder = new PostFormBuilder();
        builder.addHeader("Access-Token", SpUtils.getString(mContext, "access_token"));
        Happ.netManager.AsynPostTip(this, API.judgeIsLoanBalanceUrl, builder);
    }

    //借款未结清dialog
    private void showisLoanBalanceDialog() {
        // The null check keeps a single instance on screen; the button handler nulls the field so
        // a later check can build the dialog again. Two balance replies before the dialog is
        // closed show it only once.
        if (null == customDialogPG) {
            customDialogPG = new CustomDialogPG(mContext, R.style.Dialog, "您尚有借款未结清，暂时无法注销账号，请先结清借款后再进行操作。");
            customDialogPG.setCancelable(false);
            customDialogPG.setOnCusPgClickListener(new CustomDialogPG.OnCusPgClickListener() {
                @Override
                public void onCusPgClick(View view) {
                    customDialogPG.dismiss();
                    customDialogPG.cancel();
                    customDialogPG = null;
                }
            });
            customDialogPG.show();
        }
    }

    private void showisNoLoanBalanceDialog() {
        // The same single-instance pattern as the loan dialog applies here.
        if (null == dialog) {
            dialog = new CustomTipDialog(mContext, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setConfirmBtnStr("再想想");
            dialog.setDismissBtnStr("确定");
            dialog.setTitleStr("温馨提示");
            dialog.setContentStr(" 您的额度未使用将不会产生费用，建议您保留账户，以备不时之需，如您暂时不想使用，卸载APP即可。您仍确定要注销账号吗？");
            dialog.setOnConirmClickListener(new CustomTipDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm() {
                    // The confirm button is the one labelled to think again, so it only closes the
                    // dialog and the flow stops here.
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }
            });
            dialog.setOnDismissClickListener(new CustomTipDialog.OnDismissClickListener() {
                @Override
                public void onDismiss() {
                    dialog.dismiss();
                    dialog.cancel();
                    // The field is cleared before the SMS dialog opens, so this warning can be
                    // rebuilt on the next cancellation attempt.
                    dialog = null;
                    showCancellationnDialog();
                }
            });
            dialog.show();
        }
    }

    //注销账号dialog
    private void showCancellationnDialog() {
        if (null == smsCodeDialog) {
            smsCodeDialog = new SmsCodeTipDialog(mContext, R.style.Dialog);
            smsCodeDialog.setCancelable(false);
            smsCodeDialog.setTitleStr("温馨提示");
            smsCodeDialog.setConfirmBtnStr("注销");
            smsCodeDialog.setDismissBtnStr("取消");
            smsCodeDialog.setBtnSmsCodeStr("获取验证码");
            // The content string carries font markup so the mobile taken from the balance-check
            // reply is shown in red.
            smsCodeDialog.setContentStr("短信验证码将发送至您的注册手机号:<font color='#E23E46'>" + mobile + "</font>,如果无法接收，请联系客服，验证码验证成功后即可完成注销。");
            smsCodeDialog.setOnDismissClickListener(new SmsCodeTipDialog.OnDismissClickListener() {
                @Override
                public void onDismiss() {
                    smsCodeDialog.dismiss();
                    smsCodeDialog.cancel();
                    smsCodeDialog = null;
                }
            });
            smsCodeDialog.setOnConirmClickListener(new SmsCodeTipDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm() {
                    // Exactly six characters are required; for example, a five-character entry
                    // shows the toast and returns without sending anything.
                    if (6 != smsCodeDialog.getTvCode().length()) {
                        ToastUtils.showToast(mContext, "请输入6位数验证码");
                        return;
                    }
                    //提交注销账号
                    String encryptedMobile = AESEncrypt.encrypt(mobile, "YOUR_AES_KEY_16B");
                    PostFormBuilder builder = new PostFormBuilder();
                    builder.addParams("smsCode", smsCodeDialog.getTvCode());
                    builder.addParams("mobile", encryptedMobile);
                    // A success reply closes the dialog and logs out in onHttpSuccess. Otherwise
                    // the dialog stays open so the user can re-enter the code.
                    Happ.netManager.AsynPost(SecuritySettingActivity.this, API.cancellationUserUrl, builder);
                }
            });
            smsCodeDialog.setOnBtnSmsCodeClickListener(new SmsCodeTipDialog.OnBtnSmsCodeClickListener() {
                @Override
                public void onSmsCode() {
                    smsCodeDialog.getTvCode();
                    //获取短信验证码
                    getSmsCode();
                    Button codeButton = smsCodeDialog.getBtnSmsCode();
                    // Runs for 60000 ms with a tick every 1000 ms, so the label counts down in
                    // whole seconds; a tick at 59400 ms left shows 59s because integer division
                    // drops the remainder.
                    timer = new CountDownTimer(1000 * 60, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            codeButton.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                            codeButton.setBackgroundResource(R.drawable.bg_unable_gray);
                            // Disabling the button on every tick blocks another request until
                            // onFinish enables it again.
                            codeButton.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            // At the end of the countdown the original label, background and
                            // enabled state come back so a new code can be requested.
                            codeButton.setText("获取验证码");
                            codeButton.setBackgroundResource(R.drawable.bg_main_button_stroke);
                            codeButton.setEnabled(true);
                        }
                    };
                    timer.start();


                }

            });
            smsCodeDialog.show();
        }

    }

    private void getSmsCode() {
        // Shows the loading indicator before posting the request to send the code to the stored
        // mobile.
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("mobile", mobile);
        builder.addParams("picCode", "");
        builder.addParams("picUuid", "");
        Happ.netManager.AsynPost(this, API.getSmsCode, builder);
    }


    private void outLogin() {
        // Used both by the logout row and after a successful cancellation, so both paths end in
        // the login branch of onHttpSuccess.
        LoadingUtil.getInstance().showLoading(mContext);
        this.builder = new OtherRequestBuilder("DELETE");
        Happ.netManager.AsynDelete(this, API.login, builder);
    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public void onHttpSuccess(int requestId, String data, int flag) {
        // finish only marks the activity as finishing, so the base-class logout and the login
        // screen launch below still run in this call.
        if (requestId == API.login.id) {
            finish();
            super.OutLogin();
            UIHelper.showLogin(mContext);
        } else if (requestId == API.judgeIsLoanBalanceUrl.id) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    mobile = jsonObject.getString("result");
                    isLoanBalance = false;
                    showisNoLoanBalanceDialog();
                } else {
                    // Any other code shows the blocking dialog.
                    isLoanBalance = true;
                    showisLoanBalanceDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.cancellationUserUrl.id) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    isCancellationn = true;
                    if (smsCodeDialog != null) {
                        smsCodeDialog.dismiss();
                        smsCodeDialog.cancel();
                        smsCodeDialog = null;
                    }
                    outLogin();
                } else if (code.equals("-1")) {
                    isCancellationn = false;
                    String result = jsonObject.getString("result");
                    ToastUtils.showToast(mContext, result);
                } else {
                    isCancellationn = false;
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showToast(mContext, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.getSmsCode.id) {
            // Only the toast runs here; the countdown was already started when the button was
            // tapped.
            ToastUtils.showToast(mContext, "验证码已发送成功，请留意短信");
        }

    }

    @Override
    public void onHttpFail(int requestId, int failCode, String msg) {
        // Only a failed cancellation with fail code 888 produces a message; failures of the other
        // requests are not handled in this method.
        if (requestId == API.cancellationUserUrl.id) {
            //验证码验证错误
            if (failCode == 888) {
                ToastUtils.showToast(mContext, "验证码错误，请重新输入");
            }

        }
    }
}
