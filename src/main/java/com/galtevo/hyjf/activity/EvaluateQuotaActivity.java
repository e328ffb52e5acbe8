/*
 * Shows the user's credit quota panel and redraws it from server responses. onCreate binds views,
 * reads the stored user id and requests the main config; onResume fetches the credit status. Every
 * response arrives in onHttpSuccess, which dispatches on the action id and swaps the content of
 * llCredit for a layout matching the status while toggling the apply, loan and repay buttons.
 * Status 100 starts a countdown that keeps polling getCredit, and the timerDoing flag stops later
 * responses from restarting it. Button clicks lead to postCredit (apply), getCanLoan (borrow) or
 * the repay screen.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.adapter.AuthItemAdapter;
import com.galtevo.hyjf.entity.AuthItem;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogQuotaDescription;
import com.galtevo.hyjf.ui.widget.MyGridView;
import com.galtevo.hyjf.util.ClickUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateQuotaActivity extends BaseActivity implements View.OnClickListener, HttpManager.HttpListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_credit_to_show)
    LinearLayout llCredit;

    @BindView(R.id.btn_to_loan)
    Button btnLoan;

    @BindView(R.id.btn_repay)
    Button btnRepay;

    @BindView(R.id.btn_to_apply)
    Button btnApply;

    @BindView(R.id.grid_recyclerView)
    MyGridView mRecyclerView;

    @BindView(R.id.ll_more_auth)
    LinearLayout llMoreAuth;

    @BindView(R.id.fl_more_content)
    FrameLayout flMoreAuth;

    /**
     * Replaced with a fresh builder on every postCredit call, so parameters never carry over
     * between requests.
     */
    private PostFormBuilder builder;
    private LayoutInflater inflater;
    /**
     * Lives inside the calculating layout and is rewritten by each countdown tick.
     */
    private TextView tvTimer;
    /**
     * Countdown for status 100; cancelled by addCredit, addNoEnoughCredit, addOutofArea and
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Last credit parsed from a getCredit or postCredit response; null until one succeeds, which
     * the loan button checks before asking the server.
     */
    private Credit mCredit;
    /**
     * Set true once a tick has polled, and false on finish or when another state replaces the
     * view; while true, addCalculate leaves the running countdown alone instead of rebuilding it.
     */
    private boolean timerDoing;
    /**
     * Read from SpUtils key "user_id" with default 0; sent as a form field by postCredit and
     * appended to the getCredit path.
     */
    private long userId;
    private String mPageName = "ContactAuthActivity";
    private List<Config> configs = new ArrayList<>();
    /**
     * Text for the quota description dialog; stays empty until the main config response supplies
     * it.
     */
    private String quotaDescription = "";
    private List<AuthItem> mList = new ArrayList<>();
    private AuthItemAdapter mAdapter;
    private AuthItem mItem;
    private String mAuthUrl;
    private int customGroup = 0;
    private String mClassify;
    /**
     * Last status seen, -1 before any response.
     */
    private int status = -1;
    /**
     * Ensures a status-10 getCredit response triggers postCredit at most once per activity
     * instance.
     */
    private boolean isPosted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_quota);
        // Must run before initView, which touches the bound views.
        ButterKnife.bind(this);

        initView();


        getCreditIntroduce();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the panel each time the user returns
        // from the loan or repay screens.
        getCredit();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from polling the server or touching views after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * applyType is sent only when it is 1 or 2; any other value omits the field, leaving the
     * request with just userId.
     */
    private void postCredit(int applyType){
        LoadingUtil.getInstance().showLoading(mContext);
        builder = new PostFormBuilder();
        builder.addParams("userId", "" + userId);
        if(applyType == 1 || applyType == 2){
            builder.addParams("applyType", "" + applyType);
        }
        Happ.netManager.AsynPost(this, API.postCredit, builder);
    }



    /**
     * Shows no loading indicator, so countdown polls stay silent; the refresh button shows one
     * itself before calling this.
     */
    private void getCredit(){
        Happ.netManager.AsynGet(this, API.getCredit, API.BASE_HOST + API.getCredit.allName + "/" + userId);
    }

    private void getCreditIntroduce(){
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.mainConfig, API.BASE_HOST + API.mainConfig.allName);
    }

    /**
     * The channel query parameter is fixed to Android; the response is handled in the canLoan
     * branch of onHttpSuccess.
     */
    private void getCanLoan(){
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.canLoan, API.BASE_HOST + API.canLoan.allName + "?channel=Android");
    }


    private void initView() {
        // The id must be loaded here because onResume's getCredit runs after onCreate and builds
        // its URL from it.
        userId = SpUtils.getLong(mContext, "user_id", 0);

        llBack.setVisibility(View.VISIBLE);

        tvTitle.setText("示例应用");


        inflater = LayoutInflater.from(mContext);
        btnRepay.setOnClickListener(this);
        btnLoan.setOnClickListener(this);
        btnApply.setOnClickListener(this);

    }

    public void goBack(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps that arrive too quickly, so one tap sends one request.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_repay:
                startActivity(new Intent(mContext, RepayActivity.class));
                break;
            case R.id.btn_to_apply:
                postCredit(Happ.classifyType);
                break;
            case R.id.btn_to_loan:
                // No credit response has arrived yet, so no canLoan request is sent.
                if(mCredit == null){
                    ToastUtils.showToast(mContext,"暂无额度");
                    return;
                }
                getCanLoan();
                break;

        }
    }

    @Override
    public void onHttpSuccess(int url_action, String result, int caller) {
        // Unlike getCredit, this response wraps the credit in a "result" object.
        if(url_action == API.postCredit.id){
            LogUtil.log("postCredit", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                mCredit = new Gson().fromJson(jsonObject.getJSONObject("result").toString(), Credit.class);
                // When reapplying is not allowed, the dialog shows the wait instead; for example,
                // reapplyLimitDays 7 puts 7 into the message.
                if(mCredit.isReapply()){
                    status = mCredit.getStatus();
                    // Here status 10 is drawn directly, while the getCredit branch turns status 10
                    // into a postCredit call.
                    if(status == 0) addCredit(status);
                    else if(status == 1) {
                        addCredit(status);
                    }
                    else if(status == 10){
                        addCredit(status);
                    }
                    if(status == 100) addCalculate();
                    else if(status == 1001) addNoEnoughCredit(mCredit.getMessage());
                    else if(status == 1002) addOutofArea();
                } else {
                    CustomDialogQuotaDescription dialog = new CustomDialogQuotaDescription(mContext, R.style.Dialog,
                            "您可于" + mCredit.getReapplyLimitDays() + "天后申请额度，请耐心等待", "提示");
                    dialog.setCancelable(false);
                    dialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url_action == API.getCredit.id) {
            try {
                LogUtil.log("getCredit", "result=" + result);
                JSONObject jsonObject = new JSONObject(result);
                // The whole body is the credit object, with no wrapper.
                mCredit = new Gson().fromJson(jsonObject.toString(), Credit.class);
                // The status is also stored in Happ.mCreditStatus for use outside this screen.
                Happ.mCreditStatus = status = mCredit.getStatus();
                mClassify = mCredit.getClassify();
                // If classify is one of the two named products, it becomes main_product and the
                // other becomes sub_product; any other non-empty value becomes main_product, with
                // the first-checked name as sub_product. An empty classify leaves both keys
                // untouched.
                if(!TextUtils.isEmpty(mClassify)){
                    if("信用卡高额贷".equals(mClassify)){
                        SpUtils.putString(mContext, "main_product", "信用卡高额贷");
                        SpUtils.putString(mContext, "sub_product", "芝麻分极速贷");
                    } else if("芝麻分极速贷".equals(mClassify)){
                        SpUtils.putString(mContext, "main_product", "芝麻分极速贷");
                        SpUtils.putString(mContext, "sub_product", "信用卡高额贷");
                    } else {
                        SpUtils.putString(mContext, "main_product", mClassify);
                        SpUtils.putString(mContext, "sub_product", "信用卡高额贷");
                    }
                }
                // Status values outside 0, 1, 10, 100, 1001 and 1002 leave the panel as it was.
                if(status == 0) addCredit(status);
                else if(status == 1) {
                    addCredit(status);

                }
                else if(status == 10){
                    // The postCredit response then draws the panel through the postCredit branch.
                    if(!isPosted){
                        postCredit(Happ.classifyType);
                        isPosted = true;
                    }

                } else if(status == 100) addCalculate();
                else if(status == 1001) addNoEnoughCredit(mCredit.getMessage());
                else if(status == 1002) addOutofArea();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url_action == API.mainConfig.id) {
            try {
                LogUtil.log("mainConfig", "result=" + result);
                // The main config is expected as a JSON array of key/value entries.
                JSONArray jsonArray = new JSONArray(result);
                Gson gson = new Gson();
                configs = gson.fromJson(
                        jsonArray.toString(),
                        new TypeToken<ArrayList<Config>>() {
                        }.getType());
                // Only the first 额度说明 entry is used. If none exists, quotaDescription keeps its
                // previous text for the description dialog.
                for (Config config : configs) {
                    if("额度说明".equals(config.getItemKey())){
                        quotaDescription = config.getItemValue();
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(url_action == API.canLoan.id){
            LogUtil.log("canLoan", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");

                // Code 0 opens the loan screen; 13 or 14 sends the user to UserMsgActivity with
                // the server message; anything else only shows the message.
                if(code == 0){
                    if(mCredit == null){
                        ToastUtils.showToast(mContext,"系统繁忙,请稍后再试");
                        return;
                    }
                    Intent intent = new Intent(mContext, LoanNewActivity.class);
                    // The receiving activity must read the credit under this exact key.
                    intent.putExtra("availlable_credit", mCredit);
                    startActivity(intent);
                    // The loan screen still opens; the toast only warns, e.g. a balance of 300
                    // shows it and 500 does not.
                    if(mCredit.getBalance() < 500){
                        ToastUtils.showToast(mContext, "您的可借额度不足500元");
                    }

                } else if(code == 13 || code  == 14){
                    startActivity(new Intent(mContext, UserMsgActivity.class));
                    ToastUtils.showToast(mContext, msg);
                } else {
                    ToastUtils.showToast(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if(url_action == API.getAuthUrl.id){
            LogUtil.log("getAuthUrl", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The URL is always stored, but the web view opens only when mItem is set, with
                // its name as the title.
                if(jsonObject.has("h5Url")){
                    mAuthUrl = jsonObject.getString("h5Url");
                    if(mItem != null){
                        Intent intent = new Intent(this, ZhimaWebviewActivity.class);
                        intent.putExtra("url", mAuthUrl);
                        intent.putExtra("title", mItem.getName());
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Failures change nothing, so the panel keeps its last drawn state.
     */
    @Override
    public void onHttpFail(int url_action, int caller, String message) {

    }

    /**
     * Type 1 shows the tag, the apply button and the guide2 overlay; type 10 shows only apply; any
     * other type shows apply with the guide5 overlay when balance is 0 and amount is above 0, and
     * loan otherwise. Outside type 10, repay is hidden exactly when balance equals amount, e.g.
     * amount 5000 and balance 5000 shows loan without repay, while balance 0 shows apply and
     * repay.
     */
    private void addCredit(int type){
        timerDoing = false;
        llCredit.removeAllViews();
        // Because attachToRoot is true, inflate returns llCredit itself, so the lookups below
        // search inside it.
        View view = inflater.inflate(R.layout.layout_has_limit, llCredit, true);
        ImageView ivTag = view.findViewById(R.id.iv_is_valid);
        ImageView ivIntroduce = view.findViewById(R.id.tv_evaluate_introduce);
        RelativeLayout rlHighLight = view.findViewById(R.id.rl_highLight);
        ivIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogQuotaDescription dialog = new CustomDialogQuotaDescription(mContext, R.style.Dialog, quotaDescription, "额度说明");
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        if(type == 1){
            ivTag.setVisibility(View.VISIBLE);
            btnApply.setVisibility(View.VISIBLE);
            btnLoan.setVisibility(View.GONE);
            if(mCredit.getBalance() == mCredit.getAmount()){
                btnRepay.setVisibility(View.GONE);
            } else {
                btnRepay.setVisibility(View.VISIBLE);
            }
            showLightNoEfficay(rlHighLight, 1);
        } else if(type == 10){
            ivTag.setVisibility(View.GONE);
            btnApply.setVisibility(View.VISIBLE);
            btnLoan.setVisibility(View.GONE);
            btnRepay.setVisibility(View.GONE);
        } else {
            ivTag.setVisibility(View.GONE);
            if(mCredit.getBalance() == 0 && mCredit.getAmount() > 0){
                btnApply.setVisibility(View.VISIBLE);
                btnLoan.setVisibility(View.GONE);
                showLightNoEfficay(rlHighLight, 2);
            } else {
                btnApply.setVisibility(View.GONE);
                btnLoan.setVisibility(View.VISIBLE);
            }
            if(mCredit.getBalance() == mCredit.getAmount()){
                btnRepay.setVisibility(View.GONE);
            } else {
                btnRepay.setVisibility(View.VISIBLE);
            }
        }
        TextView tvAvailable = view.findViewById(R.id.tv_available_credit);
        TextView tvTotal = view.findViewById(R.id.tv_total_credit);
        TextView tvAvailDate = view.findViewById(R.id.tv_available_date);
        // The int cast drops any fraction, e.g. 1999.9 displays as 1999.
        tvAvailable.setText("" + (int)mCredit.getBalance());
        tvTotal.setText("" + (int)mCredit.getAmount());
        // A null or empty expiry date shows "--".
        tvAvailDate.setText(TextUtils.isEmpty(mCredit.getExpiredDate()) ? "--" : "有效期至" + mCredit.getExpiredDate());

        // Any countdown ends once a settled credit state is drawn.
        if(timer != null) timer.cancel();

    }

    /**
     * Used for status 1001; the text comes from the server message on the credit.
     */
    private void addNoEnoughCredit(String message){
        timerDoing = false;
        if(timer != null) timer.cancel();
        btnApply.setVisibility(View.VISIBLE);
        btnLoan.setVisibility(View.GONE);
        btnRepay.setVisibility(View.GONE);
        llCredit.removeAllViews();
        View view = inflater.inflate(R.layout.layout_no_credit, llCredit, true);
        TextView tvMsg = view.findViewById(R.id.tv_message);
        tvMsg.setText(message);
    }


    /**
     * Because alwaysShow is false, the label is what the guide library uses to decide whether this
     * overlay has already been shown.
     */
    private void showLightTip(){
        //灯光指引
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addHighLight(llMoreAuth, HighLight.Type.ROUND_RECTANGLE,15)
                .setLayoutRes(R.layout.layout_guide01, null)
                .setEveryWhereCancelable(true)
                .alwaysShow(false)
                .show();
    }


    /**
     * Highlights both the credit panel (corner radius 30) and the apply button (radius 100); type
     * 1 uses the guide02 layout under label guide2, type 2 uses guide04 under guide5, and any
     * other type shows nothing.
     */
    private void showLightNoEfficay(RelativeLayout rlHighLight, int type) {
        List<HighLight> highLights = new ArrayList<HighLight>();
        HighLight highLight = new HighLight(rlHighLight, HighLight.Type.ROUND_RECTANGLE);
        HighLight applyHighLight = new HighLight(btnApply, HighLight.Type.ROUND_RECTANGLE);
        highLight.setRound(30);
        applyHighLight.setRound(100);
        highLights.add(highLight);
        highLights.add(applyHighLight);
        //灯光指引
        if(type == 1) {
            NewbieGuide.with(this)
                    .setLabel("guide2")
                    .addHighLights(highLights)
                    .setLayoutRes(R.layout.layout_guide02, null)
                    .setEveryWhereCancelable(true)
                    .alwaysShow(false)
                    .show();
        } else if(type == 2){
            NewbieGuide.with(this)
                    .setLabel("guide5")
                    .addHighLights(highLights)
                    .setLayoutRes(R.layout.layout_guide04, null)
                    .setEveryWhereCancelable(true)
                    .alwaysShow(false)
                    .show();
        }

    }



    /**
     * Used for status 1002; only the apply button stays visible.
     */
    private void addOutofArea(){
        timerDoing = false;
        if(timer != null) timer.cancel();
        btnApply.setVisibility(View.VISIBLE);
        btnLoan.setVisibility(View.GONE);
        btnRepay.setVisibility(View.GONE);
        llCredit.removeAllViews();
        inflater.inflate(R.layout.layout_outof_area, llCredit, true);
    }



    private void addCalculate(){
        // The buttons are hidden on every call, even while an existing countdown keeps running.
        btnApply.setVisibility(View.GONE);
        btnLoan.setVisibility(View.GONE);
        btnRepay.setVisibility(View.GONE);
        if(!timerDoing){
            llCredit.removeAllViews();
            View view = inflater.inflate(R.layout.layout_credit_is_calculate, llCredit, true);
            tvTimer = view.findViewById(R.id.tv_timer);
            // 10 s countdown that polls the credit status every other second
            timer = new CountDownTimer(10000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTimer.setText((millisUntilFinished / 1000) + "s");
                    if((millisUntilFinished / 1000) % 2 == 0){
                        timerDoing = true;
                        getCredit();
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the flag first lets a later status-100 response start a new
                    // countdown.
                    timerDoing = false;
                    addToRefresh();
                }
            }.start();
        }

    }

    /**
     * Shown when the countdown ends; the refresh button requests the credit again, and
     * onHttpSuccess then redraws the panel for the returned status.
     */
    private void addToRefresh(){
        btnApply.setVisibility(View.GONE);
        btnLoan.setVisibility(View.GONE);
        btnRepay.setVisibility(View.GONE);
        llCredit.removeAllViews();
        View view = inflater.inflate(R.layout.layout_to_refresh, llCredit, true);
        Button btnRefresh = view.findViewById(R.id.btn_to_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingUtil.getInstance().showLoading(mContext);
                getCredit();
            }
        });
    }

}
