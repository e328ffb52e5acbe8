/*
 * Runs the loan application screen. The user sets an amount with the slider or by typing, then
 * picks a bank card, a repayment type, a term and optionally a coupon, and the server returns a
 * repayment plan for that choice. Requests go out from onCreate and onResume through
 * Happ.netManager, and every reply comes back to onHttpSuccess keyed by API action id; many
 * replies start the next request, for example coupons, then terms, then plan. Submitting runs a
 * fixed chain: SMS code check, then either a trade-password check or camera and storage
 * permissions plus an SDK liveness check, and only then the loan or order request. Fields such as
 * mBankCard, mInfo, mTerm and iRepayType hold the current selection and are read both for the plan
 * and for the final LoanApply.
 */
package com.galtevo.hyjf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.galtevo.hyjf.adapter.TimeNumberChoiceAdapter;
import com.galtevo.hyjf.common.FileConstant;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.BankCard;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.entity.GoodsDetail;
import com.galtevo.hyjf.entity.HeTongInfo;
import com.galtevo.hyjf.entity.ImageCode;
import com.galtevo.hyjf.entity.LoanApply;
import com.galtevo.hyjf.entity.OrderData;
import com.galtevo.hyjf.entity.OrderInfoParams;
import com.galtevo.hyjf.entity.RepayPlan;
import com.galtevo.hyjf.entity.RepaymentType;
import com.galtevo.hyjf.entity.RuleType;
import com.galtevo.hyjf.entity.TurnOnConfing;
import com.galtevo.hyjf.entity.WelfareInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogPG;
import com.galtevo.hyjf.ui.dialog.DialogPicCode;
import com.galtevo.hyjf.ui.widget.MyGridView;
import com.galtevo.hyjf.util.GsonUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for HTTP replies, slider moves, the agreement checkbox and the
 * liveness SDK's pre-detect and detect callbacks. Every asynchronous result therefore lands in a
 * method on this same instance and shares its fields.
 */
public class LoanNewActivity extends BaseActivity implements HttpManager.HttpListener,
        SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, DetectCallback, PreCallback {
    private String mPageName = "LoanNewActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_available_credit)
    TextView tvAvailableCredit;
    @BindView(R.id.tv_loan_money)
    EditText tvLoanMoney;
    @BindView(R.id.rl_bank_cards)
    RelativeLayout rlBanks;
    @BindView(R.id.et_bank_cards)
    EditText etBanks;
    @BindView(R.id.tv_bank)
    TextView tvMoreBank;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.et_total_interest)
    EditText etInterest;
    @BindView(R.id.tv_repay_plan)
    TextView tvRepayPlan;
    @BindView(R.id.gridView)
    MyGridView mGridView;
    @BindView(R.id.gridView2)
    MyGridView mGridView2;
    /**
     * adapter drives mGridView from termList1 and adapter2 drives mGridView2 from termList2. Only
     * one grid is visible at a time, and getPayPlan takes the term from whichever grid is visible.
     */
    private TimeNumberChoiceAdapter adapter, adapter2;
    @BindView(R.id.et_sms_code)
    EditText etCode;
    @BindView(R.id.et_welfare)
    EditText etWelfare;
    @BindView(R.id.btn_get_code)
    Button btnCode;
    @BindView(R.id.check_agree)
    CheckBox checkAgree;
    @BindView(R.id.btn_loan)
    Button btnLoan;
    @BindView(R.id.tv_agree_protocol)
    TextView agreeMent;
    @BindView(R.id.et_repay_type)
    EditText etRepayType;
    @BindView(R.id.rl_total_fee)
    RelativeLayout rlTotalFee;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.brandTv)
    TextView brandTv;
    @BindView(R.id.modelTv)
    TextView modelTv;
    @BindView(R.id.memoryTv)
    TextView memoryTv;
    @BindView(R.id.deviceCodeTv)
    TextView deviceCodeTv;
    @BindView(R.id.priceRightIv)
    ImageView priceRightIv;
    @BindView(R.id.param1ListLl)
    LinearLayout param1ListLl;
    @BindView(R.id.product1Ll)
    LinearLayout product1Ll;

    @BindView(R.id.product1NameTv)
    TextView product1NameTv;
    @BindView(R.id.product1PriceTv)
    TextView product1PriceTv;

    @BindView(R.id.brand2Tv)
    TextView brand2Tv;
    @BindView(R.id.model2Tv)
    TextView model2Tv;
    @BindView(R.id.memory2Tv)
    TextView memory2Tv;
    @BindView(R.id.deviceCode2Tv)
    TextView device2CodeTv;
    @BindView(R.id.priceRight2Iv)
    ImageView priceRight2Iv;
    @BindView(R.id.param2ListLl)
    LinearLayout param2ListLl;
    @BindView(R.id.product2Ll)
    LinearLayout product2Ll;

    @BindView(R.id.product2NameTv)
    TextView product2NameTv;
    @BindView(R.id.product2PriceTv)
    TextView product2PriceTv;

    @BindView(R.id.allProductIv)
    ImageView allProductIv;

    @BindView(R.id.warmtip)
    TextView warmTip;

    @BindView(R.id.orderLl)
    LinearLayout orderLl;

    @BindView(R.id.productRl)
    RelativeLayout productRl;

    /**
     * Reused for two parsed lists, first the loan-term config entries and later the homeConfig
     * children; each reply replaces the list wholesale.
     */
    private List<Config> configs = new ArrayList<>();
    /**
     * termList1 receives the comma-split terms from the loan-term config and termList2 the fixed
     * term "3". Both are appended to on each loan-term reply, which in the shown code is requested
     * once per screen.
     */
    private ArrayList<String> termList = new ArrayList<>(), termList1 = new ArrayList<>(), termList2 = new ArrayList<>();
    /**
     * Grid items built from termList1 and termList2; the one item flagged true is drawn as the
     * current choice.
     */
    private List<RuleType> listTime = new ArrayList<>(), listTime1 = new ArrayList<>(), listTime2 = new ArrayList<>();
    /**
     * Cards from the last getBankCards reply. choiceBankList holds their display labels in the
     * same order, so one picker index selects the matching card in both lists.
     */
    private List<BankCard> mBankCards = new ArrayList<>();
    private List<String> choiceBankList = new ArrayList<>();
    private List<RepayPlan> plans = new ArrayList<>();
    private List<RepaymentType> repaymentTypes = new ArrayList<>();
    /**
     * Read from the code field at the start of every click and placed in the verify URL path.
     */
    private String smsCode = "";
    /**
     * The image-code answer and its uuid ride along with the next SMS request and are then reset
     * to empty, so later requests go out without them until the server asks again.
     */
    private String picCode = "";
    private String picUuid = "";
    /**
     * Image data from the last image-code reply; it is handed to the dialog when it opens and to
     * listener on refresh.
     */
    private String picCodeSource = "";
    private CountDownTimer timer;
    /**
     * mTerm1 and mTerm2 are the selected terms of the two grids. getPayPlan copies one of them
     * into mTerm, which loadApply later parses. amount is re-read from the amount field before
     * each use.
     */
    private String terms, mTerm1, mTerm2, mTerm, amount, mProtocolUrl, mProtocolName;
    /**
     * The selected card, null until the user picks one or a card flagged default arrives. Its
     * single-transaction limit caps the amount in several places.
     */
    private BankCard mBankCard;
    /**
     * The chosen coupon. Null means no coupon, which drops the gift code from the plan URL and
     * sends an empty coupon code with the application.
     */
    private WelfareInfo mInfo;
    private Handler handler = new Handler();
    /**
     * welfareInfoList holds every coupon from the server; canBeUseList holds those whose minimum
     * the current amount meets and is what WelfareActivity indexes; flagList is a sorted copy used
     * only to find the best coupon.
     */
    private List<WelfareInfo> welfareInfoList = new ArrayList<>();
    private List<WelfareInfo> canBeUseList = new ArrayList<>();
    private List<WelfareInfo> flagList = new ArrayList<>();

    /**
     * Set just before the program itself changes the amount text, so the next afterTextChanged
     * only clears it instead of scheduling delayRun again.
     */
    private boolean isSeekbar;
    /**
     * Balance from the Credit extra; it sets the slider range and is the amount shown at the
     * slider's top step.
     */
    private double availableCredit;
    private String totalInterest, totalAmount, totalFee;
    //传至服务器的还款类型
    private int iRepayType = 2;
    //页面显示的还款类型文字
    private List<String> repayType = new ArrayList<>();
    private RepaymentType selectedTye;
    /**
     * Set when the user types, so the slider move that delayRun makes afterwards is ignored by
     * onProgressChanged and does not rewrite the typed value.
     */
    private boolean isIntput;
    /**
     * True while the image-code dialog is open; a new image reply then updates that dialog through
     * listener instead of opening a second one.
     */
    private boolean isShowing;
    private PostFormBuilder builder;
    private String mClassify, mobileNum;
    /**
     * mMax is the balance in whole hundreds, so 3250 gives 32. The slider runs from 0 to mMax
     * minus 5, and mProgress is progress plus 5, so slider 0 means 500.
     */
    private int mProgress, mMax;
    private long userId;
    /**
     * Data returned by LivenessActivity with its result; checkFace sends it with the uploaded face
     * path.
     */
    private String delta;
    private Credit mCredit;
    /**
     * Face image written by getFileFromBytes from the liveness result and sent by upLoadFace.
     */
    private File file;
    private ImageCode imageCode;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    /**
     * Separate storage codes let onRequestPermissionsResult tell whether a grant should continue
     * to the face check or to the contract preview.
     */
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 101;
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE_DOWNLOAD = 102;
    private MegLiveManager megLiveManager;
    /**
     * Request codes for onActivityResult: the liveness screen, the trade-password screen and the
     * coupon picker. The all-files settings screens use the literal codes 2590 for preview and
     * 2591 for the face check.
     */
    private static final int PAGE_INTO_LIVENESS = 200;
    private static final int GET_INPUT_PWD = 201;
    private static final int WELFARE_POS = 10010;
    /**
     * External order number from the intent. When present, the order is fetched on create and the
     * application carries the user id and the order's trade number.
     */
    private String orderNum;
    /**
     * Number of goods in the external order, 0 when there is none. While it is non-zero delayRun
     * leaves the amount text unrounded, and the second product row is only reshown when it is 2.
     */
    private int productCount = 0;

    /**
     * Expanded state of the whole product block and of each product's detail list, flipped by the
     * header clicks in onViewClicked.
     */
    private Boolean isShowAllProduct = true;
    private Boolean isShowProduct1 = true;
    private Boolean isShowProduct2 = true;

    /**
     * Trade number of the external order, sent as tradeNo when applying.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_new);
        ButterKnife.bind(this);
        initView();
        getCredit();
        getTurnOnType();
        // Besides loading coupons, this starts the chain coupons, terms, term grid and first plan,
        // because the coupon reply triggers getTerms.
        getWelfare();
        getRepaymentType();
        getOrderData();
        // 设置输入框内容的显示。为了提高代码美观性，亦可以在布局文件中设置
        tvLoanMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        tvLoanMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: every edit cancels the pending check and schedules a fresh one 1.5 s
                // later, so delayRun runs once typing pauses.
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }
                // Edits made by the program arrive with isSeekbar set and only consume it; real
                // typing marks isIntput so the coming slider move is ignored.
                if (isSeekbar) {
                    isSeekbar = false;
                } else {
                    isIntput = true;
                    handler.postDelayed(delayRun, 1500);
                }
            }
        });
        isSeekbar = false;
        // Kept for the preDetect and startDetect calls made later in the face-check chain.
        megLiveManager = MegLiveManager.getInstance();
    }


    @Override
    protected void onResume() {
        super.onResume();

        getBankCards();
        initData();
    }

    private void initData() {
        // The reply is handled by getHomeConfigSuccess, which sets the agreement name and the
        // contract link.
        Happ.netManager.AsynGet(this, API.homeConfig, API.BASE_HOST + API.homeConfig.allName);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown so its ticks and finish no longer touch the button after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        mClassify = SpUtils.getString(mContext, "main_product");
        // user_id defaults to 0 when not stored; it goes into the coupon URL and the contract
        // preview URL.
        userId = SpUtils.getLong(mContext, "user_id", 0);
        tvTitle.setText("申请借款");
        llBack.setVisibility(View.VISIBLE);
        tvMoreBank.setVisibility(View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(this);
        checkAgree.setOnCheckedChangeListener(this);
        // An empty stored mobile makes the get-code button do nothing after the card check passes.
        mobileNum = SpUtils.getString(mContext, "user_mobile", "");
    }

    /**
     * 获取借款期数
     */
    private void getTerms() {
        Happ.netManager.AsynGet(this, API.loanTerm, API.BASE_HOST + API.loanTerm.allName);
    }

    /**
     * 获取银行卡列表
     */
    private void getBankCards() {
        Happ.netManager.AsynGet(this, API.getBankCards, API.BASE_HOST + API.getBankCards.allName);
    }

    /**
     * 获取还款类型列表
     */
    private void getRepaymentType() {
        Happ.netManager.AsynGet(this, API.getRepaymentType, API.BASE_HOST + API.getRepaymentType.allName);
    }

    /**
     * 获取借款开关配置
     */
    private void getTurnOnType() {
        Happ.netManager.AsynGet(this, API.loanTurnOn, API.BASE_HOST + API.loanTurnOn.allName);
    }

    private void getCredit() {
        // The Credit must be passed as availlable_credit, because its balance is read at once with
        // no null check before use.
        Intent intent = getIntent();
        mCredit = (Credit) intent.getSerializableExtra("availlable_credit");
        availableCredit = mCredit.getBalance();
        // Example: balance 3250 gives mMax 32 and a slider max of 27; progress 27 then maps back
        // to mMax, which shows the full 3250 rather than 3200.
        mMax = (int) (availableCredit / 100);
        seekBar.setMax(mMax - 5);
        tvLoanMoney.setText("" + (int) availableCredit);
        Log.d("trackLoanMoney", "4");
        tvAvailableCredit.setText("" + (int) availableCredit);
        // Below 500, the floor the slider and delayRun enforce, the amount field, code button,
        // loan button and agreement box are disabled, interest and plan are hidden, and the slider
        // max is pinned at 0.
        if (availableCredit < 500.0) {
            seekBar.setMax(0);
            tvLoanMoney.setFocusable(false);//设置输入框不可聚焦，即失去焦点和不可输入
            tvLoanMoney.setFocusableInTouchMode(false);//设置输入框不可聚焦
            tvLoanMoney.setEnabled(false);//设置输入框不可点击
            etInterest.setVisibility(View.GONE);
            tvRepayPlan.setVisibility(View.GONE);
            btnCode.setEnabled(false);
            btnLoan.setEnabled(false);
            checkAgree.setEnabled(false);
        }
    }

    /**
     * 获取优惠券
     */
    private void getWelfare() {
        // The URL path is the user id followed by 0.
        Happ.netManager.AsynGet(this, API.getGift, API.BASE_HOST + API.getGift.allName + "/" + userId + "/0");
    }

    public void goBack(View view) {
        finish();
    }

    public void moreBank(View view) {
        // Opens the supported-banks page inside AgreementActivity with its own title.
        Intent intent = new Intent(mContext, AgreementActivity.class);
        intent.putExtra("agreement_title", "支持银行");
        intent.putExtra("url", "http://m.loanapp.example/#/webView/bankInfoNo");
        startActivity(intent);
    }

    @OnClick({R.id.tv_agree_protocol, R.id.tv_repay_plan, R.id.btn_loan, R.id.btn_get_code, R.id.et_bank_cards, R.id.et_welfare, R.id
            .rl_bank_cards, R.id.et_repay_type, R.id.productRl, R.id.product1Rl, R.id.product2Rl})
    public void onViewClicked(View view) {
        // The code is read on every click, though only the loan branch uses it, so verifySmsCode
        // always sees the field as it was at the moment of the click.
        smsCode = etCode.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_get_code:
                // A code is only requested once a card is chosen; the message differs by whether
                // any card is bound at all.
                if (null == mBankCard) {
                    if (mBankCards.size() != 0) {
                        ToastUtils.showToast(mContext, "请选择银行卡");
                    } else {
                        ToastUtils.showToast(mContext, "请绑定银行卡");
                    }
                    return;
                }
                if (!TextUtils.isEmpty(mobileNum)) {
                    getSmsCode();
                }
                break;
            case R.id.btn_loan:
                //先验证短信验证码是否正确
                //短信验证码正确后在跳入到活体验证
                amount = tvLoanMoney.getText().toString().trim();
                // Checks run in the order card, SMS code, amount, card limit, and the first
                // failure shows a message and stops. Only then is the code verified, and the rest
                // of the chain continues from that reply.
                if (null == mBankCard) {
                    if (mBankCards.size() != 0) {
                        ToastUtils.showToast(mContext, "请选择银行卡");
                    } else {
                        ToastUtils.showToast(mContext, "请绑定银行卡");
                    }
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showToast(mContext, "请输入金额");
                    return;
                }

                // Unlike showLimit, this dialog only closes; the amount stays as entered so the
                // user can lower it or change card.
                if ((mBankCard != null) && (Double.parseDouble(amount) > mBankCard.getSingleLimit())) {
                    final CustomDialogPG customDialogPG = new CustomDialogPG(this, R.style.Dialog, "单笔借款金额超过签约银行卡限额，请分次提取或变更签约银行卡");
                    customDialogPG.setCancelable(false);
                    customDialogPG.setOnCusPgClickListener(new CustomDialogPG.OnCusPgClickListener() {
                        @Override
                        public void onCusPgClick(View v) {
                            customDialogPG.dismiss();
                        }
                    });
                    customDialogPG.show();
                    return;
                }

                verifySmsCode();
                break;
            case R.id.et_bank_cards:
            case R.id.rl_bank_cards:
                // With cards bound a picker lists choiceBankList; with none the user is sent to
                // bind a card, and onResume reloads the list afterwards.
                if (mBankCards.size() != 0) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener
                            () {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            etBanks.setText(choiceBankList.get(options1));
                            // The picker index is used for both lists, which stay aligned because
                            // the card reply fills them together.
                            mBankCard = mBankCards.get(options1);
                            // Picking a card whose limit is below the current amount resets the
                            // amount to 500 through showLimit.
                            if ((mBankCard != null) && !TextUtils.isEmpty(tvLoanMoney.getText().toString().trim())
                                    && (Double.parseDouble(tvLoanMoney.getText().toString().trim()) > mBankCard.getSingleLimit())) {
                                showLimit();
                            }
                        }
                    })
                            .setSubmitText("确定")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("")//标题
                            .setSubCalSize(18)//确定和取消文字大小
                            .setSubmitColor(getResources().getColor(R.color.blue_2))//确定按钮文字颜色
                            .setCancelColor(getResources().getColor(R.color.blue_2))//取消按钮文字颜色
                            .setBgColor(Color.WHITE)//滚轮背景颜色 Night Mode
                            .setContentTextSize(18)//滚轮文字大小
                            .setLinkage(false)//设置是否联动，默认true
                            .setLabels("", "", "")//设置选择的三级单位
                            .setCyclic(false, false, false)//循环与否
                            .setSelectOptions(0, 0, 0)  //设置默认选中项
                            .setOutSideCancelable(true)//点击外部dismiss default true
                            .isDialog(false)//是否显示为对话框样式
                            .build();
                    pvOptions.setPicker(choiceBankList);//二级选择器
                    pvOptions.show();
                } else {
                    Intent intent = new Intent(this, BankChoiceActivity.class);
                    intent.putExtra("choice_bank_type", "add");
                    startActivity(intent);
                }
                break;
            case R.id.et_repay_type:
                if (repayType.size() != 0) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener
                            () {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            etRepayType.setText(repayType.get(options1));
                            // Choosing a repayment type switches back to the first term grid and
                            // asks for a new plan with the type's numeric value.
                            selectedTye = repaymentTypes.get(options1);
                            //获取还款类型的int值传送至服务器
                            iRepayType = selectedTye.getValue();
                            mGridView.setVisibility(View.VISIBLE);
                            mGridView2.setVisibility(View.GONE);
                            getPayPlan();
                        }
                    })
                            .setSubmitText("确定")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("")//标题
                            .setSubCalSize(18)//确定和取消文字大小
                            .setSubmitColor(getResources().getColor(R.color.blue_2))//确定按钮文字颜色
                            .setCancelColor(getResources().getColor(R.color.blue_2))//取消按钮文字颜色
                            .setBgColor(Color.WHITE)//滚轮背景颜色 Night Mode
                            .setContentTextSize(18)//滚轮文字大小
                            .setLinkage(false)//设置是否联动，默认true
                            .setLabels("", "", "")//设置选择的三级单位
                            .setCyclic(false, false, false)//循环与否
                            .setSelectOptions(0, 0, 0)  //设置默认选中项
                            .setOutSideCancelable(true)//点击外部dismiss default true
                            .isDialog(false)//是否显示为对话框样式
                            .build();
                    pvOptions.setPicker(repayType);//二级选择器
                    pvOptions.show();
                }
                break;
            case R.id.et_welfare:
                // A coupon can only be picked once there is an amount, since canBeUseList depends
                // on it.
                String money = tvLoanMoney.getText().toString();
                if ("".equals(money)) {
                    ToastUtils.showToast(mContext, "请输入金额");
                    return;
                }

                //选择优惠券
                Intent intent = new Intent(mContext, WelfareActivity.class);
                // WelfareActivity returns an index into this same list, which onActivityResult
                // reads back.
                intent.putExtra("welfare_canbe_use", (Serializable) canBeUseList);
                this.startActivityForResult(intent, WELFARE_POS);
                break;
            case R.id.productRl:
                // Collapsing hides both product rows; expanding always reshows the first and the
                // second only for a two-product order.
                if (isShowAllProduct) {
                    allProductIv.setImageResource(R.mipmap.ic_arrow_right_grey);
                    isShowAllProduct = false;
                    product1Ll.setVisibility(View.GONE);
                    product2Ll.setVisibility(View.GONE);
                } else {
                    allProductIv.setImageResource(R.mipmap.ic_arrow_down_grey);
                    isShowAllProduct = true;
                    product1Ll.setVisibility(View.VISIBLE);
                    if (productCount == 2) {
                        product2Ll.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.product1Rl:
                // Toggles the first product's detail list and its arrow; the second product header
                // below works the same way.
                if (isShowProduct1) {
                    priceRightIv.setImageResource(R.mipmap.ic_arrow_right_grey);
                    isShowProduct1 = false;
                    param1ListLl.setVisibility(View.GONE);
                } else {
                    priceRightIv.setImageResource(R.mipmap.ic_arrow_down_grey);
                    isShowProduct1 = true;
                    param1ListLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.product2Rl:
                if (isShowProduct2) {
                    priceRight2Iv.setImageResource(R.mipmap.ic_arrow_right_grey);
                    isShowProduct2 = false;
                    param2ListLl.setVisibility(View.GONE);
                } else {
                    priceRight2Iv.setImageResource(R.mipmap.ic_arrow_down_grey);
                    isShowProduct2 = true;
                    param2ListLl.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_agree_protocol:
                LogUtil.log("url--" + mProtocolUrl);
                //动态权限申请后预览合同
                requestWriteExternalDownLoad();
                break;
            case R.id.tv_repay_plan:
                // The plan screen opens only after a plan reply has filled plans; the totals
                // passed with it come from the same reply.
                if (null != mCredit) {
                    if (plans.size() == 0) {
                        return;
                    }
                    Intent planIntent = new Intent(mContext, LoanRepayActivity.class);
                    planIntent.putExtra("repay_plan_list", (Serializable) plans);
                    planIntent.putExtra("total_interest", totalInterest);
                    planIntent.putExtra("total_principal", totalAmount);
                    planIntent.putExtra("total_fee", totalFee);
                    startActivity(planIntent);
                }
                break;
        }
    }

    private Runnable delayRun = new Runnable() {
        // Runs after typing pauses: clamps the amount into the range 500 to balance, rounds it
        // down to whole hundreds, checks the card limit, moves the slider and re-picks the coupon,
        // which also requests a new plan.
        @Override
        public void run() {
            //handler自带方法实现定时器
            isSeekbar = true;
            handler.removeCallbacks(delayRun);

            String money = tvLoanMoney.getText().toString().trim();
            // An empty field or a value under 500 both reset to the 500 floor with the slider at
            // its start; a value over the balance resets to the whole balance with the slider at
            // its end.
            if (TextUtils.isEmpty(money)) {
                tvLoanMoney.setText("500");
                Log.d("trackLoanMoney", "1");
                tvLoanMoney.setSelection(tvLoanMoney.length());//将光标移至文字末尾
                seekBar.setProgress(0);
            } else if (Double.parseDouble(tvLoanMoney.getText().toString()) < 500.0) {
                tvLoanMoney.setText("500");
                Log.d("trackLoanMoney", "1");
                tvLoanMoney.setSelection(tvLoanMoney.length());//将光标移至文字末尾
                seekBar.setProgress(0);
            } else if (Double.parseDouble(tvLoanMoney.getText().toString()) > mCredit.getBalance()) {
                tvLoanMoney.setText("" + (int) mCredit.getBalance());
                Log.d("trackLoanMoney", "2");
                tvLoanMoney.setSelection(tvLoanMoney.length());//将光标移至文字末尾
                seekBar.setProgress(mMax - 5);
            }

            String moneyCount = tvLoanMoney.getText().toString().trim();
            // The cast applies before the multiply, so the value is floored to hundreds: 1234
            // gives 12.34, then 12, then 1200.
            int moneyint = (int) (Double.parseDouble(moneyCount) / 100) * 100;
            // Over the card limit, showLimit takes over and resets to 500, and the rest of this
            // run is skipped.
            if ((mBankCard != null) && (moneyint > mBankCard.getSingleLimit())) {
                showLimit();
                return;
            }
            // Only without an external order is the text replaced by the rounded value; an order
            // total stays exactly as the order gave it.
            if (0 == productCount) {
                tvLoanMoney.setText("" + moneyint);
                Log.d("trackLoanMoney", "3");
            }
            tvLoanMoney.setSelection(tvLoanMoney.length());//将光标移至文字末尾
            // Example: 1200 gives progress 7, which onProgressChanged maps back to 12 hundreds.
            seekBar.setProgress(moneyint / 100 - 5);

            choiceUseWelfare();
        }
    };

    /**
     * Blocking dialog for an amount over the selected card's limit. Closing it drops the amount to
     * 500 and the slider to 0, then re-picks the coupon and plan for that amount.
     */
    private void showLimit() {

        final CustomDialogPG customDialogPG = new CustomDialogPG(this, R.style.Dialog, "单笔借款金额超过签约银行卡限额，请分次提取或变更签约银行卡");
        customDialogPG.setCancelable(false);
        customDialogPG.setOnCusPgClickListener(new CustomDialogPG.OnCusPgClickListener() {
            @Override
            public void onCusPgClick(View v) {
                tvLoanMoney.setText("500");
                Log.d("trackLoanMoney", "5");
                tvLoanMoney.setSelection(tvLoanMoney.length());//将光标移至文字末尾
                choiceUseWelfare();
                seekBar.setProgress(0);

                customDialogPG.dismiss();
            }
        });
        customDialogPG.show();
    }

    /**
     * 验证短信验证码
     */
    private void verifySmsCode() {
        // Mobile and code go in the URL path; the boolean result in the reply decides whether
        // toCommitLoan runs.
        Log.d("trackMyLoad", "start verifySmsCode");
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.verifySmsCode, API.BASE_HOST + API.verifySmsCode.allName + "/" + mobileNum + "/" + smsCode);
    }

    /**
     * 验证交易密码
     */
    private void verifyTraCode(String trackPwd) {
        // Only the MD5 digest of the password goes into the URL path; a true result in the reply
        // leads to loadApply.
        String psw = MD5.getMD5(trackPwd);
        Happ.netManager.AsynGet(this, API.verifyTraPwd, API.BASE_HOST + API.verifyTraPwd.allName + "/" + psw);
    }

    /**
     * 预览借款合同
     */
    private void previewContract() {
        // Builds the preview URL from the current amount, repayment type, the first grid's term
        // and the card number, downloads the PDF into the PDF cache under a time-based name and
        // opens it in PdfActivity, titled with the agreement text.
        LoadingUtil.getInstance().showLoading(mContext);
        // A local copy taken straight from the field; the class-level amount is left untouched
        // here.
        String amount = tvLoanMoney.getText().toString();
        String bankcardNo = "";
        // With no card chosen the card number is sent as an empty value.
        if (null != mBankCard) {
            bankcardNo = mBankCard.getAccount();
        }
        String url = API.BASE_HOST_PDF + API.previewContract.allName + "?userId=" + userId + "&" + "amount=" + amount + "&" +
                "repayType=" + iRepayType + "&" + "term=" + mTerm1 + "&" + "bankcardNo=" + bankcardNo + "&" + "downLoadOrSee=" + "false";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileConstant.CACHE_DIR_PDF, System.currentTimeMillis() + ".pdf") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed download only the loading view closes; no message is shown.
                        LoadingUtil.getInstance().closeLoading();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LoadingUtil.getInstance().closeLoading();
                        LogUtil.log("downloadUrl", "onResponse :" + response.getAbsolutePath());
                        Intent intent = new Intent(mContext, PdfActivity.class);
                        intent.putExtra("pdrUrl", response.getAbsolutePath());
                        intent.putExtra("title", agreeMent.getText().toString());
                        startActivity(intent);
                    }
                });
    }

    private void getSmsCode() {
        // Sends the mobile with the image-code answer and uuid, which are empty unless the server
        // earlier demanded an image code. They are cleared right after, so each answer is used
        // once. A 666 failure starts the image-code flow in onHttpFail.
        builder = new PostFormBuilder();
        builder.addParams("mobile", mobileNum);
        builder.addParams("picCode", picCode);
        builder.addParams("picUuid", picUuid);
        Happ.netManager.AsynPost(this, API.getSmsCode, builder);
        picCode = "";
        picUuid = "";
    }

    /**
     * 获取外部订单
     */
    private void getOrderData() {
        // The order is fetched only when the intent carries an order number; its reply fills the
        // amount and the product rows.
        orderNum = getIntent().getStringExtra("order_number");
        if (!TextUtils.isEmpty(orderNum)) {
            Gson gson = new Gson();
            OrderInfoParams orderParams = new OrderInfoParams();
            orderParams.setRequestNo(orderNum);
            Happ.netManager.PostJson(API.getOrder, gson.toJson(orderParams), this);
        }
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        // The reply carries a uuid and image data; onHttpSuccess shows them in the image-code
        // dialog.
        builder = new PostFormBuilder();
        Happ.netManager.AsynPost(this, API.getPicCode, builder);
    }

    /**
     * Receives a new image-code source while the dialog is already open; onHttpSuccess calls it
     * whenever isShowing is true.
     */
    private OnImageChange listener;

    public interface OnImageChange {
        void change(String path);
    }

    public void setOnImageChange(OnImageChange listener) {
        this.listener = listener;
    }

    /**
     * 确认提交借款
     */
    private void toCommitLoan() {
        // Both stored flags true means a trade password exists and a face check already passed, so
        // only the password is asked for; otherwise the face-check chain starts with the camera
        // permission.
        Log.d("trackMyLoad", "toCommitLoan 111");
        //判断是否设置交易密码和是否进行了人脸识别
        if (SpUtils.getBoolean(mContext, "is_set_trade_pwd") && SpUtils.getBoolean(mContext, "is_face_check")) {
            //交易密码进行交易
            Log.d("trackMyLoad", "toCommitLoan 交易密码进行交易");
            startActivityForResult(new Intent(mContext, TradePwdInputActivity.class), GET_INPUT_PWD);
        } else {
            //人脸识别
            Log.d("trackMyLoad", "toCommitLoan 进行人脸识别");
            requestCameraPerm();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mProgress = progress + 5;
        LogUtil.log("progress", "progress=" + mProgress);
        LogUtil.log("progress", "input=" + isIntput);

        // A slider move caused by typed input, made by delayRun, leaves the typed text alone and
        // clears the flag for the next move.
        if (isIntput) {
            isIntput = false;
            return;
        }

        isSeekbar = true;

        if (mProgress == 5) {
            LogUtil.log("progress", "progress5=" + mProgress);
            tvLoanMoney.setText("500");
            tvLoanMoney.setSelection(tvLoanMoney.length());
            Log.d("trackLoanMoney", "6");
        } else if (mProgress == mMax) {
            LogUtil.log("progress", "progressMax=" + mProgress);
            tvLoanMoney.setText("" + (int) availableCredit);
            tvLoanMoney.setSelection(tvLoanMoney.length());
            Log.d("trackLoanMoney", "7");
        } else {
            LogUtil.log("progress", "progress666=" + mProgress);
            tvLoanMoney.setText("" + (mProgress * 100));
            Log.d("trackLoanMoney", "8");
            tvLoanMoney.setSelection(tvLoanMoney.length());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null == mBankCard) {
            return;
        }

        // mProgress times 100 is compared, so at the top step the check uses mMax times 100 rather
        // than the exact balance.
        if ((mBankCard != null) && (mProgress * 100) > mBankCard.getSingleLimit()) {
            showLimit();
        } else {
            choiceUseWelfare();
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPerm() {
        // First link of the face permission chain: camera, then storage, then getBizToken. Before
        // Android 6 permissions are granted at install, so it goes straight to the token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                requestWriteExternalPerm();
            }
        } else {
            getBizToken();
        }
    }

    /**
     * 请求外部存储权限
     */
    private void requestWriteExternalPerm() {
        // On Android 11 and later storage means all-files access, granted on a settings screen
        // whose result comes back with code 2591; earlier versions use the runtime
        // WRITE_EXTERNAL_STORAGE request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                ((Activity) mContext).startActivityForResult(intent, 2591);
            } else {
                getBizToken();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
                } else {
                    getBizToken();
                }
            } else {
                getBizToken();
            }
        }
    }

    private void requestWriteExternalDownLoad() {
        // Same storage checks as requestWriteExternalPerm, but every granted path ends in
        // previewContract, and the codes are 2590 and the _DOWNLOAD one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                ((Activity) mContext).startActivityForResult(intent, 2590);
            } else {
                previewContract();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE_DOWNLOAD);
                } else {
                    previewContract();
                }
            } else {
                previewContract();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whichever chain asked for the permission; a denial simply stops that chain
        // without a message.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length >= 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestWriteExternalPerm();
            }
        } else if (requestCode == EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE) {
            if (grantResults.length >= 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getBizToken();
            }
        } else if (requestCode == EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE_DOWNLOAD) {
            if (grantResults.length >= 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                previewContract();
            }
        }
    }

    /**
     * Carries the license result from netWorkWarranty's background thread to the main thread:
     * message 1 opens LivenessActivity, message 2 shows a license failure toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivityForResult(new Intent(LoanNewActivity.this, LivenessActivity
                            .class), PAGE_INTO_LIVENESS);
                    break;
                case 2:
                    ToastUtils.showToast(LoanNewActivity.this, "联网授权失败！请检查网络或找服务商");
                    break;
                default:
                    break;
            }
        }
    };

    private void netWorkWarranty() {

        // The license fetch is a network call, so it runs on a new thread and reports back through
        // mHandler.
        final String uuid = ConUtil.getUUIDString(this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Manager manager = new Manager(LoanNewActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(LoanNewActivity.this);

                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(uuid);

                // A positive cached license value counts as success.
                if (licenseManager.checkCachedLicense() > 0) {
                    //"本地保存授权成功，活体Token在线获取.........."
                    mHandler.sendEmptyMessage(1);

                } else {
                    //"联网授权失败！请检查网络或找服务商"
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Only RESULT_OK results are handled; a cancelled screen leaves all state as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Back from the all-files settings screen, access is checked again, because returning
            // from it does not mean it was granted.
            if (requestCode == 2590) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        previewContract();
                    }
                }
            } else if (requestCode == 2591) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        getBizToken();
                    }
                }
            } else if (requestCode == PAGE_INTO_LIVENESS) {//验证活体
                // The liveness result is JSON whose resultcode is compared against string resource
                // ids for success and each failure kind.
                String result = dataIntent.getStringExtra("result");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int detectionResult = jsonObject.getInt("resultcode");
                    if (detectionResult == R.string.verify_success) {
                        delta = dataIntent.getStringExtra("delta");

                        Bundle bundle = dataIntent.getExtras();
                        // The image_best bytes are written to face.jpg in the image cache and
                        // uploaded; the upload reply leads on to checkFace.
                        Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                        byte[] image_best = null;
                        if (images.containsKey("image_best")) {
                            image_best = images.get("image_best");
                            file = getFileFromBytes(image_best, "face.jpg");
                        }

                        if (file.exists()) {
                            upLoadFace();
                        } else {
                            ToastUtils.showToast(this, "活体解析失败");
                        }
                    } else if (detectionResult == R.string.liveness_detection_failed_not_video) {
                        ToastUtils.showToast(this, getString(R.string.liveness_detection_failed_not_video));
                    } else if (detectionResult == R.string.liveness_detection_failed_timeout) {
                        ToastUtils.showToast(this, getString(R.string.liveness_detection_failed_timeout));
                    } else if (detectionResult == R.string.liveness_detection_failed) {
                        ToastUtils.showToast(this, getString(R.string.liveness_detection_failed));
                    } else {
                        ToastUtils.showToast(this, "人脸识别失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == GET_INPUT_PWD) {
                // The password typed in TradePwdInputActivity is checked by the server before the
                // application is sent.
                String tradePwd = dataIntent.getStringExtra("TradePwd");
                //调网络请求验证交易密码
                verifyTraCode(tradePwd);
            } else if (requestCode == WELFARE_POS) {//优惠券数据
                // default_pos indexes canBeUseList as it was passed to WelfareActivity; -1 means
                // no index came back, and then the current choice is kept.
                int default_pos = dataIntent.getIntExtra("default_pos", -1);
                String result_code = dataIntent.getStringExtra("type_result");
                if ("welfare".equals(result_code)) {
                    if (default_pos != -1) {
                        // Every coupon is unselected first so only the returned one stays marked.
                        for (int pos = 0; pos < canBeUseList.size(); pos++) {
                            WelfareInfo info = canBeUseList.get(pos);
                            info.setSelected(false);
                        }
                        mInfo = canBeUseList.get(default_pos);
                        mInfo.setSelected(true);
                        etWelfare.setText(mInfo.getName());
                    }
                } else if ("noWelfare".equals(result_code)) {
                    if (default_pos != -1) {
                        for (int pos = 0; pos < canBeUseList.size(); pos++) {
                            WelfareInfo info = canBeUseList.get(pos);
                            info.setSelected(false);
                        }
                        etWelfare.setText("");
                        mInfo = null;
                    }
                }

                // The plan is requested again whichever branch ran, so the totals reflect the
                // coupon now chosen.
                getPayPlan();
            }
        }
    }

    /**
     * 申请借款
     */
    private void loadApply() {
        // Final step, reached only after the SMS code and then the password or face check succeed.
        // amount and mTerm must be numeric strings, as both are parsed here; the term unit is
        // always 2.
        LoadingUtil.getInstance().showLoading(mContext);
        Gson gson = new Gson();
        LoanApply apply = new LoanApply();
        apply.setAmount(Double.parseDouble(amount));
        apply.setBankAccountId(mBankCard.getAccountId());
        apply.setBankcardNo(mBankCard.getAccount());
        apply.setChannel("Android");
        apply.setCoupons(mInfo == null ? "" : mInfo.getGiftCode());
        apply.setRepayType(iRepayType);
        apply.setTerm(Integer.parseInt(mTerm));
        // Orders from outside also carry the session user id and the order's trade number.
        if (!TextUtils.isEmpty(orderNum)) {
            apply.setUserId(String.valueOf(Session.getUserId()));
            apply.setTradeNo(orderId);
        }
        apply.setTermUnit(2);
        // Installment credit submits through saveOrder and other credit through loanApply;
        // onHttpSuccess checks the two replies differently.
        if (mCredit.isInstallment()) {
            Happ.netManager.PostJson(API.saveOrder, gson.toJson(apply), this);
        } else {
            Happ.netManager.PostJson(API.loanApply, gson.toJson(apply), this);
        }
    }

    /**
     * 上传人脸图像
     */
    private void upLoadFace() {
        LoadingUtil.getInstance().showLoading(mContext);
        // Multipart upload of the face file; the reply's result is a server path that checkFace
        // then sends with delta.
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("fileSign", "businessToFaceid");
        builder.addFile("file", "face.jpg", file);
        Happ.netManager.AsynPost(this, API.upLoad, builder);
    }

    /**
     * 获取活体信息
     */
    private void getBizToken() {
        // The reply's result is the biz token handed to the SDK's preDetect, which calls back
        // onPreStart and onPreFinish.
        Log.d("trackMyLoad", "start getBizToken");
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynPost(this, API.faceBizToken, new PostFormBuilder());
    }

    /**
     * 再次验证活体信息
     */
    private void verify(String bizToken, String megliveData) {
        // Sends the token and the SDK data from onDetectFinish for server verification; a code of
        // "0" in the reply leads to loadApply.
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("bizToken", bizToken);
        builder.addParams("megliveData", megliveData);
        Happ.netManager.AsynPost(this, API.faceVerifyv3, builder);
    }

    /**
     * 新建文件，并把图片写入文件
     *
     * @param buffer
     * @param fileName
     * @return
     */
    public static File getFileFromBytes(byte[] buffer, String fileName) {
        // Writes the bytes into FileConstant.CACHE_DIR_IMG, replacing any file of that name.
        // Errors are printed rather than thrown and the File is still returned, so callers check
        // exists() before use.
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(FileConstant.CACHE_DIR_IMG, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    @Override
    public void onHttpSuccess(int actionID, String result, int flag) {
        String facePath;
        Gson gson;
        Log.d("loanApply", "actionID=" + actionID);
        if (actionID == API.upLoad.id) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                facePath = jsonObject.getString("result");
                LogUtil.log("faceUpload", "path=" + facePath);
                checkFace(facePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.faceVerify.id) {
            LogUtil.log("faceVerify", "result=" + result);
            SpUtils.putBoolean(mContext, "is_face_check", true);
            ToastUtils.showToast(mContext, "人脸识别成功");
            loadApply();
        } else if (actionID == API.loanTerm.id) {
            try {
                Gson gson1 = new Gson();
                LogUtil.log("loanTerm", "result=" + result);
                JSONArray jsonArray = new JSONArray(result);
                configs = gson1.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Config>>() {
                }.getType());
                // Only the first config with the loan-term key is used; its value is a comma list
                // such as 6,12,24.
                for (Config config : configs) {
                    if ("借款期数".equals(config.getItemKey())) {
                        terms = config.getItemValue();
                        break;
                    }
                }
                if (terms != null) {
                    String[] split = terms.split(",");
                    for (String sp : split) {
                        termList1.add(sp);
                    }
                    termList2.add("3");
                }
                if (termList1.size() != 0) {
                    // The default term is 24 when offered, otherwise the last one listed: for
                    // 3,6,12 that is 12.
                    if (!Has24(termList1)) {
                        mTerm1 = termList1.get(termList1.size() - 1);
                    } else {
                        mTerm1 = "24";
                    }

                    setView(Has24(termList1));
                }

                if (termList2.size() != 0) {
                    mTerm2 = termList2.get(termList2.size() - 1);
                    setView2();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.getBankCards.id) {
            LogUtil.log("getBankCards", "result=" + result);
            try {
                gson = new Gson();
                JSONArray array = new JSONArray(result);
                // Both lists are cleared and refilled in the same pass so their indexes stay
                // aligned.
                choiceBankList.clear();
                mBankCards.clear();
                mBankCards = gson.fromJson(array.toString(), new TypeToken<ArrayList<BankCard>>() {
                }.getType());
                if (mBankCards != null && mBankCards.size() != 0) {
                    //实现默认卡提取
                    for (BankCard bankCard : mBankCards) {
                        // A card flagged default (isDefault 1) replaces the current selection on
                        // each refresh; with none flagged the earlier choice is kept.
                        if (bankCard.getIsDefault() == 1) {
                            mBankCard = bankCard;
                            break;
                        }
                    }
                    for (BankCard bankCard : mBankCards) {
                        String choice = bankCard.getName() + "(" + ParseUtils.subBankNum(bankCard.getAccount()) + ")";
                        choiceBankList.add(choice);
                    }

                }
                if (null != mBankCard) {
                    etBanks.setText(mBankCard.getName() + "(" + ParseUtils.subBankNum(mBankCard.getAccount()) + ")");
                } else {
                    // With cards but no selection the field is emptied and shows a hint; with no
                    // cards it is only emptied.
                    if (mBankCards.size() == 0) {
                        etBanks.setText("");
                    } else {
                        etBanks.setText("");
                        etBanks.setHint("请选择银行卡");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (actionID == API.loanApply.id) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultObject = jsonObject.getJSONObject("result");
                int status = resultObject.getInt("status");
                // A non-zero status only adds a processing notice; the success screen opens and
                // this one finishes either way.
                if (status != 0) {
                    ToastUtils.showToast(mContext, "交易正在处理中");
                }

                startActivity(new Intent(this, LoanSuccessActivity.class));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.saveOrder.id) {
            try {
                Log.d("loanApply", "result=" + result);
                JSONObject jsonObject = new JSONObject(result);
                String loanStatus = jsonObject.getString("code");
                // Only code "0" moves on; any other code leaves the user on this screen with no
                // message.
                if ("0".equals(loanStatus)) {
                    Log.d("loanApply", "start result=" + result);
                    startActivity(new Intent(this, LoanSuccessActivity.class));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.getSmsCode.id) {
            LogUtil.log("getSmsCode", "result=" + result);
            // The button is locked for 60 seconds from the moment the server accepts the request.
            startCountDownTimer(60);
            ToastUtils.showToast(mContext, "验证码已发送成功，请留意短信");
        } else if (actionID == API.getPicCode.id) {
            LogUtil.log("getPicCode", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject json = jsonObject.getJSONObject("result");
                Gson gson1 = new Gson();
                imageCode = gson1.fromJson(json.toString(), ImageCode.class);
                picUuid = imageCode.getUuid();
                picCodeSource = imageCode.getPicCode();

                // The first image reply opens the dialog; replies while it is open, from tapping
                // the image, only update the image through listener.
                if (!isShowing) {
                    final DialogPicCode dialogPicCode = new DialogPicCode(mContext, R.style.Dialog, 4);
                    dialogPicCode.setCancelable(false);
                    dialogPicCode.setCodeImageSource(picCodeSource);
                    dialogPicCode.setConfirmClickListener(new DialogPicCode.OnConfirmClickListener() {
                        @Override
                        public void ConfirmClick(String content) {
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showToast(mContext, "请输入图形验证码");
                            } else {
                                // The typed answer is stored and the SMS request repeated with it
                                // and the uuid from this reply.
                                picCode = content;
                                getSmsCode();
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

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (actionID == API.verifySmsCode.id) {
            LogUtil.log("verifySmsCode", "result=" + result);
            Log.d("trackMyLoad", "verifySmsCode success");
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The boolean result gates the next step: true continues to the password or face
                // check.
                boolean verifyStatus = jsonObject.getBoolean("result");
                if (verifyStatus) {
                    toCommitLoan();
                } else {
                    ToastUtils.showToast(mContext, "验证码错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.verifyTraPwd.id) {
            LogUtil.log("verifySmsCode", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean verifyStatus = jsonObject.getBoolean("result");
                if (verifyStatus) {
                    loadApply();
                } else {
                    ToastUtils.showToast(mContext, "交易密码错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.repayPlan1.id) {
            try {
                LogUtil.log("repayPlan1", "result=" + result);
                gson = new Gson();
                JSONObject jsonObject = new JSONObject(result);
                // The totals are kept as strings for LoanRepayActivity, and plans feeds the same
                // screen.
                totalInterest = jsonObject.getString("totalInterest");
                totalAmount = jsonObject.getString("totalAmount");
                totalFee = jsonObject.getString("totalFee");
                JSONArray jsonArray = jsonObject.getJSONArray("planList");
                plans = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<RepayPlan>>() {
                }.getType());
                etInterest.setText(totalInterest);
                tvTotalFee.setText(totalFee);
                if (Double.parseDouble(totalFee) > 0) {
                    //债务管理服务费不为0，则展示手续费用
                    rlTotalFee.setVisibility(View.VISIBLE);
                } else {
                    rlTotalFee.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.getGift.id) {
            try {
                LogUtil.log("getGift", "result=" + result);
                JSONArray jsonArray = new JSONArray(result);
                welfareInfoList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<WelfareInfo>>() {
                }.getType());
                // Terms are requested only once coupons are known, because building the term grid
                // calls choiceUseWelfare, which reads welfareInfoList.
                getTerms();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.homeConfig.id) {
            getHomeConfigSuccess(result);
        } else if (actionID == API.getRepaymentType.id) {
            LogUtil.log("getRepaymentType", "result=" + result);
            try {
                gson = new Gson();
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                String resultData = jsonArray.toString();
                repayType.clear();
                repaymentTypes.clear();

                repaymentTypes = gson.fromJson(resultData, new TypeToken<ArrayList<RepaymentType>>() {
                }.getType());
                if (repaymentTypes.size() != 0) {
                    // Each type overwrites iRepayType and the shown title, so the last type in the
                    // list becomes the default; repayType keeps the titles in order for the
                    // picker.
                    for (RepaymentType type : repaymentTypes) {
                        repayType.add(type.getTitle());
                        iRepayType = type.getValue();
                        etRepayType.setText(type.getTitle());
                        mGridView.setVisibility(View.VISIBLE);
                        mGridView2.setVisibility(View.GONE);
                    }
                }

                // getPayPlan returns early while no term is known yet; setView asks again once the
                // terms arrive.
                getPayPlan();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionID == API.loanTurnOn.id) {
            LogUtil.log("getRepaymentType turn on", "result=" + result);
            try {
                gson = new Gson();
                JSONArray jsonArray = new JSONArray(result);
                List<TurnOnConfing> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<TurnOnConfing>>() {
                }.getType());
                // Only the first entry counts: value "1" disables typing in the amount field,
                // leaving only the slider.
                TurnOnConfing turnOnConfing = list.get(0);
                if (turnOnConfing.getItemValue().equals("1")) {
                    tvLoanMoney.setEnabled(false);
                }
            } catch (JSONException e) {
            }
        } else if (actionID == API.faceBizToken.id) {
            LogUtil.log("repayPlan1", "result=" + result);
            Log.d("trackMyLoad", "start getBizToken success");
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultstr = jsonObject.getString("result");
                Log.d("trackMyLoad", "start getBizToken " + resultstr);
                // The result string is the biz token; language and SDK host are fixed, and this
                // activity receives the pre-detect callbacks.
                megLiveManager.preDetect(this, resultstr, "zh", "https://api.megvii.com", this);
            } catch (JSONException e) {
                Log.d("trackMyLoad", "start JSONException " + e.getMessage());
            }
        } else if (actionID == API.faceVerifyv3.id) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String loanStatus = jsonObject.getString("code");
                // Code "0" means the face matched: the flag is stored and the loan submitted.
                // Other codes end the flow silently.
                if ("0".equals(loanStatus)) {
                    LogUtil.log("faceVerify", "result=" + result);
                    SpUtils.putBoolean(mContext, "is_face_check", true);
                    ToastUtils.showToast(mContext, "人脸识别成功");
                    loadApply();
                }
            } catch (JSONException e) {
            }
        } else if (actionID == API.getOrder.id) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String loanStatus = jsonObject.getString("code");
                // The order total replaces the amount field, goods one and two fill the product
                // rows, and productCount records how many goods there are.
                if ("0".equals(loanStatus)) {
                    String resultStr = jsonObject.getString("result");
                    OrderData orderData = new Gson().fromJson(resultStr, OrderData.class);
                    if (orderData != null) {
                        tvLoanMoney.setText("" + (int) orderData.getTotalAmount());
                        Log.d("trackLoanMoney", "9");
                        orderId = orderData.getTradeNo();
                        orderLl.setVisibility(View.VISIBLE);
                        productCount = orderData.getGoodsDetail().size();
                        if (orderData.getGoodsDetail().size() >= 1) {
                            product1Ll.setVisibility(View.VISIBLE);
                            GoodsDetail goodsDetail = orderData.getGoodsDetail().get(0);
                            product1NameTv.setText(goodsDetail.getGoodsName());
                            product1PriceTv.setText("¥" + goodsDetail.getPrice());
                            brandTv.setText("品牌：" + goodsDetail.getBrand());
                            modelTv.setText("型号：" + goodsDetail.getModel());
                            memoryTv.setText("内存/容量：" + goodsDetail.getMemoryCapacity());
                            deviceCodeTv.setText("编码：" + goodsDetail.getImei());
                        }
                        if (orderData.getGoodsDetail().size() == 2) {
                            product2Ll.setVisibility(View.VISIBLE);
                            GoodsDetail goodsDetail = orderData.getGoodsDetail().get(1);
                            product2NameTv.setText(goodsDetail.getGoodsName());
                            product2PriceTv.setText("¥" + goodsDetail.getPrice());
                            brand2Tv.setText("品牌：" + goodsDetail.getBrand());
                            model2Tv.setText("型号：" + goodsDetail.getModel());
                            memory2Tv.setText("内存/容量：" + goodsDetail.getMemoryCapacity());
                            device2CodeTv.setText("编码：" + goodsDetail.getImei());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first root element's children are the config items. The contract item's value is JSON
     * with escaping backslashes, stripped before parsing its list. Every entry whose classify
     * matches the session's sets the contract link and name, so the last match wins.
     */
    private void getHomeConfigSuccess(String result) {
        try {
            JSONArray rootArray = new JSONArray(result);
            JSONArray jsonArray = rootArray.getJSONObject(0).getJSONArray("children");
            configs = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<Config>>() {
            }.getType());
            GsonUtils<HeTongInfo> gsonUtils;
            for (Config bean : configs) {
                if ("合同".equals(bean.getItemKey())) {
                    String doc = bean.getItemValue();
                    String contractJson = doc.replace("\\", "");
                    JSONObject contractObject = new JSONObject(contractJson);
                    JSONArray contractArray = contractObject.getJSONArray("list");
                    gsonUtils = new GsonUtils<>();
                    List<HeTongInfo> tempList = gsonUtils.analysisList(contractArray, HeTongInfo.class);
                    if (tempList != null && tempList.size() > 0) {
                        for (HeTongInfo tb : tempList) {
                            if (Session.getClassify().equals(tb.getClassify())) {
                                mProtocolUrl = tb.getUrl();
                                mProtocolName = tb.getName();
                                agreeMent.setText("《" + mProtocolName + "》");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 智能选择优惠券
     */
    private void choiceUseWelfare() {
        // Picks the best usable coupon for the current amount, then requests a new plan. The
        // chosen coupon is cleared first, so with an empty amount or no usable coupon none is
        // applied.
        String money = tvLoanMoney.getText().toString();
        mInfo = null;
        etWelfare.setText("");
        if (!"".equals(money) && welfareInfoList != null) {
            canBeUseList.clear();
            flagList.clear();

            for (WelfareInfo info : welfareInfoList) {
                // Usable means the amount meets the coupon's minimum: 1000 qualifies for a minimum
                // of 1000 but not for 1500.
                if (Double.parseDouble(money) >= info.getMinAmount()) {//能够用的优惠券
                    canBeUseList.add(info);
                }
            }

            // Sorting a copy keeps canBeUseList in server order, which is the order
            // WelfareActivity shows and indexes.
            flagList.addAll(canBeUseList);
            if (canBeUseList.size() != 0) {
                for (WelfareInfo info : canBeUseList) {
                    info.setSelected(false);
                }

                // 优惠额度高的在前，额度相同时创建时间晚的在前
                Collections.sort(flagList, new Comparator<WelfareInfo>() {
                    @Override
                    public int compare(WelfareInfo lhs, WelfareInfo rhs) {
                        int distance = (int) (rhs.getDiscount() - lhs.getDiscount());
                        if (distance == 0) {
                            return Long.compare(switchTime(rhs.getCreatetime()), switchTime(lhs.getCreatetime()));
                        } else {
                            return distance;
                        }
                    }
                });

                // The top of the sorted copy wins and is marked selected in canBeUseList by
                // matching gift code.
                mInfo = flagList.get(0);
                for (WelfareInfo info : canBeUseList) {
                    if (mInfo.getGiftCode().equals(info.getGiftCode())) {
                        info.setSelected(true);
                        break;
                    }
                }
                etWelfare.setText(mInfo.getName());
            }
        }
        amount = tvLoanMoney.getText().toString().trim();
        getPayPlan();
    }

    private long switchTime(String creattime) {
        // Parses yyyy-MM-dd HH:mm:ss in the China locale to epoch millis; an unparsable time gives
        // 0, which sorts last in the newest-first tie break.
        long time_i = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Calendar cal = Calendar.getInstance();
            cal.setTime(df.parse(creattime));
            time_i = cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_i;
    }

    @Override
    public void onHttpFail(int actionID, int errorCode, String failReason) {
        // Only SMS request failures are acted on: error 666 means an image code is required, which
        // starts getPicCode. Other failures are only logged.
        LogUtil.log("getCode", "errorCode=" + errorCode + "," + "failWhy=" + failReason);
        if (actionID == API.getSmsCode.id) {
            if (errorCode == 666) {
                getPicCode();
            }
        }
    }

    private void startCountDownTimer(int time) {
        //总时间，间隔时间
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                btnCode.setBackgroundResource(R.drawable.bg_unable_gray);
                btnCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnCode.setText("获取验证码");
                btnCode.setBackgroundResource(R.drawable.bg_main_button_stroke);
                btnCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * 显示可选的期数
     *
     * @param has24
     */
    private void setView(boolean has24) {
        // Builds grid items from termList1 with one marked selected: 24 when has24, else the last
        // item, matching the mTerm1 default chosen just before. A tap updates mTerm1 and refreshes
        // coupon and plan, and the closing call requests the first plan now that a term exists.
        for (int i = 0; i < termList1.size(); i++) {
            RuleType ruleType;
            if (has24) {
                if ("24".equals(termList1.get(i))) {
                    ruleType = new RuleType("type", "24", true);
                } else {
                    ruleType = new RuleType("type", termList1.get(i), false);
                }
            } else {
                if (i == termList1.size() - 1) {
                    ruleType = new RuleType("type", termList1.get(i), true);
                } else {
                    ruleType = new RuleType("type", termList1.get(i), false);
                }
            }
            listTime1.add(ruleType);
        }
        adapter = new TimeNumberChoiceAdapter(listTime1, this);
        mGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(new TimeNumberChoiceAdapter.OnClickListener() {
            @Override
            public void click(int position) {
                LogUtil.log("YiLog", "" + termList1.get(position));
                mTerm1 = termList1.get(position);
                choiceUseWelfare();
            }
        });
        choiceUseWelfare();
    }

    private void setView2() {
        // Same as setView for termList2 and mTerm2, but the initial refresh happens only if the
        // second grid is already visible.
        for (int i = 0; i < termList2.size(); i++) {
            RuleType ruleType;
            if (i == termList2.size() - 1) {
                ruleType = new RuleType("type", termList2.get(i), true);
            } else {
                ruleType = new RuleType("type", termList2.get(i), false);
            }
            listTime2.add(ruleType);
        }
        adapter2 = new TimeNumberChoiceAdapter(listTime2, this);
        mGridView2.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        adapter2.setOnClickListener(new TimeNumberChoiceAdapter.OnClickListener() {
            @Override
            public void click(int position) {
                LogUtil.log("YiLog", "" + termList2.get(position));
                mTerm2 = termList2.get(position);
                choiceUseWelfare();
            }
        });
        if (mGridView2.getVisibility() == View.VISIBLE) {
            choiceUseWelfare();
        }
    }

    private void getPayPlan() {
        // The visible grid decides the term; any repayment type choice shows the first grid.
        if (mGridView.getVisibility() == View.VISIBLE) {
            mTerm = mTerm1;
        } else {
            mTerm = mTerm2;
        }
        amount = tvLoanMoney.getText().toString().trim();

        // An emptied amount waits for delayRun, which fills it and asks for the plan again.
        if (null == mTerm || TextUtils.isEmpty(amount)) {
            return;
        }
        if (null == mInfo) {
            // URL path is amount, term and type, plus the gift code when a coupon is chosen.
            // Example: amount 1200, term 12, type 2 and no coupon end the path with 1200/12/2.
            Happ.netManager.AsynGet(this, API.repayPlan1, API.BASE_HOST
                    + API.repayPlan1.allName + "/"
                    + Integer.parseInt(amount) + "/" + mTerm + "/" + iRepayType);
        } else {
            Happ.netManager.AsynGet(this, API.repayPlan1, API.BASE_HOST
                    + API.repayPlan1.allName + "/"
                    + Integer.parseInt(amount) + "/" + mTerm + "/" + iRepayType + "/" + mInfo.getGiftCode());
        }
    }

    /**
     * 同步人脸—特征对比
     *
     * @param path
     */
    private void checkFace(String path) {
        // Sends delta with the uploaded image path; the faceVerify reply then stores the check
        // flag and submits the loan.
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("delta", delta);
        builder.addParams("image", path);
        Happ.netManager.AsynPost(this, API.faceVerify, builder);
    }

    /**
     * 是否包含24期
     *
     * @param list
     * @return
     */
    private boolean Has24(List<String> list) {
        // Exact string match, so 24 must appear in the list as an item of its own.
        boolean has24 = false;
        for (String e : list) {
            if ("24".equals(e)) {
                has24 = true;
                break;
            }
        }
        return has24;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The loan button is enabled only while the agreement box is ticked; its state before the
        // first change comes from the layout.
        if (isChecked) {
            btnLoan.setBackgroundResource(R.drawable.bg_main_button);
            btnLoan.setEnabled(true);
        } else {
            btnLoan.setBackgroundResource(R.drawable.bg_unable_gray);
            btnLoan.setEnabled(false);
        }
    }

    /**
     * 活体检测结果回调
     *
     * @param bizToken
     * @param errorCode :1000为成功
     */
    @Override
    public void onDetectFinish(String bizToken, int errorCode, String errorMessage, String megliveData) {
        // Code 1000 means the SDK capture succeeded, and its data then goes to the server for
        // verification. Any other code shows the SDK message and ends the flow.
        LoadingUtil.getInstance().closeLoading();
        if (errorCode == 1000) {
            verify(bizToken, megliveData);
        } else {
            ToastUtils.showToast(mContext, errorMessage);
        }
    }

    @Override
    public void onPreStart() {
        // Loading stays visible while the SDK prepares; onPreFinish closes it.
        LoadingUtil.getInstance().showLoading(mContext);
        Log.d("trackMyLoad", "onPreStart");
    }

    @Override
    public void onPreFinish(String bizToken, int errorCode, String errorMessage) {
        LoadingUtil.getInstance().closeLoading();
        Log.d("trackMyLoad", "onPreFinish errorCode " + errorCode + " errorMessage " + errorMessage);
        // After a good pre-detect the vertical detection type is set to 0 and capture starts;
        // loading shows again and onDetectFinish closes it.
        if (errorCode == 1000) {
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
            LoadingUtil.getInstance().showLoading(mContext);
        } else {
            ToastUtils.showToast(mContext, errorMessage);
        }
    }
}
