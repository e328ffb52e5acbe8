/*
 * Shows a web-based authorization page in a WebView that is built in code and added to the
 * ll_zhima container, and lets that page report completion through a JavaScript bridge. The
 * "source" intent extra picks the startup path. Sources 1 and 2 first fetch the page address from
 * API.getAuthUrl, and source 2 also fetches API.getZMStatu into Happ.isZMOn; any other value loads
 * the "url" extra directly. onHttpSuccess sorts every response by request id, and a usable
 * getAuthUrl reply is what triggers webViewSetting. When the page calls backToGxd, a completion
 * flag is stored through SpUtils and AuthManager.jumpNextAuth moves on using the shared Happ
 * flags.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.AuthInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomLoadingDialog1;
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

/**
 * 芝麻认证
 */

public class ZhimaWebviewActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;

    /**
     * Built fresh in PostCredit for each credit submission.
     */
    private PostFormBuilder formBuilder;
    /**
     * Read from SpUtils in initView; it is 0 when no user id has been stored.
     */
    private long userId;
    /**
     * Starts as the "url" extra and is replaced by the h5Url field of a getAuthUrl reply.
     * webViewSetting loads whatever it holds at call time, so the reply must be parsed before that
     * call.
     */
    private String url = "";
    private WebView webView;
    /**
     * Chooses both the startup request and which SpUtils flag backToGxd sets; it is 0 when the
     * extra is absent.
     */
    private int source;
    /**
     * timer, timerDoing and dialog together gate the API.Auth branch of onHttpSuccess: it acts
     * only when all three are set, then clears them so a later match does nothing.
     */
    private CountDownTimer timer;
    private boolean timerDoing;
    private CustomLoadingDialog1 dialog;
    /**
     * Replaced wholesale by each API.Auth reply.
     */
    private List<AuthInfo> authInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhima_webview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Concatenating with "" turns a missing title extra into the text "null" instead of
        // throwing.
        tvTitle.setText("" + getIntent().getStringExtra("title"));
        llBack.setVisibility(View.VISIBLE);
        url = getIntent().getStringExtra("url");
        source = getIntent().getIntExtra("source", 0);
        userId = SpUtils.getLong(mContext, "user_id", 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Created in code on the application context rather than declared in the layout, so it
        // exists only after initView has run.
        webView = new WebView(Happ.getInstance().getApplicationContext());
        webView.setLayoutParams(params);
        llZhima.addView(webView);
        if (source == 1) {
            LoadingUtil.getInstance().showLoading(mContext);
            // The WebView is configured only later, from the getAuthUrl reply, so no page loads
            // until that reply arrives with an h5Url.
            Happ.netManager.AsynGet(this, API.getAuthUrl, API.BASE_HOST + API.getAuthUrl.allName + "/21" + "?applyType=" + Happ.classifyType);
        } else if (source == 2) {
            LoadingUtil.getInstance().showLoading(mContext);
            Happ.netManager.AsynGet(this, API.getAuthUrl, API.BASE_HOST + API.getAuthUrl.allName + "/4" + "?applyType=" + Happ.classifyType);
            // Sent alongside the URL request, with no ordering between the two replies. Its result
            // only updates Happ.isZMOn, which backToGxd reads later.
            Happ.netManager.AsynGet(this, API.getZMStatu, API.BASE_HOST + API.getZMStatu.allName + "/" + Happ.classifyType + "/21");
        } else {
            // Any other source, including the default 0, loads the "url" extra as given.
            webViewSetting();
        }


    }

    @JavascriptInterface
    private void webViewSetting() {
        // Must run after url is final, because it ends with loadUrl. It is called once from
        // initView, or once per usable getAuthUrl reply.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置网页的默认编码
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 自适应布局
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");// 设置定位的数据库路径
        webSettings.setDomStorageEnabled(true);
        //开启https与http混合模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Exposes HtmlToNative to page scripts as the global object "goto", so the page calls
        // goto.backToGxd(). Only methods marked @JavascriptInterface can be reached this way.
        webView.addJavascriptInterface(new HtmlToNative(), "goto");
        webView.loadUrl(url);


    }

    /**
     * Page JavaScript calls these methods on the WebView's background bridge thread, not on the
     * main thread.
     */
    public class HtmlToNative {

        @JavascriptInterface
        public void share() {


        }

        @JavascriptInterface
        public void backToGxd() {
            // Source 1 sets "is_zmxy_ok" and source 2 sets "is_xyk_ok", each before jumpNextAuth
            // runs. Any other source only closes the screen.
            if (source == 1) {
                SpUtils.putBoolean(mContext, "is_zmxy_ok", true);
                // jumpNextAuth reads Happ.isZMOn. For source 2 this holds whatever getZMStatu
                // returned, or an earlier value if that reply has not arrived yet.
                AuthManager.jumpNextAuth(mContext, Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
                finish();
            } else if (source == 2) {
                SpUtils.putBoolean(mContext, "is_xyk_ok", true);
                AuthManager.jumpNextAuth(mContext, Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
                finish();
            } else {
                finish();

            }

        }
    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.log("reloadUrl", "url=" + url);
            // Only pages of the auth page's own site stay in the view, where the "goto" bridge is.
            loadOnOwnSite(view, url, ZhimaWebviewActivity.this.url);
            // Returning true cancels the WebView's own navigation, so a link opens only where
            // loadOnOwnSite sends it. The third argument is the activity's url field, not the
            // clicked link whose parameter name shadows it.
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.log("onPageReloadUrl", "url=" + url);
            super.onPageFinished(view, url);

        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts that load instead of letting it proceed.
            handler.cancel();
        }

    };

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //设置webView加载的进度条
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    };

    @Override
    public void onHttpSuccess(int id, String result, int statuCode) {
        // Any successful postCredit reply, whatever its body, moves sources 1 and 2 on to
        // EvaluateQuotaActivity; other sources stay on this screen.
        if (id == API.postCredit.id) {
            LogUtil.log("postCredit", "result=" + result);
            if (source == 1 || source == 2) {
                startActivity(new Intent(mContext, EvaluateQuotaActivity.class));
                finish();
            }
        } else if (id == API.getAuthUrl.id) {
            LogUtil.log("getAuthUrl", "result=" + result);
            try {
                JSONObject object = new JSONObject(result);
                // A reply without h5Url, such as {}, or a body that is not a JSON object, leaves
                // the WebView unloaded and shows the busy message.
                if (object.has("h5Url")) {
                    url = object.getString("h5Url");
                    webViewSetting();
                } else {
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            }
        } else if (id == API.getZMStatu.id) {
            LogUtil.log("getZMStatu", "result=" + result);
            // Boolean.parseBoolean gives true only for "true", ignoring case, so any other body,
            // including an error object, sets false.
            Happ.isZMOn = Boolean.parseBoolean(result);

        } else if (id == API.Auth.id) {

            try {
                Gson gson = new Gson();
                LogUtil.log("Auth", "result=" + result);
                // The body must be a JSON array. Parsing it with JSONArray first turns malformed
                // input into a caught JSONException before Gson sees it.
                JSONArray jsonArray = new JSONArray(result);
                authInfos = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AuthInfo>>() {
                }.getType());
                LogUtil.log("Auth", authInfos.toString());
                if (authInfos != null && authInfos.size() != 0) {
                    for (AuthInfo authInfo : authInfos) {

                        // A match on type 9 with status 1 does nothing unless timer, dialog and
                        // timerDoing are all set. Clearing them on the first hit stops later
                        // matching entries in the same list from repeating the jump.
                        if (9 == authInfo.getType() && authInfo.getStatus() == 1) {
                            if (timer != null && dialog != null && timerDoing) {
                                dialog.dismiss();
                                timer.cancel();
                                timer = null;
                                timerDoing = false;
                                SpUtils.putBoolean(mContext, "is_xyk_ok", true);
                                AuthManager.jumpNextAuth(mContext, Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
                                finish();
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onHttpFail(int id, int statuCode, String errorResult) {

    }

    /**
     * Requests the authorization list; the reply is handled by the API.Auth branch of
     * onHttpSuccess.
     */
    private void checkStatu() {
        Happ.netManager.AsynGet(this, API.Auth, API.BASE_HOST + API.Auth.allName);
    }


    /**
     * Posts userId and Happ.classifyType as form fields; the reply is handled by the postCredit
     * branch of onHttpSuccess.
     */
    private void PostCredit() {
        LoadingUtil.getInstance().showLoading(mContext);
        formBuilder = new PostFormBuilder();
        formBuilder.addParams("userId", userId + "");
        formBuilder.addParams("applyType", Happ.classifyType + "");
        Happ.netManager.AsynPost(this, API.postCredit, formBuilder);

    }

    /**
     * Steps back through the web history first and closes the screen only when there is nothing
     * left to go back to.
     */
    public void goBack(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Follows the same rule as goBack: with no history left, the default key handling
            // runs. An exception from the WebView is printed and also falls through to the
            // default.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Null-checked because webView is assigned only inside initView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


}
