/*
 * Runs the bank-card binding screen: on start it pre-fills the stored mobile number and fetches
 * the supported bank list and the reserved-phone explanation. The user enters or scans a card
 * number, and picks a bank either from the choice screen or by matching the scanned card's
 * detected bank code against the fetched list. Requesting a code posts the card to the
 * pre-contract endpoint, and "Next" sends the returned transaction number with the SMS code to the
 * contract endpoint. Every reply arrives in onHttpSuccess, which tells them apart by request id.
 * The fields bankDetail, isSelectBank and transNo carry state from one step to the next.
 */
package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.BankInfo;
import com.galtevo.hyjf.entity.Banks;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.PrePhoneHintDialog;
import com.galtevo.hyjf.util.ClickUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.demo.BankCardScanActivity;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankAuthActivity extends BaseActivity implements HttpManager.HttpListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only from the pre-contract reply and sent back with the contract request; it stays null
     * until a code has been requested.
     */
    private String transNo;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_phone_explain)
    ImageView ivPhoneExplain;
    @BindView(R.id.iv_camera_bank)
    ImageView ivCameraBank;
    @BindView(R.id.rl_choice_bank)
    RelativeLayout rlChoiceBank;
    @BindView(R.id.check_agree)
    CheckBox cbAgree;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_recommend_bank)
    TextView tvRecommendBank;
    /**
     * Card details parsed from the bank-detail lookup after a scan; only its code is used to find
     * the supported bank.
     */
    private BankInfo mBank;

    private String mPageName = "BankAuthActivity";
    private Intent mIntent;
    /**
     * Re-read from the code field on every click before validation.
     */
    private String smsCode = "";
    private String phoneNum = "";
    /**
     * Bank names in the same order as mBanks, filled from the bank-list reply, so a picker index
     * in choice() maps straight back into mBanks.
     */
    private List<String> mBankStr = new ArrayList<>();
    /**
     * Replaced as a whole by the parsed bank-list reply; empty until that reply arrives.
     */
    private List<Banks> mBanks = new ArrayList<>();
    private List<Config> configs = new ArrayList<>();
    /**
     * Text for the reserved-phone dialog; stays empty unless the config reply contains the
     * matching key.
     */
    private String phoneExplain = "";
    private String mBankNum;
    private CountDownTimer timer;
    /**
     * Gate checked by both Next and get-code. It becomes true whenever bankDetail is set from the
     * choice screen, the picker or a matched scan, and false when a scan matches no supported
     * bank.
     */
    private boolean isSelectBank = false;
    /**
     * Read from the "binding_bank_type" extra, default 0. When it is 121, a successful contract
     * only closes the screen and does not mark the bank step done or move to the next step.
     */
    private int mBindCardLocation = 0;
    /**
     * Supplies the bank code and name for both POST requests.
     */
    private Banks bankDetail;
    /**
     * Rebuilt for each POST, so no parameters carry over between requests.
     */
    private PostFormBuilder builder;
    /**
     * Request codes that tell scanner results apart from bank-choice results in onActivityResult.
     */
    private final int INTO_BANKCARDSCAN_PAGE = 300;  //进入扫描页面
    private final int CHOICE_BANK_CODE = 400; // 选择银行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_auth);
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

    /**
     * Reads the launch extra, pre-fills the phone field from the stored "user_mobile", attaches
     * the agreement checkbox listener and fires two GETs whose replies land in onHttpSuccess.
     */
    private void initView() {
        mIntent = getIntent();
        mBindCardLocation = mIntent.getIntExtra("binding_bank_type", 0);
        tvTitle.setText("绑定银行卡");
        tvBank.setVisibility(View.VISIBLE);
        llBack.setVisibility(View.VISIBLE);
        phoneNum = SpUtils.getString(mContext, "user_mobile");
        etPhoneNum.setText(phoneNum);
        cbAgree.setOnCheckedChangeListener(this);
        getBankList();
        getPhoneExplain();
    }

    private void getBankList() {
        // The reply is handled under API.bankList.id and fills mBanks and mBankStr.
        Happ.netManager.AsynGet(this, API.bankList, API.BASE_HOST + API.bankList.allName);
    }

    private void getPhoneExplain() {
        Happ.netManager.AsynGet(this, API.phoneExplain, API.BASE_HOST + API.phoneExplain.allName);
    }

    @OnClick({R.id.btn_next, R.id.iv_phone_explain, R.id.rl_choice_bank, R.id.iv_camera_bank, R.id.tv_agree_protocol, R.id.btn_get_verify_code, R.id.tv_bank, R.id.tv_recommend_bank})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before any field is read.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Both fields are read on every click so the checks below see the current text.
        mBankNum = etBankNum.getText().toString().trim();
        smsCode = etVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            // 下一步
            case R.id.btn_next:
                if (TextUtils.isEmpty(mBankNum)) {
                    ToastUtils.showToast(mContext, "请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                if (!isSelectBank) {
                    ToastUtils.showToast(mContext, "请选择银行卡");
                    return;
                }
                // The checks above test only that the fields are present; transNo from an earlier
                // code request is sent as it is.
                toContract();
                break;
            // 获取验证码
            case R.id.btn_get_verify_code:
                if (TextUtils.isEmpty(mBankNum)) {
                    ToastUtils.showToast(mContext, "请输入银行卡号");
                    return;
                }
                if (!isSelectBank) {
                    ToastUtils.showToast(mContext, "请选择银行卡");
                    return;
                }
                // On success, onHttpSuccess stores transNo and starts the 60-second resend lock.
                getPrepareBank();
                break;
            // 银行预留手机号
            case R.id.iv_phone_explain:
                PrePhoneHintDialog prePhoneHintDialog = new PrePhoneHintDialog(mContext, R.style.Dialog, phoneExplain,
                        "预留手机说明");
                prePhoneHintDialog.setCancelable(false);
                prePhoneHintDialog.show();
                break;
            //选择银行卡
            case R.id.rl_choice_bank:
                Intent intent = new Intent(mContext, BankChoiceActivity.class);
                // Passes the current bankDetail, which may still be null, to the choice screen;
                // the pick returns under CHOICE_BANK_CODE.
                intent.putExtra("recognition_bank_detail", bankDetail);
                startActivityForResult(intent, CHOICE_BANK_CODE);
                break;
            // 调用拍照界面
            case R.id.iv_camera_bank:
                // The scanned number returns under INTO_BANKCARDSCAN_PAGE and triggers a bank
                // lookup.
                Intent scanIntent = new Intent(this, BankCardScanActivity.class);
                scanIntent.putExtra("key_isdebuge", false);
                scanIntent.putExtra("key_isallcard", false);
                startActivityForResult(scanIntent, INTO_BANKCARDSCAN_PAGE);
                break;
            // 银行卡协议
            case R.id.tv_agree_protocol:
                Intent protocolIntent = new Intent(this, AgreementActivity.class);
                protocolIntent.putExtra("agreement_title", "示例公司用户绑卡认证协议");
                protocolIntent.putExtra("url", API.personalCredit);
                startActivity(protocolIntent);
                break;
            // 支持银行卡
            case R.id.tv_bank:
                Intent banksIntent = new Intent(mContext, AgreementActivity.class);
                banksIntent.putExtra("agreement_title", "支持银行");
                banksIntent.putExtra("url", "http://m.lender.example/#/webView/bankInfoNo");
                startActivity(banksIntent);
                break;
            case R.id.tv_recommend_bank:
                Intent recommendIntent = new Intent(mContext, AgreementActivity.class);
                recommendIntent.putExtra("agreement_title", "支持银行");
                recommendIntent.putExtra("url", "http://m.lender.example/#/webView/bankInfoNo");
                startActivity(recommendIntent);
                break;
        }
    }

    // 倒计时
    private void startCountDownTimer(int num) {
        // For num 60 this runs 60000 ms with one tick per second, so the label counts down from
        // about 60s. Each tick keeps the button grey and disabled, and onFinish restores its text,
        // background and enabled state.
        timer = new CountDownTimer(num * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetVerifyCode.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_unable_gray);
                btnGetVerifyCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnGetVerifyCode.setText("获取验证码");
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_main_button_stroke);
                btnGetVerifyCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * Posts the card, SMS code and transNo to the contract endpoint; the reply is handled under
     * API.contract.id.
     */
    private void toContract() {
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        builder.addParams("bankCode", bankDetail.getCode());
        builder.addParams("bankAccount", mBankNum);
        builder.addParams("bankName", bankDetail.getName());
        builder.addParams("smsCode", smsCode);
        builder.addParams("transNo", transNo);
        Happ.netManager.AsynPost(this, API.contract, builder);
    }

    /**
     * Posts only the card fields; the reply carries the transaction number needed later by
     * toContract.
     */
    private void getPrepareBank() {
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        builder.addParams("bankCode", bankDetail.getCode());
        builder.addParams("bankAccount", mBankNum);
        builder.addParams("bankName", bankDetail.getName());
        Happ.netManager.AsynPost(this, API.preContract, builder);
    }

    /**
     * Builds a single-column picker over mBankStr and stores the matching mBanks entry as
     * bankDetail.
     */
    private void choice() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bankDetail = mBanks.get(options1);
                isSelectBank = true;
                etBankName.setText(bankDetail.getName());
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.blue_2))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_2))//取消按钮文字颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Indices line up because mBankStr is filled in the same loop order as mBanks.
        pvOptions.setPicker(mBankStr);//添加数据源
        pvOptions.show();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the previous card number and bank stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTO_BANKCARDSCAN_PAGE) {
                // 得到的卡号
                String bankNum = data.getStringExtra("bankNum");
                // Spaces are stripped before the number is both shown and used in the lookup path.
                bankNum = ParseUtils.trimSpace(bankNum);
                etBankNum.setText(bankNum);
                // The card number is appended as the last path segment; the reply is handled under
                // API.bankDetail.id.
                Happ.netManager.AsynGet(this, API.bankDetail, API.BASE_HOST + API.bankDetail.allName + "/" + bankNum);
            } else if (requestCode == CHOICE_BANK_CODE) {
                // The choice screen returns a serialized Banks under "choice_bank", which replaces
                // any earlier match.
                bankDetail = (Banks) data.getSerializableExtra("choice_bank");
                isSelectBank = true;
                etBankName.setText(bankDetail.getName());
            }
        }
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int flag) {
        // Each branch handles one request id; an id that matches none of them is ignored.
        if (requestId == API.preContract.id) {
            LogUtil.log("preContract", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws if "result" is missing, which skips the countdown. A blank
                // value still starts the countdown but shows no success toast.
                transNo = jsonObject.getString("result");
                if(!TextUtils.isEmpty(transNo.trim())){
                    ToastUtils.showToast(mContext, "获取验证码成功，请留意短信");
                }
                startCountDownTimer(60);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.contract.id) {
            // Otherwise the bank step is recorded locally and the flow moves to the next step
            // before this screen closes.
            if (mBindCardLocation != 121) {
                SpUtils.putBoolean(mContext, "is_bank_real", true);
                // 跳转到下一个认证环节
                AuthManager.jumpNextAuth(mContext, Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
            }
            finish();
        } else if (requestId == API.bankDetail.id) {
            try {
                LogUtil.log("bankDetail", "result=" + result);
                JSONObject jsonObject = new JSONObject(result);
                mBank = new Gson().fromJson(jsonObject.toString(), BankInfo.class);
                // A reply missing code, account or name counts as a failed detection and leaves
                // the current selection untouched.
                if (mBank == null || mBank.getCode() == null || mBank.getAccount() == null || mBank.getName() == null) {
                    ToastUtils.showToast(mContext, "检测失败");
                } else {
                    // 按识别出的银行代码匹配支持的银行
                    bankDetail = null;
                    for (int i = 0; i < mBanks.size(); i++) {
                        // Null entries are skipped and the first entry with an equal code wins.
                        if (mBanks.get(i) != null && mBank.getCode().equals(mBanks.get(i).getCode())) {
                            bankDetail = mBanks.get(i);
                            break;
                        }
                    }
                    // With no match, the card number is cleared and selection is reset, so the
                    // user must pick a bank by hand.
                    if (bankDetail == null) {
                        ToastUtils.showToast(this, "可能不支持该银行卡，请尝试手动选择银行卡");
                        isSelectBank = false;
                        etBankNum.setText("");
                    } else {
                        isSelectBank = true;
                        // Shows the name from the detection reply, not the name of the matched
                        // list entry.
                        etBankName.setText(mBank.getName());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.bankList.id) {
            LogUtil.log("bankList", "result=" + result);
            try {
                mBanks = new Gson().fromJson(new JSONArray(result).toString(), new TypeToken<ArrayList<Banks>>() {
                }.getType());
                // Names are appended in list order to keep indices aligned with mBanks for the
                // picker.
                for (Banks banks : mBanks) {
                    mBankStr.add(banks.getName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.phoneExplain.id) {
            LogUtil.log("phoneExplain", "result=" + result);
            try {
                configs = new Gson().fromJson(new JSONArray(result).toString(), new TypeToken<ArrayList<Config>>() {
                }.getType());
                for (Config config : configs) {
                    // The first config with this key wins; later duplicates are ignored.
                    if ("银行预留手机说明".equals(config.getItemKey())) {
                        phoneExplain = config.getItemValue();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int requestId, int reason, String error) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The agreement checkbox alone enables or disables Next, along with its background.
        if (isChecked) {
            btnNext.setBackgroundResource(R.drawable.bg_main_button);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.bg_unable_gray);
            btnNext.setEnabled(false);
        }
    }
}
