/*
 * Runs a home screen that swaps between two list headers depending on whether a token and a chosen
 * product classify exist, under a fixed list of five product rows. It fires many HTTP requests,
 * and every reply comes back through onHttpSuccess, which dispatches on the request id. On resume
 * or pull-to-refresh, getData either requests auth records and credit or requests the home config.
 * A credit reply chains an auth-stage request, and that reply finally fills the credited header.
 * Credit, auth stage, the product rows, the banner lists and Session's classify are shared by the
 * product-pick, loan-button, QR-order, privacy and gesture-prompt flows.
 */
package com.galtevo.hyjf.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.AgreementActivity;
import com.galtevo.hyjf.activity.EvaluateOverdueActivity;
import com.galtevo.hyjf.activity.GestureSettingActivity;
import com.galtevo.hyjf.activity.LoanNewActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MessageCenterActivity;
import com.galtevo.hyjf.adapter.HomeloanTypeAdapter;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.AuthInfo;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.entity.OrderData;
import com.galtevo.hyjf.entity.OrderInfoParams;
import com.galtevo.hyjf.entity.ProductClassifyInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.span.NoLineCllikcSpan;
import com.galtevo.hyjf.ui.UIHelper;
import com.galtevo.hyjf.ui.dialog.AdvertiseDialog;
import com.galtevo.hyjf.ui.dialog.CustomTipDialog;
import com.galtevo.hyjf.ui.dialog.DoubleChoiceDialog;
import com.galtevo.hyjf.ui.dialog.PrePhoneHintDialog;
import com.galtevo.hyjf.ui.dialog.PrivacyTipDialog;
import com.galtevo.hyjf.ui.dialog.ShowDateDialog;
import com.galtevo.hyjf.ui.widget.SwipeRefreshLayoutCompat;
import com.galtevo.hyjf.util.ClickUtils;
import com.galtevo.hyjf.util.DisplayUtils;
import com.galtevo.hyjf.util.GildeImageLoader;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.galtevo.hyjf.util.UIUtils;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends BaseFragment implements View.OnClickListener, HttpManager.HttpListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Passed when the scanner is started and matched in onActivityResult, so that only scanner
     * results are turned into an order lookup.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    private String mPageName = "HomeFragmentNew";
    private Context mContext;//上下文
    /**
     * Read from preferences with default 0. Zero makes jugeReadMessage skip the unread request,
     * and the value is appended as a path segment to the credit, extension and unread URLs.
     */
    private long userId;  //用户Id
    /**
     * Replaced as a whole on every home config reply; the banner, notice, link, ad and update
     * entries are all read from it in one pass.
     */
    private List<Config> configs = new ArrayList<>(); //首页配置项
    //首页banner数据存储
    private List<String> bannerUrls = new ArrayList<>(); //未授信头部banner
    /**
     * Filled from the "v40banner" config item. The second Banner holds this same list instance, so
     * clearing and refilling it changes what that banner shows once start is called again.
     */
    private List<String> bannerUrls2 = new ArrayList<>();  //已授信头部banner
    /**
     * Click targets for the first banner, matched by position to bannerUrls. Entries may be empty
     * strings, which make that slide do nothing when tapped.
     */
    private List<String> bannerWebUrls = new ArrayList<>();
    /**
     * Last parsed auth list. Each entry's status is also mirrored into a boolean preference, and
     * other screens may read those keys rather than this list.
     */
    private List<AuthInfo> authInfos = new ArrayList<>();//各认证授信信息
    //已授信和未授信不同的header
    private View mHeaderNotAuth;
    /**
     * Both headers are inflated once in initView and kept. setHeaderType removes one and sets the
     * other, so exactly one is attached to the adapter at a time.
     */
    private View mHeaderHasAuth;
    private IntentFilter mFilter;
    private HomeReceiver receiver;
    /**
     * Also the adapter's data list, passed by reference in setNewData. Changes such as setGrayBack
     * and setStatus show up after notifyDataSetChanged without resetting the data.
     */
    private List<ProductClassifyInfo> mList = new ArrayList<>();
    /**
     * Null until the first credit reply parses. toJumpNext, checkLoanNew, getCanLoadSuccess and
     * setAfterLoginUI all stop with a busy toast while it is null.
     */
    private Credit mCredit;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayoutCompat refreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.top_img_message)
    ImageView mTopImgMessage; //右上角的信息
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //banner中的控件
    Banner mBanner;
    //公告
    TextView mTvAdervertise;
    ImageView mIvBanner;
    Banner mBanner2;
    /**
     * Set from the update_app broadcast. While true, a non-empty ad link from the home config does
     * not open the ad dialog.
     */
    private boolean advFlag; //有更新时不显示广告
    private HomeloanTypeAdapter mAdapter;
    //已授信头部中的控件
    TextView mTvLoanName; //产品名称
    RelativeLayout mRlTitleBg; //已登录的背景
    TextView mtvBalanceMoney;
    TextView mTvAllMoney;
    TextView mTvHighMostHint;
    TextView mTvRatio;
    TextView mTvRatioTip;
    TextView mTvLoan;
    /**
     * Copied from the credit status on each credit reply, and also published to Happ.mCreditStatus
     * and to every product row.
     */
    private int status;//授信状态
    /**
     * Holds the classify between the PUT in applyClassify and its reply; commitClassifySuccess
     * then writes it to Session.
     */
    private String mChoiceClassify;//用户选择的产品类型
    private OtherRequestBuilder builder;//退出登录请求构建器
    /**
     * Supplies flowCode for the header styling and the loan button. It is requested only after a
     * credit reply, so it can lag behind mCredit.
     */
    private AuthStageInfo mAuthStageInfo;//认证阶段信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mContext is the host activity and is set only here, so every helper that uses it relies
        // on running after onViewCreated.
        mContext = getActivity();
        ButterKnife.bind(this, view);//初始化黄油刀
        // First read of the stored id; onResume reads it again, because a login on another screen
        // can change it.
        userId = SpUtils.getLong(mContext, "user_id", 0L);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = SpUtils.getLong(mContext, "user_id", 0L);//重新获取用户id
        getData();//获取数据
        // The privacy check runs only when both a token and a chosen classify are stored, which
        // matches the branch of getData that shows the credited header.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "access_token")) && !TextUtils.isEmpty(Session.getClassify())) {
            //已登录且已选择类型才需要判断当前用户是否同意隐私协议
            isAgreePrivacy();
        }

        // The static flag is cleared before the extension request, so later resumes in the same
        // process do not repeat this extra check.
        if (Happ.isFirstLogin) { //第一次登录
            Happ.isFirstLogin = false;
            isHaveShowDate();  //是否显示展期界面
        }

        //每次回到首页，检查是否开启手势，如果没有，提示设置手势密码
        setGesturePwd();
        jugeReadMessage(); //已登录则调用接口获取已读状态
    }

    /**
     * 获取首页信息数据
     */
    private void getData() {
        Log.d("trackMyData", "token =>" + SpUtils.getString(mContext, "access_token") + "  classfily=>" + Session.getClassify());
        // Three cases are handled. With a token and a classify, the credited header is shown and
        // auth plus credit are requested. With a token but no classify, or with no token at all,
        // the plain header is restored, row highlights are cleared and only the home config is
        // requested.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {//已登录时
            if (!TextUtils.isEmpty(Session.getClassify())) { //已选择产品
                setHeaderType(true);//重新设置头的样式为已读取用户授信
                // The auth and credit requests run in parallel. Only the credit reply chains the
                // auth-stage request, and only that one updates the credited header.
                toAuth();
                toGetCredit(); //获取授信信息 账户额度在这里面去设置
            } else {
                setHeaderType(false);
                // Clears the gray highlight that getCreditSuccess puts on the chosen product, so
                // no row stays marked after logout or when no classify is stored.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setGrayBack(false);
                }
                // getData is also reached from onRefresh, which can run before the adapter exists
                // only if the view is not set up yet, so the adapter is checked before it is
                // notified.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                initData();
            }
        } else {
            setHeaderType(false);
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setGrayBack(false);
            }
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            initData(); //获取首页数据 banner信息
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // The list, the headers, the footer and the adapter must all exist before getData runs in
        // onResume, because setHeaderType uses both headers and the adapter without null checks.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTopImgMessage.setOnClickListener(this);
        receiver = new HomeReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("update_app");
        mFilter.addAction("auth_flag");
        // Registered once per view creation and unregistered in onDestroyView.
        broadcastManager.registerReceiver(receiver, mFilter);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(mContext.getResources().getColor(R.color.gold_main));
        // Moves the refresh spinner's end position 80dp down, converted to pixels for the device
        // density.
        refreshlayout.setProgressViewOffset(true, 0, DisplayUtils.dip2px(mContext, 80.0F));
        // Both headers are built before the adapter so that the default header can be attached
        // right away and later swaps find the views ready.
        initHeaderNotAuth();
        initHeaderHasAuth();
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_home_fragment, null);
        mAdapter = new HomeloanTypeAdapter(R.layout.item_home_loan_type);
        mAdapter.setOnItemClickListener(this);
        // Fills mList before setNewData hands it to the adapter. Calling it again would clear and
        // rebuild the same list object.
        addClassifyData();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderNotAuth); //默认是显示未授信的界面
        mAdapter.setFooterView(footerView);
        mAdapter.setNewData(mList);

        // Requested as soon as the view exists. If no user id is stored yet, the path ends in /0.
        isHaveShowDate(); //判断是否展期
    }

    /**
     * 设置列表显示的内容
     */
    private void addClassifyData() {
        // Clearing first keeps repeated calls from duplicating rows. The names set here are
        // compared by exact string with the credit's classify in getCreditSuccess, jugeClassify
        // and onItemClick, so renaming a row changes which code paths match it.
        mList.clear();
        // Builds exactly five rows, one per switch case. Case 1 is the only one that calls
        // setTuijian(true), and the upper limits are stored as strings.
        for (int i = 0; i < 5; i++) {
            ProductClassifyInfo info = new ProductClassifyInfo();
            switch (i) {
                case 0:
                    info.setIcon(R.mipmap.icon_home_gongxindai);
                    info.setClassifyName("海印·工薪贷");
                    info.setMostMoney("20");
                    info.setDes("教师/医护/公务员/企业白领");
                    break;
                case 1:
                    info.setIcon(R.mipmap.icon_home_weiqidai);
                    info.setClassifyName("海印·极速贷");
                    info.setMostMoney("1000");
                    info.setDes("优质企业主");
                    info.setTuijian(true);
                    break;
                case 2:
                    info.setIcon(R.mipmap.icon_home_yezhudai);
                    info.setClassifyName("海印·业主贷");
                    info.setMostMoney("1000");
                    info.setDes("有房一族");
                    break;
                case 3:
                    info.setIcon(R.mipmap.icon_home_gongxindai);
                    info.setClassifyName("海印·商圈贷");
                    info.setMostMoney("30");
                    info.setDes("云帆商圈经营一年以上商户");
                    break;
                case 4:
                    info.setIcon(R.mipmap.ic_home_shop_car);
                    info.setClassifyName("海印·分期购");
                    info.setMostMoney("3");
                    info.setDes("商品消费分期");
                    break;
            }
            mList.add(info);
        }
    }


    private void initHeaderNotAuth() {
        mHeaderNotAuth = LayoutInflater.from(mContext).inflate(R.layout.header_home_not_auth, null);
        mBanner = mHeaderNotAuth.findViewById(R.id.banner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the banner at a 375:225 aspect ratio of the window width using integer math. For
        // example, a window 1080 pixels wide gives 1080 * 225 / 375 = 648 pixels high.
        params.height = UIUtils.getWindowWidth(mContext) * 225 / 375;
        mBanner.setLayoutParams(params);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GildeImageLoader());
        // Starts with the still-empty field list. getHomeConfigSuccess later refills the same list
        // and calls setImages and start again.
        mBanner.setImages(bannerUrls);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Returns when fewer links than slides were configured, so a slide without a link
                // does nothing instead of reading past the end of the list.
                if (bannerWebUrls.size() <= position) {
                    return;
                }
                // The banner position is used directly as an index into bannerWebUrls, so link i
                // belongs to image i. An empty or missing link makes that slide not clickable.
                if (!TextUtils.isEmpty(bannerWebUrls.get(position))) {
                    Intent intent = new Intent(mContext, AgreementActivity.class);
                    // The web page screen gets a fixed placeholder title, and the page address
                    // goes in the url extra.
                    intent.putExtra("agreement_title", "--");
                    intent.putExtra("url", bannerWebUrls.get(position));
                    startActivity(intent);
                }

            }
        });
        mBanner.start();
    }

    private void initHeaderHasAuth() {
        // The credited header's views are looked up once and reused by setAfterLoginUI and
        // setDefaultUI, which only change their text and backgrounds.
        mHeaderHasAuth = LayoutInflater.from(mContext).inflate(R.layout.header_home_has_auth, null);
        mTvLoanName = mHeaderHasAuth.findViewById(R.id.tv_loan_name);
        mtvBalanceMoney = mHeaderHasAuth.findViewById(R.id.tv_balance_money);
        mTvAllMoney = mHeaderHasAuth.findViewById(R.id.tv_all_money);
        mTvHighMostHint = mHeaderHasAuth.findViewById(R.id.tv_most_money_hint);
        mTvRatio = mHeaderHasAuth.findViewById(R.id.tv_ratio);
        mTvRatioTip = mHeaderHasAuth.findViewById(R.id.tv_credit_rate);
        mTvLoan = mHeaderHasAuth.findViewById(R.id.tv_loan);
        mRlTitleBg = mHeaderHasAuth.findViewById(R.id.rl_title_bg);
        mTvAdervertise = mHeaderHasAuth.findViewById(R.id.tv_adervertise);
        // The second banner gets no click listener, so its slides are display-only.
        mBanner2 = mHeaderHasAuth.findViewById(R.id.banner2);
        mBanner2.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner2.setImageLoader(new GildeImageLoader());
        mBanner2.setImages(bannerUrls2);
        mBanner2.setBannerAnimation(Transformer.Default);
        mBanner2.isAutoPlay(true);
        mBanner2.setDelayTime(4000);
        mBanner2.setIndicatorGravity(BannerConfig.CENTER);
        mBanner2.start();
        // mCredit is still null here, so setDefaultUI fills the null-credit placeholders; mTvLoan
        // and the other views must be found before this call.
        setDefaultUI();
        mTvLoan.setOnClickListener(this);
    }

    /**
     * 设置头部样式
     *
     * @param isLogin 是否已登录且已选择产品
     */
    private void setHeaderType(boolean isLogin) {
        // Swaps the adapter header and restyles the title bar. The credited header gets a white
        // bar with black text; the plain header gets a transparent bar with white text and a
        // different message icon.
        if (isLogin) { //已登录且已选择产品
            mAdapter.removeHeaderView(mHeaderNotAuth);
            mAdapter.setHeaderView(mHeaderHasAuth);
            mAdapter.notifyDataSetChanged();
            mRlTitle.setBackgroundColor(getResources().getColor(R.color.white));
            mTvTitle.setTextColor(getResources().getColor(R.color.black));
            mTopImgMessage.setImageResource(R.mipmap.icon_home_message_back);
        } else {
            mAdapter.removeHeaderView(mHeaderHasAuth);
            mAdapter.setHeaderView(mHeaderNotAuth);
            mAdapter.notifyDataSetChanged();
            mRlTitle.setBackgroundColor(getResources().getColor(R.color.color_00000000));
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
            mTopImgMessage.setImageResource(R.mipmap.icon_message_main);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before dispatch, which keeps a double tap from starting
        // two screens or two requests.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.top_img_message:
                // The message icon does nothing when no access token is stored.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                    return;
                }
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                break;
            case R.id.tv_loan:
                toJumpNext();
                break;
        }
    }

    private void toJumpNext() {
        // Both the credit and the auth stage are required, because the branches below read the
        // credit status and amount and the stage flowCode.
        if (mCredit == null || mAuthStageInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        int status = mCredit.getStatus();//获取状态
        String flowCode = mAuthStageInfo.getFlowCode();
        int tagCode = mCredit.getTagCode();
        // Three specific tag codes end the flow with a maintenance toast before the status is
        // checked.
        if (tagCode == 10045 || tagCode == 10038 || tagCode == 10039) {
            ToastUtils.showToast(mContext, "由于产品升级维护, 目前暂时不能申请借款");
            return;
        }
        //判断可用余额额度
        if (status == 0 && mCredit.getAmount() > 0) {
            getCanLoan(); //是否可以借款
        } else if (status == 1) { //逾期的
            boolean juge = jugeClassify(mCredit.getClassify());
            if (!juge) return;
            Intent intent = new Intent(mContext, EvaluateOverdueActivity.class);
            intent.putExtra("data", mCredit);
            startActivity(intent);
        } else {
            boolean juge = jugeClassify(mCredit.getClassify());
            if (!juge) return;
            // Marks the home page as the origin of this auth jump, so that the shared AuthManager
            // flow can tell it apart from the mine page.
            AuthManager.isFromHomePageToAuth = true;
            AuthManager.isFromMinePageToAuth = false;
            AuthManager.jumpNexStep(mContext, flowCode);
        }
    }

    private void getOrderData(String orderCode) {
        //订单是否符合申请标准
        Gson gson = new Gson();
        OrderInfoParams orderParams = new OrderInfoParams();
        orderParams.setRequestNo(orderCode);
        Happ.netManager.PostJson(API.getOrder, gson.toJson(orderParams), this);
    }

    /**
     * 消费分期  扫一扫
     */
    private void gotoScanActivity() {
        // Without camera permission only the permission request is made. With it, the scanner is
        // started from the host activity with REQUEST_CODE_SCAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("trackScan", "onActivityResult");

        // Cancelled scans or ones without data are ignored. Otherwise the text from the
        // SCAN_RESULT extra is kept in qrCodeOrder before the lookup, because the order reply
        // forwards it to the loan screen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Log.d("trackScan", "RESULT_OK =>" + requestCode);
            switch (requestCode) {
                case REQUEST_CODE_SCAN: {
                    String result = data.getStringExtra("SCAN_RESULT");
                    Log.d("trackScan", "result=>" + result);
                    qrCodeOrder = result;
                    getOrderData(result);
                    break;
                }
            }
        }
    }

    /**
     * Last scanned order text. It is read when the order reply reports status 0 and passed on as
     * the order number.
     */
    private String qrCodeOrder = "";

    private boolean jugeClassify(String classify) {

        // Accepts four of the five row names from addClassifyData plus one extra name. Any other
        // value, including null, since equals returns false for null, shows the contact dialog and
        // returns false.
        if (!"海印·分期购".equals(classify) && !"海印·工薪贷".equals(classify)
                && !"海印·极速贷".equals(classify) && !"海印·业主贷".equals(classify) && !"海印集团工薪贷".equals(classify)) {
            //不支持的产品类型,提示联系客服
            showTipsDialog();
            return false;
        }

        return true;
    }

    private void showTipsDialog() {
        // The dialog cannot be dismissed by back or an outside tap; only its own controls close
        // it.
        PrePhoneHintDialog dialog = new PrePhoneHintDialog(mContext, R.style.Dialog, "请联系客服400-000-0000", "温馨提示");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 是否可以借款
     */
    private void getCanLoan() {
        // The loading overlay shown here is not closed anywhere in this class. The reply body is
        // ignored, and the canLoan branch simply calls checkLoanNew with an empty order number.
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.canLoan, API.BASE_HOST + API.canLoan.allName + "?channel=Android");
    }

    /**
     * 是否显示展期Dialog
     */
    private void isHaveShowDate() {
        LoadingUtil.getInstance().showLoading(mContext);
        // The reply's result string becomes the title of ShowDateDialog, which is shown every time
        // this request succeeds.
        Happ.netManager.AsynGet(this, API.isHasShowDate, API.BASE_HOST + API.isHasShowDate.allName + "/" + userId);
    }

    /**
     * 未读消息数
     * 根据是否登录来判断
     */
    private void jugeReadMessage() {
        // With no stored user id, the icon depends only on whether Session has a token. With an
        // id, the unread count request decides the icon in getUnReadSuccess.
        if (userId == 0) {
            if (TextUtils.isEmpty(Session.getToken())) {
                mTopImgMessage.setImageResource(R.drawable.icon_message_main);
            } else {
                mTopImgMessage.setImageResource(R.mipmap.icon_home_message_back);
            }
        } else {
            Happ.netManager.AsynGet(this, API.unRead, API.BASE_HOST + API.unRead.allName + "/" + userId);
        }
    }

    /**
     * 获取认证阶段信息
     */
    private void getAuthState() {
        // Called only from the credit branch of onHttpSuccess, so the stage is always fetched
        // after mCredit has been set by that reply.
        Happ.netManager.AsynGet(this, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
    }

    /**
     * banner数据
     */
    private void initData() {
        // The reply feeds getHomeConfigSuccess, which rebuilds both banner lists and may open the
        // ad dialog.
        Happ.netManager.AsynGet(this, API.homeConfig, API.BASE_HOST + API.homeConfig.allName);
    }

    /**
     * 授信信息
     */
    private void toGetCredit() {
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.getCredit, API.BASE_HOST + API.getCredit.allName + "/" + userId);
    }

    /**
     * 认证信息
     */
    private void toAuth() {
        Happ.netManager.AsynGet(this, API.Auth, API.BASE_HOST + API.Auth.allName);
    }


    /**
     * 设置手势密码
     */
    private void setGesturePwd() {
        //判断是否设置了手势(本地标记是否设置手势密码Key)
        if (!SpUtils.getBoolean(mContext, "is_gersture_lock")) {
            if (!TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                if (!isCancleSetPsw && !isShowedDialog) {
                    showDialog();
                }
            }
        }
    }

    private void showDialog() {
        // Set before showing, so a resume while the dialog is open does not stack a second prompt.
        isShowedDialog = true;
        CustomTipDialog dialog = new CustomTipDialog(mContext, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setConfirmBtnStr("确定");
        dialog.setDismissBtnStr("取消");
        dialog.setContentStr("是否设置手势密码?");
        dialog.setTitleStr("提示");
        dialog.setOnConirmClickListener(new CustomTipDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                dialog.cancel();
                isShowedDialog = false;
                // Confirm clears the showing flag and opens gesture setup. The flag is cleared
                // again so that the prompt can return later if setup was not finished.
                setGestureLock();
            }
        });
        dialog.setOnDismissClickListener(new CustomTipDialog.OnDismissClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                dialog.cancel();
                isShowedDialog = false;
                // Cancelling sets isCancleSetPsw, which stops setGesturePwd from offering the
                // prompt again while that flag stays set.
                isCancleSetPsw = true;
            }
        });
        dialog.show();
    }

    private void setGestureLock() {
        startActivity(new Intent(mContext, GestureSettingActivity.class));
    }

    @Override
    public void onHttpSuccess(int requestWhat, String result, int id) {
        // Dispatches on the request id. Any JSONException or other exception from a handler is
        // caught and printed, so a malformed reply leaves the screen as it was.
        try {
            if (requestWhat == API.homeConfig.id) {
                getHomeConfigSuccess(result);
            } else if (requestWhat == API.getCredit.id) {
                getCreditSuccess(result);
                // The stage request goes out only after the credit is parsed, so setAfterLoginUI
                // in the stage reply sees the new credit.
                getAuthState();
            } else if (requestWhat == API.unRead.id) {
                getUnReadSuccess(result);

            } else if (requestWhat == API.Auth.id) {
                getAuthSuccess(result);
            } else if (requestWhat == API.getAuthStage.id) {
                getAuthStateSuccess(result);
            } else if (requestWhat == API.canLoan.id) {
                // A normal loan has no order number, so an empty string is passed; installment
                // credit goes through the scanner first.
                checkLoanNew("");
            } else if (requestWhat == API.isHasShowDate.id) {//是否需要展期
                // If the reply has no result key, getString throws, the exception is caught below,
                // and no dialog is shown.
                JSONObject resObj = new JSONObject(result);
                String res = resObj.getString("result");
                ShowDateDialog dialog = new ShowDateDialog(getContext());
                dialog.initTitle(res);
                dialog.show();
            } else if (requestWhat == API.commitUserClassify.id) {
                commitClassifySuccess(result);
            } else if (requestWhat == API.getPrivacyPrAuth.id) {
                try {
                    // Boolean.valueOf treats anything other than "true" (any case) as not agreed.
                    // privacyDialog being non-null means a privacy dialog is already open, so a second
                    // one is not stacked.
                    agreePrivacy = Boolean.valueOf(result);
                    if (!agreePrivacy) {
                        if (privacyDialog == null) {
                            showAgreePrivacyDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestWhat == API.login.id) {
                //退出登录
                Intent logout = new Intent();
                logout.setAction("out_login");
                broadcastManager.sendBroadcast(logout);
                UIHelper.showLogin(mContext);
            }
            // 获取订单信息
            else if (requestWhat == API.getOrder.id) {
                LogUtil.log("getmymy", "result=" + result);
                JSONObject resultObject = new JSONObject(result);
                String code = resultObject.getString("code");
                // Only code "0" is handled. Any other code, or a null order, ends here without a
                // message.
                if ("0".equals(code)) {
                    String data = resultObject.getString("result");
                    Gson gson = new Gson();
                    OrderData orderData = gson.fromJson(data, OrderData.class);
                    if (orderData != null) {
                        //判断订单状态 0 未申请 1 已申请 2 已付款 3 已超时
                        if (orderData.getStatus() == 0) {
                            //0 未申请
                            getCanLoadSuccess("", qrCodeOrder);

                        } else if (orderData.getStatus() == 1) {

                            ToastUtils.showToast(mContext, "已申请过-订单处理中");

                        } else if (orderData.getStatus() == 2) {

                            ToastUtils.showToast(mContext, "已申请过-订单已付款");

                        } else if (orderData.getStatus() == 3) {

                            ToastUtils.showToast(mContext, "订单已超时");

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commitClassifySuccess(String result) {
        // The classify is stored only after the server accepts it. The refresh then takes the
        // credited branch of getData, because Session's classify is no longer empty.
        Session.setClassify(mChoiceClassify); //存储用户选择的产品
        onRefresh(); //刷新数据
    }

    private void getCanLoadSuccess(String result, String qrCodeOrder) {
        // The loan screen needs the current credit, so nothing opens until a credit reply has been
        // parsed.
        if (mCredit == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        Intent intent = new Intent(mContext, LoanNewActivity.class);
        intent.putExtra("availlable_credit", mCredit);
        // An empty string is passed for normal loans; for installments this is the scanned order
        // text.
        intent.putExtra("order_number", qrCodeOrder);
        startActivity(intent);
    }

    private void checkLoanNew(String orderNumber) {
        if (mCredit == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }
        //判断是否是消费分期
        if (mCredit.isInstallment()) {
            //消费分期
            gotoScanActivity(); //消费分期进行扫码
        } else {
            getCanLoadSuccess("", orderNumber);
        }
    }

    /**
     * 设置UI系列
     */
    private void setAfterLoginUI() {
        // Both values are needed: the credit for the amounts and status, and the stage for
        // flowCode.
        if (mCredit == null || mAuthStageInfo == null) {
            ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            return;
        }

        int status = mCredit.getStatus();
        String flowCode = mAuthStageInfo.getFlowCode();
        mTvLoanName.setText(mCredit.getClassify());
        // A positive amount shows real figures truncated by the int cast, so a balance of 12345.67
        // is shown as 12345. Zero or a negative amount falls back to the placeholders.
        if (mCredit.getAmount() > 0) {
            mTvHighMostHint.setText("可用额度（元）");
            mtvBalanceMoney.setText(String.valueOf((int) mCredit.getBalance()));
            mTvAllMoney.setText(getString(R.string.most_can_loan, String.valueOf((int) mCredit.getAmount())));
            mTvRatio.setText(getString(R.string.radio_hint, mCredit.getDayMoney()));
        } else {
            setDefaultUI();
        }

        // Overdue is checked first, then the failed flow codes, then status 0. Any other status
        // keeps the background and button text set earlier.
        if (status == 1) {//已逾期
            mRlTitleBg.setBackgroundResource(R.mipmap.icon_home_card_bg2);
            mTvLoan.setText("立即申请");
        } else if ("YYSRULE_03".equals(flowCode) || "BIGRULE_03".equals(flowCode)
                || "CC_03".equals(flowCode) || "RISK_FIRST_03".equals(flowCode) || "RISK_FINAL_03".equals(flowCode)) {
            //运营商规则不通过   大数据规则不通过  核身未通过   风控初审未通过  风控终审未通过
            mRlTitleBg.setBackgroundResource(R.mipmap.icon_home_card_bg3);
            mTvLoan.setText("立即申请");
        } else if (status == 0) {
            mRlTitleBg.setBackgroundResource(R.mipmap.icon_home_card_bg);
            if (mCredit.isInstallment()) {
                mTvLoan.setText("立即购物");
                // This overwrites the ratio text set above, even when the amount is positive.
                mTvRatio.setText("您暂无可用额度");
            } else {//普通借款
                mTvLoan.setText("立即借款");
            }
        }
    }

    private void setDefaultUI() {
        // Placeholder figures for when there is no usable amount. A null credit and most
        // classifies get the larger cap and the 2.75 rate, one classify name gets 3.06 instead,
        // and installment credit gets the 30000 cap.
        if (mCredit != null) {
            if ("海印·业主贷".equals(mCredit.getClassify())) {
                mRlTitleBg.setBackgroundResource(R.mipmap.icon_home_card_bg);
                mTvHighMostHint.setText("最高额度（元）");
                mtvBalanceMoney.setText(String.valueOf(8000000));
                mTvAllMoney.setText(getString(R.string.most_can_loan, String.valueOf(8000000)));
                mTvRatio.setText(getString(R.string.radio_hint, String.valueOf(3.06)));
                mTvLoan.setText("立即申请");
            } else {
                mRlTitleBg.setBackgroundResource(R.mipmap.icon_home_card_bg);
                mTvHighMostHint.setText("最高额度（元）");
                if (mCredit.isInstallment()) {
                    mtvBalanceMoney.setText(String.valueOf(30000));
                    mTvAllMoney.setText(getString(R.string.most_can_loan, String.valueOf(30000)));
                } else {
                    mtvBalanceMoney.setText(String.valueOf(8000000));
                    mTvAllMoney.setText(getString(R.string.most_can_loan, String.valueOf(8000000)));
                }
                mTvRatio.setText(getString(R.string.radio_hint, String.valueOf(2.75)));
                mTvLoan.setText("立即申请");
            }
        } else {
            mRlTitleBg.setBackgroundResource(R.mipmap.icon_home_card_bg);
            mTvHighMostHint.setText("最高额度（元）");
            mtvBalanceMoney.setText(String.valueOf(8000000));
            mTvAllMoney.setText(getString(R.string.most_can_loan, String.valueOf(8000000)));
            mTvRatio.setText(getString(R.string.radio_hint, String.valueOf(2.75)));
            mTvLoan.setText("立即申请");
        }
    }

    private void getAuthStateSuccess(String result) {
        try {
            // Only the result object is parsed. If parsing fails, the previous mAuthStageInfo
            // stays and the header is not refreshed.
            JSONObject resObj = new JSONObject(result);
            String res = resObj.getString("result");
            Gson gson = new Gson();
            mAuthStageInfo = gson.fromJson(res, AuthStageInfo.class);
            setAfterLoginUI();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息未读
     *
     * @param result
     */
    private void getUnReadSuccess(String result) {
        // A count of 0 or an empty body shows the plain icon; any other number shows the unread
        // icon. A non-numeric body throws and is caught by onHttpSuccess.
        if (!TextUtils.isEmpty(result)) {
            if (Integer.parseInt(result) == 0) {
                mTopImgMessage.setImageResource(R.mipmap.icon_home_message_back);
            } else {
                mTopImgMessage.setImageResource(R.mipmap.icon_home_message3);
            }
        } else {
            mTopImgMessage.setImageResource(R.mipmap.icon_home_message_back);
        }

    }


    private void getAuthSuccess(String result) {
        try {
            //认证信息
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            authInfos = gson.fromJson(array.toString(), new TypeToken<ArrayList<AuthInfo>>() {
            }.getType());
            // Types not checked below are skipped, and types missing from the reply leave their
            // stored keys unchanged. For example, an entry with type 3 and status 1 sets
            // is_bank_real to true.
            if (authInfos != null && authInfos.size() != 0) {
                for (AuthInfo authInfo : authInfos) {
                    if (1 == authInfo.getType()) { //身份证认证
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_realname", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_realname", false);
                        }
                    }
                    if (2 == authInfo.getType()) {//人脸识别
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_face_check", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_face_check", false);
                        }
                    }
                    if (3 == authInfo.getType()) {//银行卡认证
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_bank_real", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_bank_real", false);
                        }
                    }
                    if (4 == authInfo.getType()) {//联系人认证
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_contact_real", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_contact_real", false);
                        }
                    }
                    if (5 == authInfo.getType()) {//交易密码
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_set_trade_pwd", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_set_trade_pwd", false);
                        }
                    }
                    if (6 == authInfo.getType()) {//公积金认证
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_gjj_ok", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_gjj_ok", false);
                        }
                    }
                    if (7 == authInfo.getType()) {//征信报告
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_zxbg_ok", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_zxbg_ok", false);
                        }
                    }
                    if (8 == authInfo.getType()) {//芝麻信用授权
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_zmxy_ok", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_zmxy_ok", false);
                        }
                    }
                    if (9 == authInfo.getType()) {//信用卡认证
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_xyk_ok", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_xyk_ok", false);
                        }
                    }
                    if (12 == authInfo.getType()) {//运营商认证
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_yys_ok", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_yys_ok", false);
                        }
                    }
                    if (21 == authInfo.getType()) {//展期人脸识别
                        int status = authInfo.getStatus();
                        if (status == 1) {
                            SpUtils.putBoolean(mContext, "is_show_date_face_check", true);
                        } else {
                            SpUtils.putBoolean(mContext, "is_show_date_face_check", false);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取授信接口
     *
     * @param result
     */
    private void getCreditSuccess(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            Gson gson = new Gson();
            // The whole reply object maps onto Credit. A JSON error leaves the previous mCredit in
            // place, along with the header state built from it.
            mCredit = gson.fromJson(resultObj.toString(), Credit.class);
            if (mCredit == null) {
                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                return;
            }
            //有额度时显示利率提示
            if (mCredit.getAmount() > 0) {
                mTvRatioTip.setText(getString(R.string.radio_top_tip, mCredit.getNewLoanRate()));
                mTvRatioTip.setVisibility(View.VISIBLE);
            } else {
                mTvRatioTip.setVisibility(View.GONE);
            }

            status = mCredit.getStatus();
            // The server's classify replaces the local one in Session, so a later getData follows
            // the credited branch only if the server returns a non-empty classify.
            Session.setClassify(mCredit.getClassify());
            Happ.mCreditStatus = status;
            Happ.classifyType = Session.getTagId();
            // Grays the row whose name equals the credit's classify, but only while both a token
            // and a classify are stored. Every other row is ungrayed, and every row gets the
            // credit status.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getClassifyName().equals(mCredit.getClassify())) {
                    if (!TextUtils.isEmpty(Session.getToken()) && !TextUtils.isEmpty(Session.getClassify())) {
                        mList.get(i).setGrayBack(true);
                    } else {
                        mList.get(i).setGrayBack(false);
                    }
                } else {
                    mList.get(i).setGrayBack(false);
                }
                mList.get(i).setStatus(status);
            }
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页接口
     *
     * @param result
     */
    private void getHomeConfigSuccess(String result) {
        try {
            JSONArray array = new JSONArray(result);
            // The config items are the children array of the first element in the top-level array.
            // An empty top-level array throws, and nothing is updated.
            String res = array.getJSONObject(0).getJSONArray("children").toString();
            Gson gson = new Gson();
            configs = gson.fromJson(res, new TypeToken<ArrayList<Config>>() {
            }.getType());
            for (Config config : configs) {
                if ("banner".equals(config.getItemKey())) {
                    String s = config.getItemValue();
                    // Appending ';' keeps a single value as one piece. Without a limit, split
                    // drops trailing empty pieces, and empty pieces in between are skipped below;
                    // for example, "a.png;;b.png" yields two images.
                    if (!s.contains(";")) {
                        s += ";";
                    }
                    String[] urls = s.split(";");
                    bannerUrls.clear();
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            // Each path is joined directly to BASE_HOST_URL, while the v40banner
                            // paths below get an extra '/' in between.
                            bannerUrls.add(API.BASE_HOST_URL + url);
                        }
                    }
                    LogUtil.log("bannerSize:" + bannerUrls.size());
                    mBanner.setImages(bannerUrls);
                    mBanner.start();
                } else if ("公告".equals(config.getItemKey())) {
                    String s = config.getItemValue();
                    mTvAdervertise.setText(s);
                } else if ("banner链接".equals(config.getItemKey())) {
                    String s = config.getItemValue();
                    if (!TextUtils.isEmpty(s)) {
                        bannerWebUrls.clear();
                        if (!s.contains(";")) {
                            s += ";";
                        }
                        // The -1 limit keeps empty pieces, so link positions stay as they are in
                        // the config. For example, "x;;y" gives three links, the middle one empty
                        // and therefore not clickable.
                        String[] strings = s.split(";", -1);
                        for (String bannerWebUrl : strings) {
                            bannerWebUrls.add(bannerWebUrl);
                        }
                    }
                } else if ("广告链接".equals(config.getItemKey())) {
                    try {
                        String newArUrl = config.getItemValue();
                        // Shown on every home config reply with a non-empty link unless advFlag is
                        // set. Any exception while showing the dialog is ignored, so the rest of
                        // the config still loads.
                        if (!TextUtils.isEmpty(newArUrl) && advFlag == false) {
                            AdvertiseDialog dialog = new AdvertiseDialog();
                            dialog.setCancelable(false);
                            dialog.setWebUrl(API.BASE_HOST + newArUrl);
                            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
                            dialog.show(getFragmentManager(), "advertiseDialog");
                        }
                    } catch (Exception ignored) {

                    }
                } else if ("updateUrl_Android".equals(config.getItemKey())) {
                    String updateUrl = config.getItemValue();
                    // Only stored here; this class reads the update url nowhere else.
                    SpUtils.putString(mContext, "update_url", updateUrl);
                } else if ("v40banner".equals(config.getItemKey())) {
                    String s = config.getItemValue();
                    if (!s.contains(";")) {
                        s += ";";
                    }
                    String[] urls = s.split(";");
                    bannerUrls2.clear();
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            bannerUrls2.add(API.BASE_HOST_URL + "/" + url);
                        }
                    }
                    LogUtil.log("banner2Size:" + bannerUrls2.size());
                    mBanner2.setImages(bannerUrls2);
                    mBanner2.start();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFail(int requestWhat, int errorid, String error) {
    }

    @Override
    public void onRefresh() {
        // Waits one second on the current thread's looper and then sends the requests. The spinner
        // stops as soon as they are sent, not when the replies arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // initData is called directly so that the banners and notice reload even when
                // getData takes the credited branch, which does not request the config.
                initData(); //初始化数据
                getData(); //获取数据
                refreshlayout.setRefreshing(false); //结束刷新
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mList.size() == 0) {
            return;
        }
        // Once a classify is stored the product cannot be changed from this list, so taps are
        // ignored.
        if (!TextUtils.isEmpty(Session.getClassify())) { //如果选择过产品 返回
            return;
        }
        String classifyName = mList.get(position).getClassifyName();
        // One row only shows a not-invited toast and never reaches login or selection.
        if ("海印·商圈贷".equals(classifyName)) {
            ToastUtils.showToast(mContext, "您还未被邀请，感谢您的关注。");
            return;
        }
        //选择对应的产品分类
        if (TextUtils.isEmpty(Session.getToken())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            // The dialog text is HTML with a colored font tag, chosen by the row name. A name not
            // listed below leaves the content empty and the image id 0.
            String content = "";
            int imageSource = 0;
            if ("海印·工薪贷".equals(classifyName) || "海印·极速贷".equals(classifyName)) {
                content = "该产品是一款<font color='#E23E46'>信用贷款产品</font>";
                imageSource = R.mipmap.icon_home_tip1;
            } else if ("海印·分期购".equals(classifyName)) {
                content = "该产品是一款<font color='#E23E46'>消费分期贷款产品</font>";
                imageSource = R.mipmap.icon_home_tip2;

            } else if ("海印·业主贷".equals(classifyName)) {
                content = "该产品是一款<font color='#E23E46'>抵押贷款产品</font>";
                imageSource = R.mipmap.icon_home_tip2;
            }
            showApplyProductDialog(classifyName, content, imageSource);
        }
    }

    private void showApplyProductDialog(final String classify, String content, int imageSource) {
        // Only the confirm action is wired. It closes the dialog and sends the selection; the
        // dialog cannot be cancelled from outside its buttons.
        final DoubleChoiceDialog dialog = new DoubleChoiceDialog(mContext, R.style.Dialog, content, "温馨提示", imageSource);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnClickSureListener(new DoubleChoiceDialog.OnClickSureListener() {
            @Override
            public void onSure() {
                dialog.dismiss();
                applyClassify(classify);
            }
        });
    }

    /**
     * 选择对应的产品（而不是发起认证申请）
     *
     * @param classify
     */
    private void applyClassify(String classify) {
        // Stored before the request because the reply handler, commitClassifySuccess, has no other
        // way to know which classify was sent.
        mChoiceClassify = classify;
        LoadingUtil.getInstance().showLoading(mContext);
        // A local builder is used here, unlike outLogin, which keeps its builder in the field. The
        // PUT carries the classify as a form field.
        OtherRequestBuilder builder = new OtherRequestBuilder("PUT");
        builder.requestBody(new FormBody.Builder()
                .add("classify", classify).build());
        Happ.netManager.AsynPut(this, API.commitUserClassify,builder);
    }

    /**
     * Registered for update_app and auth_flag, but only update_app is handled.
     */
    private class HomeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_app".equals(action)) {
                // Stores the flag before reloading the config, so the ad check in that reply
                // already uses the new value.
                advFlag = intent.getBooleanExtra("update_flag", false);
                initData();
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so each view creation registers the receiver
        // once and each destruction removes it.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 检查用户是否同意了隐私协议
     */
    private void isAgreePrivacy() {
        // The reply is parsed in the getPrivacyPrAuth branch of onHttpSuccess, which opens the
        // dialog when the user has not agreed.
        Happ.netManager.AsynGet(this, API.getPrivacyPrAuth, API.BASE_HOST + API.getPrivacyPrAuth.allName);
    }


    /**
     * Last parsed answer from the privacy check; it is false until a reply arrives.
     */
    boolean agreePrivacy = false;
    private PrivacyTipDialog privacyDialog = null;

    /**
     * 隐私保护弹出框
     */
    private void showAgreePrivacyDialog() {
        // Marks a dialog as showing, so the gesture prompt is not stacked on top of the privacy
        // dialog during a resume.
        isShowedDialog = true;
        privacyDialog = new PrivacyTipDialog(mContext, R.style.Dialog);
        privacyDialog.setCancelable(false);
        privacyDialog.setConfirmBtnStr("同意");
        privacyDialog.setDismissBtnStr("不同意");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("    感谢您使用我们的产品和服务。依据相关法律法规，我们将在充分保障您的知情权且获得您的明确授权后收集、使用您的个人信息。请仔细阅读《隐私政策》，并确保您已全部了解关于您个人信息的收集使用规则。\n\n    点击同意,代表您已知悉并同意");
        spannableStringBuilder.append("《隐私政策》");
        spannableStringBuilder.append("的全部内容。");
        // The clickable and red spans use fixed character offsets into the built text, so any
        // change to the length of the first appended paragraph moves the linked range.
        spannableStringBuilder.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("agreement_title", "隐私政策");
                intent.putExtra("url", API.privacyAgreement);
                startActivity(intent);
            }
        }, 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyDialog.setContentStr(spannableStringBuilder);
        privacyDialog.setTitleStr("云帆金服隐私政策");
        privacyDialog.setOnConirmClickListener(new PrivacyTipDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                privacyDialog.dismiss();
                privacyDialog.cancel();
                isShowedDialog = false;
                PostFormBuilder builder = new PostFormBuilder();
                // The agreement is sent with the stored access token in the Access-Token header;
                // this request id has no branch in onHttpSuccess.
                builder.addHeader("Access-Token", SpUtils.getString(mContext, "access_token"));
                Happ.netManager.AsynPost(HomeFragmentNew.this, API.agreePrivacyUrl, builder);
                // Clearing privacyDialog after either button lets a later privacy check show the dialog
                // again.
                privacyDialog = null;

            }
        });
        privacyDialog.setOnDismissClickListener(new PrivacyTipDialog.OnDismissClickListener() {
            @Override
            public void onDismiss() {
                privacyDialog.dismiss();
                privacyDialog.cancel();
                isShowedDialog = false;
                // Refusing also sets the gesture cancel flag, which keeps the gesture prompt away,
                // and then logs out.
                isCancleSetPsw = true;
                privacyDialog = null;
                outLogin();
            }
        });
        privacyDialog.show();
    }

    /**
     * 退出登陆
     */
    private void outLogin() {
        LoadingUtil.getInstance().showLoading(mContext);
        // Kept in the field and sent as a DELETE on the login endpoint. The login branch of
        // onHttpSuccess then broadcasts out_login and opens the login screen.
        builder = new OtherRequestBuilder("DELETE");
        Happ.netManager.AsynDelete(this, API.login, builder);
    }

}
