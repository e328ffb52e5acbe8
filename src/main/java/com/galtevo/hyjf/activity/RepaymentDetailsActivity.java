/*
 * Shows one loan's details and starts its repayment. The launching intent carries a MyLoan, and
 * each time the screen returns to the front the full loan detail is fetched again. The detail
 * response fills the screen and triggers a second request for the loan's contract links, and the
 * user's bank cards are fetched once at creation. All network replies arrive in one onHttpSuccess,
 * which tells them apart by request id. From there the user can confirm payment of the ticked
 * periods (cost check, then a web payment page) or settle early (amount query, then a confirmation
 * screen).
 */
package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.galtevo.hyjf.common.FileConstant;
import com.galtevo.hyjf.entity.BankCard;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.entity.Plan;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.DisplayUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is sent with this activity as listener, so each reply comes back through
 * onHttpSuccess. Many fields below are only set once the matching reply has been handled, and the
 * click handlers check for that before they use them.
 */
public class RepaymentDetailsActivity extends BaseActivity implements HttpManager.HttpListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_repay_record)
    TextView tvRepayRecord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_img_right)
    ImageView topImgRight;
    @BindView(R.id.tv_biz_name)
    TextView tvBizName;
    @BindView(R.id.tv_contract_code)
    TextView tvContractCode;
    @BindView(R.id.tv_contract_status)
    TextView tvContractStatus;
    @BindView(R.id.tv_show_date_money)
    TextView tvShowDateMoney;
    @BindView(R.id.tv_show_date_contract_code)
    TextView tvShowDateContractCode;
    @BindView(R.id.tv_show_date)
    TextView tvShowDate;
    @BindView(R.id.tv_loan_date)
    TextView tvLoanDate;
    @BindView(R.id.tv_loan_money)
    TextView tvLoanMoney;
    @BindView(R.id.tv_repay_type)
    TextView tvRepayType;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.show_date_money_rl)
    RelativeLayout rlShowDateMoney;
    @BindView(R.id.show_date_code_rl)
    RelativeLayout rlShowDateContractCode;
    @BindView(R.id.show_date_rl)
    RelativeLayout rlShowDate;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.iv_arr_right)
    ImageView ivImage;
    @BindView(R.id.show_date_contract_rl)
    RelativeLayout rlShowDateContract;
    @BindView(R.id.tv_check_show_date_contract)
    TextView tvCheckShowDateContract;
    @BindView(R.id.tv_repay_plan)
    TextView tvRepayPlan;
    @BindView(R.id.ll_last_repay)
    RelativeLayout llLastRepay;
    @BindView(R.id.ll_switch_onoff)
    LinearLayout llSwitchOnOff;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_last_repay_title)
    TextView tvLastRepayTitle;
    @BindView(R.id.tv_last_repay)
    TextView tvLastRepay;
    @BindView(R.id.tv_had_repay_title)
    TextView tvHadRepayTitle;
    @BindView(R.id.tv_had_repay)
    TextView tvHaveRepay;
    @BindView(R.id.ll_repay_plan_list)
    LinearLayout llRepayPlanList;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_tiqian)
    Button btntiqian;
    private String mPageName = "RepaymentDetailsActivity";
    /**
     * Holds the menu labels for the top-right popup. initData adds one entry, so the popup has a
     * single row, at position 0.
     */
    private List<String> mList = new ArrayList<>();//弹出菜单的条目名称
    private MyLoan loan;
    private Intent intent;
    private PopuAdapter mPopuAdapter;
    private PopupWindow popupWindow;
    /**
     * Kept index-aligned with choiceBankList: entry i of that list is the label for card i here.
     * The picker relies on this, since it turns a chosen position into a card.
     */
    private List<BankCard> mBankCards = new ArrayList<>();//银行卡集合
    private List<String> choiceBankList = new ArrayList<>();//银行卡名称集合
    /**
     * Card currently chosen. It starts as the first card flagged default in the bank-card reply
     * and is replaced by a pick in the card picker.
     */
    private BankCard mBankCard;
    /**
     * Full loan detail parsed from the server. It is null until the first detail reply arrives, so
     * every action that needs the loan id checks it first. The field named loan holds only the
     * copy from the intent.
     */
    private MyLoan myLoan;
    /**
     * Remaining periods shown in the repayment list. The list adapter gets this same list, so
     * ticking rows changes the Plan objects held here.
     */
    private List<Plan> toRepayList = new ArrayList<>();
    private MyPlanListAdapter myPlanListAdapter;
    /**
     * Period list from the early-settlement reply. It is replaced as a whole on each such reply
     * and passed on to the confirmation screen.
     */
    private List<Plan> mPlanList = new ArrayList<>();//集合数据

    /**
     * These four links come from the contract reply. The two roll-over links are used only by the
     * roll-over contract row.
     */
    private String downloadUrl;
    private String queryUrl;
    /**
     * Raw contract reply text. It is stored before parsing, so it shows only that a contract reply
     * has arrived.
     */
    private String res;
    private String rollOverDownloadUrl;
    private String rollOverQueryUrl;
    /**
     * Early-settlement figures. They keep their earlier values when a later reply leaves a key
     * out.
     */
    private String minusRepay;
    private String shouldPay;
    private String prepaymentFee;
    /**
     * Comma-joined ids and periods of the ticked plans, built on each confirm tap. They are sent
     * again with the payment-page request once the cost check passes.
     */
    private String repayPlayIdList = "";//还款ids
    private String repayTermIdList = "";//还款期数名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_details);
        ButterKnife.bind(this);
        initData();
        initView();
        //获取当前用户银行卡
        getBankCards();
    }


    /**
     * Asks for the loan detail on every resume, so the screen is fresh again after returning from
     * the payment or confirmation screens. This relies on onCreate having already read the loan
     * from the intent through initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.getLoanBizDetail, API.BASE_HOST + API.getLoanBizDetail.allName + "/" + loan.getLoanId() + "/new");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads the loan passed under "my_loan_model". The launcher must supply it, because onResume
     * uses its loan id straight away.
     */
    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        topImgRight.setVisibility(View.VISIBLE);
        tvTitle.setText("借款详情");

        intent = getIntent();
        loan = (MyLoan) intent.getSerializableExtra("my_loan_model");

    }

    private void initData() {
        mList.add("提前结清");
    }

    /**
     * 右上角更多
     *
     * @param view
     */
    public void toMore(View view) {
        showPopuWindow(view);
    }

    //更多点击事件
    private void showPopuWindow(View view) {
        //动态创建pop菜单
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.popmenu, null);
        // A new popup and adapter are built on every tap. They are not reused between taps.
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(menuView);
        //设置popu窗口属性
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);//布局默认的高度
        //设置pop窗口里面对应的列表
        ListView listview = menuView.findViewById(R.id.listview);
        mPopuAdapter = new PopuAdapter(mList, mContext);
        listview.setAdapter(mPopuAdapter);

        //设置窗口背景色
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(cd);

        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);
        // Shifts the menu 40dp left of the anchor, converted to pixels for the current screen
        // density.
        popupWindow.showAsDropDown(view, -DisplayUtils.dip2px(mContext, 40), 0);

        //设置窗口消失时候监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        //设置pop条目监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the only entry, "提前结清". It sends the same request as the
                // btn_tiqian button once the detail has loaded and set myLoan.
                if (position == 0 && myLoan != null) {
                    LoadingUtil.getInstance().showLoading(mContext);
                    Happ.netManager.AsynGet(RepaymentDetailsActivity.this, API.repayMoney, API.BASE_HOST + API.repayMoney.allName + "/" + myLoan.getLoanId() + "/money/v3.4");
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(layoutParams);
    }

    private void getBankCards() {
        Happ.netManager.AsynGet(this, API.getBankCards, API.BASE_HOST + API.getBankCards.allName);
    }

    /**
     * Handles the row, button and text-link taps listed in the annotation. Each branch first
     * checks that the data it needs has arrived.
     */
    @OnClick({R.id.tv_contract, R.id.tv_check_show_date_contract, R.id.tv_repay_plan, R.id.tv_repay_record, R.id.btn_sure, R.id.btn_tiqian, R.id.tv_bank_card, 2131296755})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure://确认还款
                // Rebuilds both id strings from scratch, so ticks from an earlier tap leave
                // nothing behind.
                if (myLoan != null) {
                    repayPlayIdList = "";
                    repayTermIdList = "";
                    // A comma goes before every ticked plan's value, and then the leading one is
                    // cut off. Example: ticked plans with ids 101 and 102 and periods 3 and 4 give
                    // ",101,102" and ",3,4", which become "101,102" and "3,4".
                    for (Plan p : myPlanListAdapter.plans) {
                        if (p.isSigned()) {
                            repayPlayIdList += ",";
                            repayTermIdList += ",";
                            repayPlayIdList += p.getRepayPlanId();
                            repayTermIdList += p.getPeriod();

                        }
                    }
                    //去掉开头的逗号
                    if (repayPlayIdList != null && repayPlayIdList.startsWith(",") && repayPlayIdList.length() >= 2) {
                        repayPlayIdList = repayPlayIdList.substring(1, repayPlayIdList.length());
                    }
                    //去掉开头的逗号
                    if (repayTermIdList != null && repayTermIdList.startsWith(",") && repayTermIdList.length() >= 2) {
                        repayTermIdList = repayTermIdList.substring(1, repayTermIdList.length());
                    }
                    //获取当期还款额
                    LoadingUtil.getInstance().showLoading(mContext);
                    // The id list becomes one path segment. If no plan is ticked, the segment is
                    // empty and the path holds "//money".
                    Happ.netManager.AsynGet(this, API.getThisRepay, API.BASE_HOST + API.getThisRepay.allName + "/" + myLoan.getLoanId() + "/" + repayPlayIdList + "/money");
                }

                break;
            case R.id.btn_tiqian://提前结清
                // Same request as the popup's settle-early entry; its reply is handled in the
                // repayMoney branch.
                if (myLoan != null) {
                    LoadingUtil.getInstance().showLoading(mContext);
                    Happ.netManager.AsynGet(this, API.repayMoney, API.BASE_HOST + API.repayMoney.allName + "/" + myLoan.getLoanId() + "/money/v3.4");
                }
                break;
            case R.id.tv_bank_card://选择银行卡
                // The picker opens only after the bank-card reply has filled the list. showView
                // also disables this text view.
                if (mBankCards.size()>0){
                    toChoiceBank();
                }
                break;
            case R.id.tv_check_show_date_contract://展期合同
                // Empty until the contract response has arrived with a roll-over contract URL.
                if (TextUtils.isEmpty(rollOverDownloadUrl)) {
                    ToastUtils.showToast(mContext, "暂无合同");
                    return;
                }
                LoadingUtil.getInstance().showLoading(mContext);
                // Saved in the app's own pdf folder under the current millisecond time, so each
                // tap writes a new file. On error the spinner closes and nothing else is shown.
                OkHttpUtils.get().url(rollOverDownloadUrl).build().execute(
                        new FileCallBack(FileConstant.CACHE_DIR_PDF
                                , System.currentTimeMillis() + ".pdf") {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LoadingUtil.getInstance().closeLoading();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                LoadingUtil.getInstance().closeLoading();
                                LogUtil.log("downloadUrl", "onResponse :" + response.getAbsolutePath());
                                Intent intent = new Intent(mContext, PdfActivity.class);
                                intent.putExtra("pdrUrl", response.getAbsolutePath());
                                intent.putExtra("title", "展期合同");
                                startActivity(intent);
                            }

                        }
                );
                break;
            case R.id.tv_contract://借款合同
                // Both contract rows save the PDF in the app's pdf cache folder under the current
                // millisecond time, so each tap writes a new file. On error only the spinner
                // closes.
                if (TextUtils.isEmpty(res)) {
                    ToastUtils.showToast(mContext, "暂无合同");
                    return;
                }

                LoadingUtil.getInstance().showLoading(mContext);
                OkHttpUtils.get().url(downloadUrl).build().execute(
                        new FileCallBack(FileConstant.CACHE_DIR_PDF
                                , System.currentTimeMillis() + ".pdf") {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LoadingUtil.getInstance().closeLoading();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                LoadingUtil.getInstance().closeLoading();
                                LogUtil.log("downloadUrl", "onResponse :" + response.getAbsolutePath());
                                Intent intent = new Intent(mContext, PdfActivity.class);
                                intent.putExtra("pdrUrl", response.getAbsolutePath());
                                intent.putExtra("title", "贷款合同");
                                startActivity(intent);
                            }

                        }
                );
                break;
            case R.id.tv_repay_plan://还款计划
                //跳转到还款计划
                if (myLoan != null) {
                    Intent intent = new Intent(mContext, LoanRepayActivity2.class);
                    intent.putExtra("loan_id",myLoan.getLoanId());
                    intent.putExtra("is_show_date_confirm",true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_repay_record://点击还款纪录
                //跳转还款记录
                if (myLoan != null) {
                    Intent intent = new Intent(mContext, RepayRecordActivity.class);
                    intent.putExtra("loan_id",myLoan.getLoanId());
                    startActivity(intent);
                }
                break;
        }
    }

    //选择银行卡
    private void toChoiceBank() {
        // The picker shows choiceBankList, and the chosen index is used for both lists, which is
        // why they must stay aligned. Only the first picker column is used.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvBankCard.setText(choiceBankList.get(options1));
                mBankCard = mBankCards.get(options1);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.blue_2))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_2))//取消按钮文字颜色
                .setBgColor(Color.WHITE)//背景色
                .setContentTextSize(18)
                .setLinkage(false)//设置是否联动
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)//设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)
                .build();

        pvOptions.setPicker(choiceBankList);//一级选择器
        pvOptions.show();
    }

    /**
     * Called from the detail reply on every resume. It clears and rebuilds the plan list,
     * replacing any list view added earlier.
     */
    private void showView(MyLoan loan) {
        // Without this clear, each resume would append the same periods again.
        toRepayList.clear();

        tvBizName.setText(loan.getBizName());
        tvContractCode.setText(loan.getContractNo());
        // Status 12 is shown as overdue by switchStatus, so its label is drawn in red.
        if (loan.getStatus() == 12) {
            tvContractStatus.setTextColor(Color.RED);
        }

        // Only the string "1" reveals the roll-over rows. Any other value, null included, leaves
        // them as the layout sets them.
        if ("1".equals(loan.getIsRollOver())) {
            rlShowDateMoney.setVisibility(View.VISIBLE);
            rlShowDateContractCode.setVisibility(View.VISIBLE);
            rlShowDate.setVisibility(View.VISIBLE);
            rlShowDateContract.setVisibility(View.VISIBLE);

            tvShowDateMoney.setText("¥" + loan.getRollOverAmount());
            tvShowDateContractCode.setText(loan.getRollOverContractNo());
            tvShowDate.setText(loan.getRollOverStartDate());
        }
        // Labels not matched in switchStatus show as empty text.
        tvContractStatus.setText(switchStatus(loan.getStatus()));

        tvLoanDate.setText(loan.getLoanStartDate());
        tvLoanMoney.setText("¥" + loan.getAmount());
        tvRepayType.setText(loan.getRepayTypeText());
        // Shows the card stored with the loan. The bank-card reply also writes this view, so the
        // text on screen comes from whichever reply is handled last.
        tvBankCard.setText(loan.getBankName() + "(" + ParseUtils.subBankNum(loan.getBankcardNo()) + ")");

        // Statuses 1 and -1 are settled loans, so the menu with the settle-early entry is hidden.
        if (1 == loan.getStatus() || -1 == loan.getStatus()) {
            topImgRight.setVisibility(View.GONE);
        }
        // With no remaining periods, the amount rows and both pay buttons are hidden. The empty
        // list is still added below with zero height.
        if (loan.getLeftRepayPlanList().size() == 0) {
            llLastRepay.setVisibility(View.GONE);//剩余还款与还款计划布局
            btnSure.setVisibility(View.GONE);
            btntiqian.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);

        }
        tvBankCard.setEnabled(false);
        tvBankCard.setCompoundDrawables(null, null, null, null);//去掉所有图标

        // These amounts come straight from the detail reply. Ticking periods does not change them.
        tvLastRepayTitle.setText("当前应还金额：");
        tvLastRepay.setText("¥" + loan.getLeftAmount());
        tvHadRepayTitle.setText("已还" + loan.getPayedTerm() + "期：");
        tvHaveRepay.setText("¥" + loan.getPayedAmount());


        ListView lv = new ListView(mContext);
        lv.setDividerHeight(0);
        lv.setSelector(R.color.transparent);

        // Every remaining period starts ticked, so confirming without touching the list pays them
        // all.
        for (Plan p : loan.getLeftRepayPlanList()) {
            p.setSigned(true);
            toRepayList.add(p);
        }

        // The list is given a fixed height of 60dp per period so it shows in full inside the page
        // layout. Example: 3 periods give 180dp, turned into pixels.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, toRepayList.size() * 60));

        llRepayPlanList.removeAllViews();
        llRepayPlanList.addView(lv, lp);

        myPlanListAdapter = new MyPlanListAdapter(mContext, toRepayList);
        lv.setAdapter(myPlanListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中点击的一期及其之前的所有期
                for (Plan p : myPlanListAdapter.plans) {
                    p.setSigned(false);
                }
                // Ticks are always a run from the first row. Tapping row 2 ticks rows 0, 1 and 2
                // and clears every later row, so a later period cannot be paid before an earlier
                // one.
                for (int i = 0; i <= position; i++) {
                    Plan p = (Plan) myPlanListAdapter.getItem(i);
                    p.setSigned(true);
                }

                myPlanListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onHttpFail(int requestId, int errorCode, String message) {
    }

    /**
     * Each branch parses its own JSON shape. A JSONException is only printed, and the screen stays
     * as it was.
     */
    @Override
    public void onHttpSuccess(int requestId, String result, int code) {
        if (requestId == API.loanContract.id) {
            try {
                // getString throws if a key is missing, so one missing key stops the rest of the
                // links from being read.
                res = result;
                JSONObject jsonObject = new JSONObject(result);
                queryUrl = jsonObject.getString("queryUrl");
                downloadUrl = jsonObject.getString("downloadUrl");
                rollOverQueryUrl = jsonObject.getString("rollOverQueryUrl");
                rollOverDownloadUrl = jsonObject.getString("rollOverDownloadUrl");
                LogUtil.log("loanContract", "queryUrl=" + queryUrl);
                LogUtil.log("loanContract", "downloadUrl=" + downloadUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestId == API.getLoanBizDetail.id) {
            LogUtil.log("getLoanBizDetail", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // The whole object is mapped onto MyLoan, and its loan id is then used for the
                // contract request and every later action.
                myLoan = gson.fromJson(jsonObject.toString(), MyLoan.class);
                if (myLoan == null) {
                    ToastUtils.showToast(mContext, "数据异常");
                    return;
                }

                showView(myLoan);

                LoadingUtil.getInstance().showLoading(mContext);
                // The contract is requested only after a detail reply, because it needs the parsed
                // loan id.
                Happ.netManager.AsynGet(RepaymentDetailsActivity.this, API.loanContract, API.BASE_HOST + API.loanContract.allName + "/" + myLoan.getLoanId());


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.getBankCards.id) {
            LogUtil.log("getBankCards", "result=" + result);
            try {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(result);
                // The label list is cleared so labels from an earlier reply are not kept.
                choiceBankList.clear();
                mBankCards.clear();
                mBankCards = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<BankCard>>() {
                }.getType());
                if (mBankCards != null && mBankCards.size() != 0) {

                    // The first card with isDefault equal to 1 wins. If there is none, mBankCard
                    // keeps its earlier value.
                    for (BankCard b : mBankCards) {
                        if (b.getIsDefault() == 1) {
                            mBankCard = b;
                            break;
                        }
                    }

                    // Builds one label per card in the same order as mBankCards, which keeps index
                    // i pointing at the same card in both lists.
                    for (BankCard b : mBankCards) {
                        choiceBankList.add(b.getName() + "(" + ParseUtils.subBankNum(b.getAccount()) + ")");
                    }
                }
                // With no default card and no earlier choice, the loan's own card text from
                // showView stays on screen.
                if (mBankCard == null) {
                    return;
                }
                tvBankCard.setText(mBankCard.getName() + "(" + ParseUtils.subBankNum(mBankCard.getAccount()) + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == API.getThisRepay.id) {
            // Cost check for the ticked periods. Code 0 leads to the payment-page request; any
            // other code shows the server's message.
            LogUtil.log("getThisRepay", "result=" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without "code" does nothing at all.
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                    if (code == 0) {
                        LoadingUtil.getInstance().showLoading(mContext);
                        Happ.netManager.AsynGet(this, API.getRepayH5, API.BASE_HOST + API.getRepayH5.allName);
                    } else {
                        ToastUtils.showToast(mContext, jsonObject.getString("msg"));
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.repayMoney.id) {
            // Early-settlement query. On code 0 with a result object, its figures are read and the
            // confirmation screen opens with them.
            LogUtil.log("repayMoney", "result=" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                    if (code == 0) {
                        if (jsonObject.has("result")) {
                            JSONObject resultObject = jsonObject.getJSONObject("result");
                            if (resultObject.has("amount")) {
                                minusRepay = resultObject.getString("amount");
                            }

                            if (resultObject.has("repayAmount")) {
                                shouldPay = resultObject.getString("repayAmount");
                            }
                            if (resultObject.has("list")) {
                                JSONArray jsonArray = resultObject.getJSONArray("list");
                                mPlanList.clear();
                                // The list is replaced by a new one from Gson, not refilled, so
                                // the confirmation screen gets the list from this reply.
                                mPlanList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Plan>>() {
                                }.getType());
                            }
                            if (resultObject.has("prepaymentFee")) {
                                prepaymentFee = resultObject.getString("prepaymentFee");
                            }
                            // MyLoan and the plan list are put in the intent as Serializable
                            // values.
                            Intent intent = new Intent(mContext, ConfirmRepayActivity.class);
                            intent.putExtra("MinusRepay", minusRepay);
                            intent.putExtra("ShouldPay", shouldPay);
                            intent.putExtra("my_loan_model", myLoan);
                            intent.putExtra("MPlanList", (Serializable) mPlanList);
                            intent.putExtra("prepaymentFee", prepaymentFee);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToast(mContext, jsonObject.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestId == API.getRepayH5.id) {
            // Final step of the confirm flow. It opens the web payment page with the id and period
            // strings built in the confirm tap.
            LogUtil.log("getRepayH5", "result=" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                    if (code == 0) {
                        if (jsonObject.has("result")) {
                            String repayUrl = jsonObject.getString("result");
                            // No page opens when the remaining-period list is empty, even if the
                            // server returned a link.
                            if (repayUrl == null || toRepayList.size() == 0) {
                                return;
                            }
                            Intent intent = new Intent(mContext, RepayWebActivity.class);
                            intent.putExtra("my_repay_url", repayUrl);
                            // Type 1 is passed with the confirm flow's payment. The meaning is set
                            // by the receiving screen.
                            intent.putExtra("my_repay_type", 1);
                            intent.putExtra("loan_id", myLoan.getLoanId());
                            intent.putExtra("my_period", repayTermIdList);
                            intent.putExtra("my_repay_id", repayPlayIdList);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToast(mContext, jsonObject.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Status 10 and 11 both mean awaiting repayment, and 1 and -1 both mean settled. Any other
     * code gives empty text.
     */
    private String switchStatus(int status) {
        if (status == 0) {
            return "新建";
        } else if (status == 10 || status == 11) {
            return "待还款";
        } else if (status == 12) {
            return "逾期";
        } else if (status == 1 || status == -1) {
            return "已结清";
        } else {
            return "";
        }
    }

    private String switchType(int type) {
        if (type == 1) {
            return "等额本金";
        } else if (type == 2) {
            return "等额本息";
        } else if (type == 3) {
            return "按日计息 到期还本";
        } else if (type == 4) {
            return "一次性到期还本";
        } else {
            return "";
        }
    }

    //自定义适配器
    class PopuAdapter extends BaseAdapter {

        /**
         * Adapter for the popup menu's text rows. Each row is one string from the list it is
         * given.
         */
        private Context mContext;
        private LayoutInflater inflater;
        private List<String> mList;

        public PopuAdapter(List<String> list, Context mContext) {
            this.mList = list;
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its stored holder when one is offered, and inflates a new row
         * only when there is none.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.popu_item, parent, false);
                holder.tvText = convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvText.setText(mList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView tvText;
        }
    }

    /**
     * Adapter for the remaining-period rows. The plans list is the activity's toRepayList, and the
     * click handlers read and tick it through this adapter.
     */
    private class MyPlanListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<Plan> plans;

        public MyPlanListAdapter(Context context, List<Plan> plans) {
            this.context = context;
            this.plans = plans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object getItem(int position) {
            return plans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Draws each period from its Plan; the tick image follows isSigned, so
         * notifyDataSetChanged redraws any change in ticks.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_details_plan, parent, false);
                holder.date = convertView.findViewById(R.id.tv_plan_date);
                holder.term = convertView.findViewById(R.id.tv_plan_term);
                holder.sign = convertView.findViewById(R.id.tv_plan_sign);
                holder.money = convertView.findViewById(R.id.tv_plan_money);
                holder.ivImage = convertView.findViewById(R.id.iv_select_sign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.date.setText(plans.get(position).getRepayDate() + "日应还");
            // Uses the activity's myLoan for the total number of periods. This is safe here only
            // because the adapter is built after myLoan is set. Example: period 3 of a 12-period
            // loan shows "3/12期".
            holder.term.setText(plans.get(position).getPeriod() + "/" + myLoan.getTerm() + "期");
            holder.money.setText(plans.get(position).getAmount());
            int sign = plans.get(position).getNoRepayStatus();

            if (plans.get(position).isSigned()) {
                holder.ivImage.setImageResource(R.drawable.icon_select_green);
            } else {

                holder.ivImage.setImageResource(R.drawable.drawable_gray_ring);
            }

            // Status 11 shows as due this period in black and 12 as overdue in red. Any other
            // value shows "--" in gray.
            if (sign == 11) {
                holder.sign.setText("本期待还");
                holder.sign.setTextColor(getResources().getColor(R.color.black));
            } else if (sign == 12) {
                holder.sign.setText("已逾期");
                holder.sign.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.sign.setText("--");
                holder.sign.setTextColor(getResources().getColor(R.color.gray));
            }

            return convertView;
        }


        class ViewHolder {
            private TextView date;
            private TextView term;
            private TextView sign;
            private TextView money;
            private ImageView ivImage;

        }
    }
}
