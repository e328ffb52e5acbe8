/*
 * Runs the bank-card binding screen, where the user picks a bank from a server list or scans a
 * card, enters the card number and then confirms the binding. Every network reply comes back
 * through onHttpSuccess and is routed by request id, so the requests and their handlers share the
 * fields bankDetail, isSelectBank, isSpecBank, transNo, mBankNum and smsCode. For most banks the
 * flow runs in two steps: preContract returns a transNo and starts the SMS countdown, then
 * contract sends that transNo with the typed code. When the chosen bank's name equals the special
 * bank name, the SMS row is hidden and the commit button calls preContract instead. Its result is
 * then opened as a page in AgreementActivity.
 */
package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.galtevo.hyjf.entity.BankInfo;
import com.galtevo.hyjf.entity.Banks;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.BankPhoneDialog;
import com.galtevo.hyjf.ui.dialog.BankWarmDialog;
import com.galtevo.hyjf.util.ClickUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.SystemUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.demo.BankCardScanActivity;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity implements HttpManager.HttpListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code passed to the card scanner; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int INTO_BANKCARDSCAN_PAGE = 301;
    private static final int MY_SCAN_REQUEST_CODE = 302;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.iv_camera_bank)
    ImageView ivCameraBank;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.rl_choice_bank)
    RelativeLayout rlChoiceBank;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.verifyRl)
    RelativeLayout verifyRl;
    @BindView(R.id.check_agree)
    CheckBox checkAgree;
    @BindView(R.id.tv_agree_bank_protocol)
    TextView tvAgreeBankProtocol;
    @BindView(R.id.and_text)
    TextView andText;
    @BindView(R.id.tv_agree_protocol)
    TextView tvAgreeProtocol;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    private String mPageName = "AddBankCardActivity";
    private String transNo;  //交易号
    /**
     * Filled by the getUrl reply and opened by the bank-protocol link; it is empty when the server
     * reports a non-zero code.
     */
    private String bankUrl;
    /**
     * Re-read from the card-number field at the start of every handled click, so request builders
     * use the text as it was at the last click.
     */
    private String mBankNum;
    private String smsCode = "";
    /**
     * Replaced with a new builder for each POST, so parameters from one request never carry into
     * the next.
     */
    private PostFormBuilder builder;
    /**
     * Kept in the same order as mBanks, because the picker's selected index is used directly as an
     * index into mBanks.
     */
    private List<String> mBankStr = new ArrayList<>();
    private List<Banks> mBanks = new ArrayList<>();
    private List<Config> configs = new ArrayList<>();  //配置信息
    private CountDownTimer timer;
    private BankInfo mBank;
    private String phoneExplain = "";
    private String phoneNum;
    private Banks bankDetail;  //银行信息选择
    /**
     * Becomes true only through showBank; both the verify-code and commit paths refuse to continue
     * while it is false.
     */
    private boolean isSelectBank = false;
    private boolean isSpecBank = false; //是否使用招商银行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView, because initView writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initView();
        // initData runs after initView so the text watcher is already registered; showing a bank
        // passed in the intent then also requests that bank's protocol URL.
        initData();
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
        // Cancelling stops tick callbacks from updating the button after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        tvTitle.setText("绑定银行卡");
        tvBank.setVisibility(View.VISIBLE);
        llBack.setVisibility(View.VISIBLE);
        //初始化手机号
        phoneNum = SpUtils.getString(mContext, "user_mobile");
        etPhoneNum.setText(phoneNum);

        // Only the agreement checkbox reports here, so its state alone enables or disables the
        // commit button.
        checkAgree.setOnCheckedChangeListener(this);

        showTipsDialog();
        // The bank list and the phone explanation are requested once, when the screen is created;
        // their replies fill mBanks/mBankStr and phoneExplain.
        getBankList();
        getPhoneExplain();
        watchBankName();
    }

    private void initData() {
        // A bank chosen on an earlier screen can arrive as a serializable extra and is shown at
        // once.
        bankDetail = (Banks) getIntent().getSerializableExtra("choice_bank");
        if (bankDetail != null) {
            showBank(bankDetail);
        }
    }



    private void showTipsDialog() {
        BankWarmDialog bankWarmDialog = new BankWarmDialog(mContext, R.style.Dialog);
        bankWarmDialog.show();
    }


    private void getBankList() {
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.bankList, API.BASE_HOST + API.bankList.allName);
    }

    private void getPhoneExplain() {
        Happ.netManager.AsynGet(this, API.phoneExplain, API.BASE_HOST + API.phoneExplain.allName);
    }

    /**
     * 提交
     */
    private void toContract() {
        LoadingUtil.getInstance().showLoading(mContext);

        builder = new PostFormBuilder();
        // transNo comes from the most recent preContract reply, and smsCode is the code read at
        // the last click.
        builder.addParams("bankCode", bankDetail.getCode());
        builder.addParams("bankAccount", mBankNum);
        builder.addParams("bankName", bankDetail.getName());
        builder.addParams("smsCode", smsCode);
        builder.addParams("transNo", transNo);
        Happ.netManager.AsynPost(this, API.contract, builder);
    }

    private void getPrepareBank() {
        LoadingUtil.getInstance().showLoading(mContext);

        builder = new PostFormBuilder();
        // Sends only the bank and card details; the reply handler reads the transNo from its
        // result and then either starts the SMS countdown or opens the special bank's page.
        builder.addParams("bankCode", bankDetail.getCode());
        builder.addParams("bankAccount", mBankNum);
        builder.addParams("bankName", bankDetail.getName());
        Happ.netManager.AsynPost(this, API.preContract, builder);
    }

    /**
     * 银行名称变化时获取该银行的协议地址
     */
    public void watchBankName() {
        etBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the bank-name text, including the setText in showBank, requests
                // the protocol URL for the current bankDetail code, appended as a path segment.
                Happ.netManager.AsynGetUrl(AddBankCardActivity.this, API.getUrl, API.BASE_HOST + API.getUrl.allName + "/" + bankDetail.getCode());
            }
        });
    }

    @OnClick({R.id.iv_question, R.id.iv_camera_bank, R.id.rl_choice_bank, R.id.btn_get_verify_code, R.id.tv_agree_bank_protocol,
            R.id.tv_agree_protocol, R.id.bt_commit, R.id.tv_bank})
    public void onViewClicked(View view) {
        // A click that ClickUtils reports as too fast is dropped before any field is read.
        if (ClickUtils.isFastClick()) {
            return;
        }
        mBankNum = etBankNum.getText().toString().trim();
        smsCode = etVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_bank:
                Intent in = new Intent(mContext, AgreementActivity.class);
                in.putExtra("agreement_title", "支持银行");
                in.putExtra("url", "http://m.lender.example/#/webView/bankInfoNo");
                startActivity(in);
                break;
            case R.id.iv_question:
                BankPhoneDialog dialog = new BankPhoneDialog(mContext, R.style.Dialog);
                dialog.show();
                break;
            case R.id.iv_camera_bank:
                Intent intent = new Intent(this, BankCardScanActivity.class);//创建Intent对象
                intent.putExtra("key_isdebuge", false);//debug模式不检查号码合法性
                intent.putExtra("key_isallcard", false);//是否识别所有卡
                // 启动BankCardScanActivity来进行扫描识别
                startActivityForResult(intent, INTO_BANKCARDSCAN_PAGE);
                break;
            case R.id.rl_choice_bank:
                SystemUtils.hideInput(mContext, rlChoiceBank);
                // The picker opens only after the bank-list reply has filled mBankStr.
                if (mBankStr.size() != 0) {
                    choice();
                }
                break;
            case R.id.btn_get_verify_code://获取验证码
                // Both a card number and a chosen bank are required before an SMS code is
                // requested.
                if (TextUtils.isEmpty(mBankNum)) {
                    ToastUtils.showToast(mContext, "请输入银行卡号");
                    return;
                }
                if (isSelectBank == false) {
                    ToastUtils.showToast(mContext, "请选择银行卡");
                    return;
                }
                getPrepareBank();
                break;
            case R.id.tv_agree_bank_protocol:
                Intent bankProtocolIntent = new Intent(this, AgreementActivity.class);
                bankProtocolIntent.putExtra("agreement_title", "银行协议");
                bankProtocolIntent.putExtra("url", bankUrl);
                startActivity(bankProtocolIntent);
                break;
            case R.id.tv_agree_protocol:
                Intent protocolIntent = new Intent(this, AgreementActivity.class);
                protocolIntent.putExtra("agreement_title", "示例金控用户绑卡认证协议");
                protocolIntent.putExtra("url", API.personalCredit);
                startActivity(protocolIntent);
                break;
            case R.id.bt_commit:
                if (TextUtils.isEmpty(mBankNum)) {
                    ToastUtils.showToast(mContext, "请输入银行卡号");
                    return;
                }
                // The special bank has no SMS step, so the code is required only for other banks.
                if (isSpecBank == false) {
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtils.showToast(mContext, "请输入验证码");
                        return;
                    }
                }
                if (isSelectBank == false) {
                    ToastUtils.showToast(mContext, "请选择银行卡");
                    return;
                }
                // For the special bank the commit button starts preContract, whose reply opens a
                // page; other banks complete the binding through contract.
                if (isSpecBank == true) {
                    getPrepareBank();
                } else {
                    toContract();
                }
                break;
        }
    }

    /**
     * 启动倒计时
     *
     * @param time
     */
    private void startCountDownTimer(int time) {
        // The duration is given in seconds and converted to milliseconds, with one tick each
        // second; 60 gives 60000 ms.
        timer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 45500 ms left the label shows 45s.
                btnGetVerifyCode.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_unable_gray);
                // The button stays disabled for the whole countdown, which stops repeated SMS
                // requests until onFinish enables it again.
                btnGetVerifyCode.setEnabled(false);
            }

            public void onFinish() {
                btnGetVerifyCode.setText("获取验证码");
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_main_button_stroke);
                btnGetVerifyCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * 弹框选择银行卡
     */
    private void choice() {
        OptionsPickerView opv = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bankDetail = mBanks.get(options1);
                showBank(bankDetail);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.blue_2))
                .setCancelColor(getResources().getColor(R.color.blue_2))
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setLinkage(false)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        opv.setPicker(mBankStr);
        opv.show();
    }

    /**
     * The parameter hides the field of the same name; callers set the field first or pass the
     * field itself.
     */
    private void showBank(Banks bankDetail) {
        isSelectBank = true;
        // This setText fires the bank-name watcher, which requests the protocol URL for the bank.
        etBankName.setText(bankDetail.getName());

        // The special bank is recognised only by an exact name match, and for it the verify-code
        // row is hidden.
        if ("招商银行".equals(bankDetail.getName())) {
            isSpecBank = true;
            verifyRl.setVisibility(View.GONE);
        } else {
            isSpecBank = false;
            verifyRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == INTO_BANKCARDSCAN_PAGE) {
            // Spaces are stripped from the scanned number before it is shown and then looked up
            // through the bankDetail endpoint, with the number as a path segment.
            String bankNum = ParseUtils.trimSpace(data.getStringExtra("bankNum"));
            etBankNum.setText(bankNum);
            Happ.netManager.AsynGet(this, API.bankDetail, API.BASE_HOST + API.bankDetail.allName + "/" + bankNum);
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onHttpSuccess(int id, String content, int type) {
        if (id == API.preContract.id) {
            LogUtil.log("preContract", "result=" + content);
            try {
                JSONObject js = new JSONObject(content);
                // The same result string serves as the transaction number for the SMS flow and as
                // the page URL for the special bank.
                transNo = js.getString("result");
                if (isSpecBank == true) {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    intent.putExtra("agreement_title", "招商银行");
                    intent.putExtra("url", transNo);
                    startActivity(intent);
                } else {
                    // The success toast appears only for a non-blank result, but the 60-second
                    // countdown starts in either case.
                    if (!TextUtils.isEmpty(transNo.trim())) {
                        ToastUtils.showToast(mContext, "获取验证码成功，请留意短信");
                    }
                    startCountDownTimer(60);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.contract.id) {
            // Stores in preferences that a bank card is bound, then closes the screen.
            SpUtils.putBoolean(mContext, "is_bank_real", true);
            ToastUtils.showToast(mContext, "银行卡添加成功");
            finish();
        } else if (id == API.bankDetail.id) {
            //检测银行卡
            try {
                LogUtil.log("bankDetail", "result=" + content);
                JSONObject js = new JSONObject(content);
                mBank = new Gson().fromJson(js.toString(), BankInfo.class);
                // The reply counts as a failed check unless code, account and name are all
                // present.
                if (mBank == null || mBank.getCode() == null || mBank.getAccount() == null || mBank.getName() == null) {
                    ToastUtils.showToast(mContext, "检测失败");
                    return;
                }

                //按识别出的银行代码重新匹配，匹配不到时不沿用之前选择的银行
                bankDetail = null;
                for (int i = 0; i < mBanks.size(); i++) {
                    if (mBanks.get(i) != null && mBank.getCode().equals(mBanks.get(i).getCode())) {
                        bankDetail = mBanks.get(i);
                        break;
                    }
                }

                if (bankDetail == null) {
                    ToastUtils.showToast(this, "可能不支持该银行卡，请尝试手动选择银行卡");
                    // With no match, the bank selection and the scanned number are both cleared,
                    // so the user has to choose a bank by hand.
                    isSelectBank = false;
                    etBankNum.setText("");
                    return;
                }
                // showBank also sets the verification row for the matched bank and, through the
                // name's setText, requests its protocol URL.
                showBank(bankDetail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.bankList.id) {
            LogUtil.log("bankList", "result=" + content);
            try {
                // Wrapping the content in JSONArray makes a non-array reply throw JSONException
                // before Gson runs; Gson then fills a list of Banks.
                mBanks = new Gson().fromJson(new JSONArray(content).toString(), new TypeToken<ArrayList<Banks>>() {
                }.getType());
                for (Banks bean : mBanks) {
                    // Names are appended and the list is never cleared, which holds because the
                    // bank list is requested only once.
                    mBankStr.add(bean.getName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.phoneExplain.id) {
            LogUtil.log("phoneExplain", "result=" + content);
            try {
                configs = new Gson().fromJson(new JSONArray(content).toString(), new TypeToken<ArrayList<Config>>() {
                }.getType());
                for (Config config : configs) {
                    // Only the first config entry whose key matches is used.
                    if ("银行预留手机说明".equals(config.getItemKey())) {
                        phoneExplain = config.getItemValue();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.getUrl.id) {
            try {
                JSONObject js = new JSONObject(content);
                if (js.getInt("code") == 0) {
                    String result = js.getString("result");
                    // Code 0 means a path is available; for example a result of "/p/x" becomes
                    // BASE_HOST_H5APP + "/#/p/x", and both the bank-protocol link and the joining
                    // text are shown.
                    bankUrl = API.BASE_HOST_H5APP + "/#" + result;
                    tvAgreeBankProtocol.setVisibility(View.VISIBLE);
                    andText.setVisibility(View.VISIBLE);
                } else {
                    bankUrl = "";
                    // Without a URL the bank-protocol link and its joining text are hidden, so
                    // only the platform agreement remains.
                    tvAgreeBankProtocol.setVisibility(View.GONE);
                    andText.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onHttpFail(int id, int code, String content) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Commit is usable only while the agreement box is checked; unchecking greys it out and
        // disables it again.
        if (isChecked) {
            btCommit.setBackgroundResource(R.drawable.bg_main_button);
            btCommit.setEnabled(true);
        } else {
            btCommit.setBackgroundResource(R.drawable.bg_unable_gray);
            btCommit.setEnabled(false);
        }
    }
}
