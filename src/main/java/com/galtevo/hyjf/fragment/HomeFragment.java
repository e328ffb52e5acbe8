/*
 * Builds the home screen: a banner carousel, a scrolling notice, a main and a secondary loan
 * product card, and links to the message centre, the application guide and the product
 * introduction. Server answers arrive in onHttpSuccess, which dispatches on the request id. The
 * home config fills the banner, notice, banner links, optional advertise dialog and update URL.
 * The credit answer sets status and mCredit and redraws the cards, and the auth answer writes one
 * boolean preference per authorization type. Taps on the product cards map product names to
 * Happ.classifyType and go through jumpNext, which either calls AuthManager at once or first
 * fetches a status flag whose answer finishes the jump with the stored tagId. Credit and auth are
 * requested only when an access token is stored; without one the cards reset, and the message
 * icon, banner and product cards open LoginActivity instead.
 */
package com.galtevo.hyjf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.AgreementActivity;
import com.galtevo.hyjf.activity.GestureSettingActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MessageCenterActivity;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.AuthInfo;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.entity.UserProducts;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.AdvertiseDialog;
import com.galtevo.hyjf.ui.dialog.CustomTipDialog;
import com.galtevo.hyjf.ui.widget.SwipeRefreshLayoutCompat;
import com.galtevo.hyjf.util.ClickUtils;
import com.galtevo.hyjf.util.DisplayUtils;
import com.galtevo.hyjf.util.GildeImageLoader;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, HttpManager.HttpListener {

    @BindView(R.id.main_refresh_fragment)
    SwipeRefreshLayoutCompat refreshLayout;
    @BindView(R.id.top_img_message)
    ImageView ivMessage;
    @BindView(R.id.rl_back_theme)
    RelativeLayout rlBack_theme;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;//banner
    @BindView(R.id.ll_advertise)
    LinearLayout llAdvertise;//广告
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;//信用卡1.5倍布局
    @BindView(R.id.ll_evaluate2)
    LinearLayout llEvaluate2;//芝麻分极速贷布局
    @BindView(R.id.ll_app_guide)
    LinearLayout llAppGuide;
    @BindView(R.id.ll_product_des)
    LinearLayout llProDes;
    @BindView(R.id.ll_more_auth)
    LinearLayout llMoreAuth;

    TextView tvDescribe;//类似于最高可贷额度字样
    ImageView ivOutOfDate;//左上角已过期标签
    ImageView ivRecommend;//左上角推荐标签
    TextView tvMaxMoney;//最下边最大可贷额度
    TextView tvLoanMoney; //字体较大的钱
    @BindView(R.id.tv_line)
    TextView tvLine; //一条横线
    TextView tvAge;
    TextView tvProTitle;
    TextView tvSubTitle;
    TextView tvProIntr;//字体变色的日利率(低至0.05%)
    TextView tvProSuite;//字体较小的适合人群(22-35岁..)
    TextView tvZmScore;//字体较小,极速贷款的芝麻分多少(630以上)
    ImageView ivIconChannel;//信用卡/极速贷
    ImageView ivIconSign;//推荐的图片
    ImageView ivNoEnoughCredit;
    TextView tvProductNoCredit;
    RelativeLayout rlCreditFace;//信用卡/极速贷
    private Context mContext;
    private View mMainChannel;
    private View mSubChannel;
    private LinearLayout btnToLoanSub;//极速贷产品
    private Button btnToLoanMain;//信用卡产品
    private HomeReceiver receiver;
    private IntentFilter mFilter;
    private long userId;
    /**
     * Copy of the last credit answer's status; it stays -1 until one arrives, and onClick treats
     * -1 as not loaded yet. In reSetUI, 10 triggers the highlight guide.
     */
    private int status = -1;
    private String mProduct;
    private String subProduct;

    private String mPageName = "HomeFragment";

    /**
     * Single local asset shown until a home config answer supplies banner paths; later images
     * reach the banner through banner.update, not through this list.
     */
    private List<String> images = new ArrayList<>(Arrays.asList("file:///android_asset/bg_main_banner.png"));
    private List<Config> configs = new ArrayList<>();   //首页配置
    /**
     * Full image URLs built from the config "banner" value, each path prefixed with API.BASE_HOST.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Click targets matched to banner images by index; an empty entry means that image opens
     * nothing.
     */
    private List<String> bannerWebUrls = new ArrayList<>();

    /**
     * Null until the first credit answer; onClick refuses product taps while it is null.
     */
    private Credit mCredit;
    private LayoutInflater inflater;
    private List<UserProducts> mProducts = new ArrayList<>();

    private List<AuthInfo> authInfos = new ArrayList<>();
    /**
     * Kept in a field so the asynchronous status answers finish the jump with the same tag
     * jumpNext received.
     */
    private int tagId;
    /**
     * Set from the update broadcast; while true, a config answer does not open the advertise
     * dialog.
     */
    private boolean advFlag;
    private View mAdvertise;
    private TextView tvAdvertise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Host activity, used for every preference read, inflation and Intent below, so it is set
        // before initView runs.
        mContext = this.getActivity();
        ButterKnife.bind(this, view);

        // 0 is the default when no user is stored, and jugeReadMessage then skips the unread
        // request.
        this.userId = SpUtils.getLong(mContext, "user_id", 0);
        initView();
    }

    private void initView() {
        tvTitle.setText("星辰理财");
        tvTitle.setTextColor(Color.WHITE);
        ivMessage.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(mContext);
        ivMessage.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        llAppGuide.setOnClickListener(this);
        llProDes.setOnClickListener(this);
        //title的背景
        rlBack_theme.setBackgroundColor(Color.TRANSPARENT);
        //渐变下来的gone掉
        tvLine.setVisibility(View.GONE);
        //广播
        receiver = new HomeReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("update_app");
        mFilter.addAction("auth_flag");
        // Registered once per created view and unregistered in onDestroyView; HomeReceiver acts on
        // "update_app".
        broadcastManager.registerReceiver(receiver, mFilter);
        //刷新
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.gold_main));
        // Scale on, spinner start offset 0, end offset 80 dp converted to pixels.
        refreshLayout.setProgressViewOffset(true, 0, DisplayUtils.dip2px(mContext, 80));
        initUI();

        //轮播图
        SetBanner();
        // Creates tvAdvertise, which the home config answer writes the notice into, so it exists
        // before any initData request can return.
        Advertise();
    }

    private void initUI() {
        // Product names come from preferences, with the two defaults below; reSetUI reads them
        // again each time it runs.
        mProduct = SpUtils.getString(mContext, "main_product", "信用卡高额贷");
        subProduct = SpUtils.getString(mContext, "sub_product", "芝麻分极速贷");

        // Clearing first stops repeated calls from stacking cards, and the lookups below then find
        // only the new card's views.
        llEvaluate.removeAllViews();
        llEvaluate2.removeAllViews();

        //信用卡产品
        mMainChannel = inflater.inflate(R.layout.user_xyk1, llEvaluate, true);
        // With attachToRoot true, inflate returns llEvaluate itself, so mMainChannel is the
        // container and these lookups search the card just added to it.
        btnToLoanMain = mMainChannel.findViewById(R.id.btn_to_loan);
        tvProTitle = mMainChannel.findViewById(R.id.tv_product_title);
        tvProIntr = mMainChannel.findViewById(R.id.tv_product_introduce);
        tvProSuite = mMainChannel.findViewById(R.id.tv_product_suite);
        tvProductNoCredit = mMainChannel.findViewById(R.id.tv_product_no_credit);
        tvLoanMoney = mMainChannel.findViewById(R.id.tv_loan_money);
        tvDescribe = mMainChannel.findViewById(R.id.tv_describe);
        ivOutOfDate = mMainChannel.findViewById(R.id.iv_icon_has_out_of_data);
        ivRecommend = mMainChannel.findViewById(R.id.iv_icon_recommended);
        ivNoEnoughCredit = mMainChannel.findViewById(R.id.iv_icon_no_enough_credit);
        rlCreditFace = mMainChannel.findViewById(R.id.rl_credit_face);
        // Both card buttons land in onClick, the main one as btn_to_loan, the secondary one as
        // ll_zmxy_click.
        btnToLoanMain.setOnClickListener(this);

        //芝麻分极速贷
        mSubChannel = inflater.inflate(R.layout.user_zm2, llEvaluate2, true);
        // Same as the main card: mSubChannel is llEvaluate2, holding the freshly inflated
        // secondary card.
        btnToLoanSub = mSubChannel.findViewById(R.id.ll_zmxy_click);
        tvSubTitle = mSubChannel.findViewById(R.id.tv_title);
        tvAge = mSubChannel.findViewById(R.id.tv_age);
        tvZmScore = mSubChannel.findViewById(R.id.tv_zm_score);
        tvMaxMoney = mSubChannel.findViewById(R.id.tv_max_money);
        ivIconChannel = mSubChannel.findViewById(R.id.iv_icon_channel);
        ivIconSign = mSubChannel.findViewById(R.id.iv_icon_sign);
        btnToLoanSub.setOnClickListener(this);
    }

    private void initData() {
        // Home config request, sent from onRefresh and HomeReceiver; the answer is handled in
        // onHttpSuccess under API.homeConfig.id.
        Happ.netManager.AsynGet(this, API.homeConfig, API.BASE_HOST + API.homeConfig.allName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the unread check and credit URL use the id currently stored.
        userId = SpUtils.getLong(mContext, "user_id", 0);
        //启动时是否查看用户信息,基本信息,授权信息等等
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
            // Both answers come back through onHttpSuccess; the credit answer decides which
            // overlay the cards get.
            toGetCredit();
            toAuth();
        } else {
            // Without a token only the default card texts are drawn, with no credit overlay.
            reSetUI();
        }
        setGesturePwd();
        jugeReadMessage();
    }

    private void toAuth() {
        Happ.netManager.AsynGet(this, API.Auth, API.BASE_HOST + API.Auth.allName);
    }

    private void toGetCredit() {
        LoadingUtil.getInstance().showLoading(mContext);
        // URL is base host + endpoint name + "/" + userId; the loading indicator is shown before
        // the request goes out.
        Happ.netManager.AsynGet(this, API.getCredit, API.BASE_HOST + API.getCredit.allName + "/" + userId);
    }

    /**
     * Draws both cards from the product names, first resetting intro, suitability, no-credit text
     * and icon visibility so any earlier overlay is cleared; addCredit and addNoEnoughCredit call
     * it first and then change only their own fields.
     */
    private void reSetUI() {
        mProduct = SpUtils.getString(mContext, "main_product", "信用卡高额贷");
        subProduct = SpUtils.getString(mContext, "sub_product", "芝麻分极速贷");
        tvProIntr.setVisibility(View.VISIBLE);
        tvProSuite.setVisibility(View.VISIBLE);
        tvProductNoCredit.setVisibility(View.INVISIBLE);
        ivNoEnoughCredit.setVisibility(View.INVISIBLE);
        // Both names at their defaults: the main card gets the recommend tag and the secondary
        // card the default sub product with the green sign.
        if ("信用卡高额贷".equals(mProduct) && "芝麻分极速贷".equals(subProduct)) {
            tvProTitle.setText(mProduct);
            tvProIntr.setText(Html.fromHtml("起批额度约为信用卡<font color='#E8B25F'>1.5</font>倍"));
            tvProSuite.setText("•22-35岁大专以上学历 •芝麻分600以上 •有信用卡");
            // formNum("100000") gives "100,000.00"; formNum("30000") below gives "30,000.00".
            tvLoanMoney.setText(formNum("100000"));
            tvDescribe.setText("最高可借额度");
            ivOutOfDate.setVisibility(View.INVISIBLE);
            ivRecommend.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subProduct);
            tvAge.setText("22-35岁");
            tvZmScore.setText("芝麻分630以上");
            tvMaxMoney.setText(formNum("30000"));

            ivIconChannel.setImageResource(R.drawable.home_icon_zhima);
            ivIconSign.setImageResource(R.drawable.home_sign_green);
        } else {
            tvProTitle.setText(mProduct);
            tvProIntr.setText("日利率低至0.05%");
            // Main product equals the default sub product: intro line kept, limit 30,000.00.
            if(mProduct.equals("芝麻分极速贷")){
                tvProIntr.setVisibility(View.VISIBLE);
                tvProSuite.setText("•22-35岁 •芝麻分630以上");
                tvDescribe.setText("最高可借额度");
                tvLoanMoney.setText(formNum("30000"));
            }else{
                tvProIntr.setVisibility(View.INVISIBLE);
                // "优质工薪贷" shows a 200,000.00 top limit; any other name is labelled as a pre-credit
                // limit of 30,000.00.
                if("优质工薪贷".equals(mProduct)){
                    tvDescribe.setText("最高可借额度");
                    tvProSuite.setText("•22-55岁 •收入5000元以上 •征信状况良好");
                    tvLoanMoney.setText(formNum("200000"));
                }else{
                    tvDescribe.setText("预授信额度");
                    tvProSuite.setText("1万元1年日均息费1.63元");
                    tvLoanMoney.setText(formNum("30000"));
                }

                // Only reached for a non-default main product other than the default sub product,
                // and only when the last credit status is 10.
                if (status == 10) {
                    showHighLight();
                }
            }

            ivOutOfDate.setVisibility(View.INVISIBLE);
            ivRecommend.setVisibility(View.INVISIBLE);
            tvSubTitle.setText(subProduct);
            tvAge.setText("22-35岁");
            tvZmScore.setText("芝麻分600以上");
            // Secondary card figures here are fixed text, whatever mProduct holds.
            tvMaxMoney.setText(formNum("100000"));

            ivIconChannel.setImageResource(R.drawable.home_icon_creditcard);
            ivIconSign.setImageResource(R.drawable.home_red_recommend);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onResume calls this every time, so the prompt needs no gesture lock set, a stored token, no
     * earlier decline and no prompt already open.
     */
    private void setGesturePwd() {
        if (!SpUtils.getBoolean(mContext, "is_gersture_lock")
                && !TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))
                && !isCancleSetPsw && !isShowedDialog) {
            showDialog();
        }
    }

    private void showDialog() {
        // Set before show so an onResume during the dialog cannot open a second one.
        isShowedDialog = true;
        CustomTipDialog dialog = new CustomTipDialog(mContext, R.style.Dialog);
        // Not cancelable, so the prompt ends only through one of the two buttons, and each resets
        // isShowedDialog.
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
                // Confirming opens GestureSettingActivity; once a lock is saved, setGesturePwd
                // sees is_gersture_lock and stops prompting.
                setGestureLock();
            }
        });
        dialog.setOnDismissClickListener(new CustomTipDialog.OnDismissClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                dialog.cancel();
                isShowedDialog = false;
                // Declining sets isCancleSetPsw, which setGesturePwd checks, so the prompt is not
                // repeated while that flag holds.
                isCancleSetPsw = true;
            }
        });
        dialog.show();
    }

    private void setGestureLock() {
        startActivity(new Intent(mContext, GestureSettingActivity.class));
    }

    //轮播图
    private void SetBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GildeImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // Without a token a banner tap opens login and no link.
                    if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    // bannerWebUrls stays empty until a "banner链接" config arrives, so taps do
                    // nothing before then; a position past its end throws and the catch below
                    // absorbs it.
                    if (bannerWebUrls.size() != 0) {
                        if (!TextUtils.isEmpty(bannerWebUrls.get(position))) {
                            openPosWeb(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Values containing "http" open as given; others are taken as paths on API.BASE_HOST, so
     * "/a.html" becomes BASE_HOST + "/a.html".
     */
    private void openPosWeb(int position) {
        Intent intent = new Intent(mContext, AgreementActivity.class);
        intent.putExtra("agreement_title", "--");
        if (bannerWebUrls.get(position).contains("http")) {
            intent.putExtra("url", bannerWebUrls.get(position));
        } else {
            intent.putExtra("url", API.BASE_HOST + bannerWebUrls.get(position));
        }
        startActivity(intent);
    }


    private void Advertise() {
        // inflate with attachToRoot true returns llAdvertise, and the notice TextView is looked up
        // inside it.
        mAdvertise = inflater.inflate(R.layout.adver_layout, llAdvertise, true);
        tvAdvertise = mAdvertise.findViewById(R.id.tv_adervertise);
        tvAdvertise.setSelected(true);//滚动
    }

    private void jugeReadMessage() {
        // No stored user: plain icon, no request.
        if (userId == 0) {
            ivMessage.setImageResource(R.drawable.icon_message_main);
            return;
        }
        // The count comes back in the unRead branch of onHttpSuccess.
        Happ.netManager.AsynGet(this, API.unRead, API.BASE_HOST + API.unRead.allName + "/" + userId);
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeated taps on every view routed here.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.top_img_message:
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                break;
            case R.id.btn_to_loan://信用卡高额贷
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                    // apply_tag 1 tells LoginActivity the main card was tapped; the secondary card
                    // passes 2.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("apply_tag", 1);
                    startActivity(intent);
                    return;
                }
                // Credit not yet loaded or returned null: toast and stop, because jumpNext reads
                // mCredit.
                if (status == -1 || mCredit == null) {
                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                    return;
                }
                // Main card mapping: default main name → 2, default sub name → 1, any other name →
                // 3, which takes jumpNext's final branch.
                if ("信用卡高额贷".equals(mProduct)) {
                    Happ.classifyType = 2;
                    jumpNext(Happ.classifyType);
                } else if ("芝麻分极速贷".equals(mProduct)) {
                    Happ.classifyType = 1;
                    jumpNext(Happ.classifyType);
                } else {
                    Happ.classifyType = 3;
                    jumpNext(Happ.classifyType);
                }
                break;
            case R.id.ll_zmxy_click://极速贷产品
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("apply_tag", 2);
                    startActivity(intent);
                    return;
                }
                if (status == -1 || mCredit == null) {
                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                    return;
                }
                // The secondary card shows the other product, so the mapping mirrors the main
                // card: default main name → 1, anything else → 2.
                if ("信用卡高额贷".equals(mProduct)) {
                    Happ.classifyType = 1;
                    jumpNext(Happ.classifyType);
                } else {
                    Happ.classifyType = 2;
                    jumpNext(Happ.classifyType);
                }
                break;
            case R.id.ll_app_guide:
                // Guide and introduction open AgreementActivity with fixed API URLs and need no
                // login.
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("agreement_title", "申请指南");
                intent.putExtra("url", API.applyGuide);
                startActivity(intent);
                break;
            case R.id.ll_product_des:
                intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("agreement_title", "产品介绍");
                intent.putExtra("url", API.productionUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Tag 1: unless credit status is 10, AuthManager runs at once with the first flag false; at 10
     * the flag is fetched first. Tag 2 does the same, choosing the ZM or YYS endpoint by the
     * is_zmxy_ok preference written from auth type 8. Other tags use the cached Happ flags
     * directly.
     */
    private void jumpNext(int tagId) {
        // Stored before any request so the getYYSStatu or getZMStatu answer uses this tag.
        this.tagId = tagId;
        if (tagId == 1) {
            if (mCredit.getStatus() != 10) {
                AuthManager.jumpNextAuth(mContext, this.tagId, false, Happ.isZMOn);
            } else {
                LoadingUtil.getInstance().showLoading(mContext);
                Happ.netManager.AsynGet(this, API.getYYSStatu, API.BASE_HOST + API.getYYSStatu.allName + "/" + this.tagId + "/22");
            }
        } else if (tagId == 2) {
            if (!SpUtils.getBoolean(mContext, "is_zmxy_ok", false)) {//未做芝麻信用
                if (mCredit.getStatus() != 10) {
                    AuthManager.jumpNextAuth(mContext, this.tagId, false, Happ.isZMOn);
                } else {
                    LoadingUtil.getInstance().showLoading(mContext);
                    Happ.netManager.AsynGet(this, API.getZMStatu, API.BASE_HOST + API.getZMStatu.allName + "/" + this.tagId + "/21");
                }
            } else {//已做芝麻信用
                if (mCredit.getStatus() != 10) {
                    AuthManager.jumpNextAuth(mContext, this.tagId, false, Happ.isZMOn);
                } else {
                    LoadingUtil.getInstance().showLoading(mContext);
                    Happ.netManager.AsynGet(this, API.getYYSStatu, API.BASE_HOST + API.getYYSStatu.allName + "/" + this.tagId + "/22");
                }
            }
        } else {//优质工薪贷||预授信产品
            AuthManager.jumpNextAuth(mContext, tagId, Happ.isYYSOn, Happ.isZMOn);
        }
    }

    @Override
    public void onRefresh() {
        // Delayed 1000 ms on a Handler made on the UI thread; the spinner is stopped right after
        // the requests are sent, not when their answers arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (!TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                    toGetCredit();
                    toAuth();
                } else {
                    reSetUI();
                }
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onHttpSuccess(int id, String result, int flag) {
        if (id == API.homeConfig.id) {
            LogUtil.log("homeConfig", "result=" + result);
            try {
                // Expects an array whose first object has a "children" array of Config items; an
                // empty array or missing key throws JSONException, caught below.
                JSONArray ja = new JSONArray(result);
                JSONObject jo = ja.getJSONObject(0);
                Gson gson = new Gson();
                configs = gson.fromJson(jo.getJSONArray("children").toString(), new TypeToken<ArrayList<Config>>() {
                }.getType());
                for (Config config : configs) {
                    if ("banner".equals(config.getItemKey())) {
                        // Plain split drops trailing empty parts, so "a.png;b.png;" yields two
                        // URLs.
                        String[] paths = config.getItemValue().split(";");
                        bannerUrls.clear();
                        for (String path : paths) {
                            bannerUrls.add(API.BASE_HOST + path);
                        }
                        banner.update(bannerUrls);
                    } else if ("公告".equals(config.getItemKey())) {
                        String advert = config.getItemValue();
                        tvAdvertise.setText(advert);
                    } else if ("banner链接".equals(config.getItemKey())) {
                        String value = config.getItemValue();
                        if (!TextUtils.isEmpty(value)) {
                            bannerWebUrls.clear();
                            // Adding ";" and splitting with limit -1 keeps empty entries so
                            // indexes match banner positions: "x" → ["x", ""], "x;;y" → ["x", "",
                            // "y"].
                            if (!value.contains(";")) {
                                value = value + ";";
                            }
                            for (String url : value.split(";", -1)) {
                                bannerWebUrls.add(url);
                            }
                        }
                    } else if ("广告链接".equals(config.getItemKey())) {
                        try {
                            String value = config.getItemValue();
                            if (!TextUtils.isEmpty(value)) {
                                // Shown on every config answer carrying a non-empty value while
                                // advFlag is false.
                                if (!advFlag) {
                                    AdvertiseDialog dialog = new AdvertiseDialog();
                                    dialog.setCancelable(false);
                                    dialog.setWebUrl(API.BASE_HOST + value);
                                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
                                    dialog.show(getFragmentManager(), "advertiseDialog");
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if ("updateUrl_Android".equals(config.getItemKey())) {
                        String updateUrl = config.getItemValue();
                        // Saved under update_url for other screens to read.
                        SpUtils.putString(mContext, "update_url", updateUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.getCredit.id) {//信用接口
            LogUtil.log("getCredit_home", "result=" + result);
            try {
                // Parsing into a JSONObject first makes a non-object reply fail with JSONException
                // before Gson runs.
                JSONObject jo = new JSONObject(result);
                Gson gson = new Gson();
                mCredit = gson.fromJson(jo.toString(), Credit.class);
                if (mCredit == null) {
                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                    return;
                }
                // Also cached in Happ.mCreditStatus for other screens.
                status = mCredit.getStatus();
                //设置缓存订单状态
                Happ.mCreditStatus = status;
                // 0 and 1 show the balance (1 adds the expired tag), 10 and 100 redraw the
                // defaults, 1001 and 1002 add the not-enough-credit overlay, and any other value
                // leaves the cards as they were.
                if (status == 0) {
                    addCredit(status);
                } else if (status == 1) {
                    addCredit(status); //已过期,但是要拿到额度
                } else if (status == 10) {
                    reSetUI();
                } else if (status == 100) {
                    reSetUI();
                } else if (status == 1001) {
                    addNoEnoughCredit(status);
                } else if (status == 1002) {
                    addNoEnoughCredit(status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.unRead.id) {//未读消息
            LogUtil.log("unRead", "result=" + result);
            try {
                // Empty or "0" shows the plain icon and any other integer the unread icon;
                // non-numeric text throws, is caught, and leaves the icon unchanged.
                if (TextUtils.isEmpty(result) || Integer.parseInt(result) == 0) {
                    ivMessage.setImageResource(R.drawable.icon_message_main);
                } else {
                    ivMessage.setImageResource(R.drawable.unread_message);
                }
            } catch (Exception e) {
            }
        } else if (id == API.getUserTags.id) {
            LogUtil.log("getUserTags", "result=" + result);
            try {
                Gson gson = new Gson();
                JSONArray ja = new JSONArray(result);
                mProducts = gson.fromJson(ja.toString(), new TypeToken<List<UserProducts>>() {
                }.getType());
                if (mProducts.size() != 0) {
                    // Only the first product's name is stored, under default_product.
                    SpUtils.putString(mContext, "default_product", mProducts.get(0).getName());
                }
                reSetUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.Auth.id) {//用户授权状态
            try {
                Gson gson = new Gson();
                LogUtil.log("Auth", "result=" + result);
                JSONArray ja = new JSONArray(result);
                authInfos = gson.fromJson(ja.toString(), new TypeToken<ArrayList<AuthInfo>>() {
                }.getType());
                LogUtil.log("Auth", authInfos.toString());
                // Local variable holding each entry's status; the status field is not touched
                // here.
                int status;//授权状态
                if (authInfos != null && authInfos.size() != 0) {
                    for (AuthInfo authInfo : authInfos) {
                        // Each listed type writes its preference as true only when its status is
                        // 1; unlisted types are ignored, and if a type repeats, the last entry
                        // wins.
                        if (1 == authInfo.getType()) {
                            status = authInfo.getStatus();
                            //实名
                            boolean realNameAuth = status == 1;
                            SpUtils.putBoolean(mContext, "is_realname", realNameAuth);
                        }
                        if (2 == authInfo.getType()) {
                            status = authInfo.getStatus();
                            //人脸
                            boolean faceAuth = status == 1;
                            SpUtils.putBoolean(mContext, "is_face_check", faceAuth);
                        }
                        if (3 == authInfo.getType()) { //银行卡授权
                            status = authInfo.getStatus();
                            //银行卡
                            boolean bankAuth = status == 1;
                            SpUtils.putBoolean(mContext, "is_bank_real", bankAuth);
                        }
                        if (4 == authInfo.getType()) {//通讯录
                            status = authInfo.getStatus();
                            //通讯录授权
                            boolean contactAuth = status == 1;
                            SpUtils.putBoolean(mContext, "is_contact_real", contactAuth);
                        }
                        if (5 == authInfo.getType()) {//交易密码
                            status = authInfo.getStatus();
                            //设置交易密码
                            boolean isTradePwd = status == 1;
                            SpUtils.putBoolean(mContext, "is_set_trade_pwd", isTradePwd);
                        }
                        if (6 == authInfo.getType()) {//公积金授权
                            status = authInfo.getStatus();
                            boolean isGjjOK = status == 1;
                            SpUtils.putBoolean(mContext, "is_gjj_ok", isGjjOK);
                        }
                        if (7 == authInfo.getType()) {//央行征信
                            status = authInfo.getStatus();
                            boolean isZXBGOK = status == 1;
                            SpUtils.putBoolean(mContext, "is_zxbg_ok", isZXBGOK);
                        }
                        if (8 == authInfo.getType()) {//芝麻信用
                            status = authInfo.getStatus();
                            boolean isZmxyOK = status == 1;
                            SpUtils.putBoolean(mContext, "is_zmxy_ok", isZmxyOK);
                        }
                        if (9 == authInfo.getType()) {//信用卡
                            status = authInfo.getStatus();
                            boolean isXYKOK = status == 1;
                            SpUtils.putBoolean(mContext, "is_xyk_ok", isXYKOK);
                        }
                        if (12 == authInfo.getType()) {//运营商
                            status = authInfo.getStatus();
                            boolean isYYSOK = status == 1;
                            SpUtils.putBoolean(mContext, "is_yys_ok", isYYSOK);
                        }
                        if (21 == authInfo.getType()){//日期人脸识别
                            status = authInfo.getStatus();
                            boolean isshowDateFaceCheck = status == 1;
                            SpUtils.putBoolean(mContext, "is_show_date_face_check", isshowDateFaceCheck);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.getYYSStatu.id) {
            LogUtil.log("getYYSStatu", "result=" + result);
            // parseBoolean is true only for "true" in any case; anything else, including null,
            // gives false. The jump then finishes with the stored tagId and cached isZMOn.
            Happ.isYYSOn = Boolean.parseBoolean(result);
            AuthManager.jumpNextAuth(mContext, tagId, Happ.isYYSOn, Happ.isZMOn);
        } else if (id == API.getZMStatu.id) {
            LogUtil.log("getZMStatu", "result=" + result);
            // Same as the YYS answer, but updates Happ.isZMOn and reuses the cached isYYSOn.
            Happ.isZMOn = Boolean.parseBoolean(result);
            AuthManager.jumpNextAuth(mContext, tagId, Happ.isYYSOn, Happ.isZMOn);
        }
    }

    private void addCredit(int status) {
        // Default texts first, then the credit overlay below replaces the limit, label and
        // suitability line.
        reSetUI();
        tvProSuite.setVisibility(View.VISIBLE);
        tvProIntr.setVisibility(View.INVISIBLE);
        tvProductNoCredit.setVisibility(View.INVISIBLE);
        tvDescribe.setText("可借额度");
        // Balance is truncated by the int cast: 12345.67 → "12345" → "12,345.00".
        tvLoanMoney.setText(formNum("" + (int) mCredit.getBalance()));
        ivRecommend.setVisibility(View.INVISIBLE);
        // Empty daily fee prints "--"; the total amount is truncated to int the same way.
        if (TextUtils.isEmpty(mCredit.getDayMoney())) {
            tvProSuite.setText("1万元1年日均息费" + "--" + "元" + "  |  总额度(元)" + (int) mCredit.getAmount());
        } else {
            tvProSuite.setText("1万元1年日均息费" + mCredit.getDayMoney() + "元" + "  |  总额度(元)" + (int) mCredit.getAmount());
        }
        if (status == 1) {
            ivOutOfDate.setVisibility(View.VISIBLE);
        } else {
            ivOutOfDate.setVisibility(View.INVISIBLE);
        }
    }

    private void addNoEnoughCredit(int status) {
        // Defaults first; only the no-credit icon and message are added on top.
        reSetUI();
        ivNoEnoughCredit.setVisibility(View.VISIBLE);
        tvProductNoCredit.setVisibility(View.VISIBLE);
        // Only 1001 and 1002 reach here; each has its own message.
        if (status == 1001) {
            tvProductNoCredit.setText("您的综合信用不足 暂不符合申请条件");
        } else if (status == 1002) {
            tvProductNoCredit.setText("您的区域不在内测范围 目前正在筹划中");
        }

    }

    private void showHighLight() {
        List<HighLight> list = new ArrayList<>();
        // Card highlighted with corner radius 30 and the button with 100, over layout_guide03
        // whose btn_ok closes the guide.
        HighLight cardHighLight = new HighLight(rlCreditFace, HighLight.Type.ROUND_RECTANGLE);
        HighLight buttonHighLight = new HighLight(btnToLoanMain, HighLight.Type.ROUND_RECTANGLE);
        cardHighLight.setRound(30);
        buttonHighLight.setRound(100);
        list.add(cardHighLight);
        list.add(buttonHighLight);
        // Registered under label "guide3" with alwaysShow(false), so the library decides whether
        // it reappears; a tap anywhere also dismisses it.
        NewbieGuide.with(this)
                .setLabel("guide3")
                .addHighLights(list)
                .setLayoutRes(R.layout.layout_guide03, R.id.btn_ok)
                .setEveryWhereCancelable(true)
                .alwaysShow(false)
                .show();
    }

    /**
     * Adds ".00", and for four or more characters one comma before the last three: "5" → "5.00",
     * "30000" → "30,000.00", "1234567" → "1234,567.00"; an empty string is returned unchanged.
     */
    private String formNum(String moneyStr) {
        if (moneyStr.length() > 0 && moneyStr.length() < 4) {
            moneyStr += ".00";
        } else if (moneyStr.length() >= 4) {
            moneyStr = moneyStr.substring(0, moneyStr.length() - 3) + "," + moneyStr.substring(moneyStr.length() - 3, moneyStr.length()) + ".00";
        }
        return moneyStr;
    }

    @Override
    public void onHttpFail(int id, int flag, String error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, once per created view.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * On "update_app", advFlag takes the update_flag extra (false if absent) before the config
     * reload, so the advertise dialog decision in that answer uses the new value.
     */
    private class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_app".equals(action)) {//根据条件弹出app版本更新的弹窗
                advFlag = intent.getBooleanExtra("update_flag", false);
                initData();
            }
        }
    }
}
