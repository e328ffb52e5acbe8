/*
 * Shows an operator-authorization web page inside the app. `init` requests the page address from
 * the server, and `onHttpSuccess` passes the reply to `getAuthUrlSuccess`, which stores `h5Url` in
 * `url` and then calls `webViewSetting` to configure the view and load it. The page can call
 * `backToGxd` through the "goto" bridge to open `YYSLoadingActivity` and close this screen. Back
 * presses walk the web history before finishing, and `onDestroy` tears the view down.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.AuthInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the listener on every `Happ.netManager` request it makes, so replies come back
 * through `onHttpSuccess` and `onHttpFail`, told apart by API id.
 */
public class YYSAuthActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.ll_yys_web)
    LinearLayout llYYsWeb;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Built in code rather than inflated, then added to `llYYsWeb`; `onDestroy` finds it again
     * through `getParent()` and sets it to null.
     */
    private WebView webView;
    private int count;
    private List<AuthInfo> authInfos = new ArrayList<>();
    private Intent mIntent;
    private String mTitle;
    /**
     * Null until the server reply with `h5Url` arrives; `webViewSetting` loads whatever this
     * holds, so it must only run after this is set.
     */
    private String url;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysauth);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        llBack.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The view gets the application context, while dialogs and activities started here use
        // `mContext`.
        webView = new WebView(Happ.getInstance().getApplicationContext());
        webView.setLayoutParams(webLayoutParams);
        llYYsWeb.addView(webView);

        mIntent = getIntent();
        mTitle = mIntent.getStringExtra("title");
        tvTitle.setText(mTitle);

        LoadingUtil.getInstance().showLoading(mContext);
        // The address is BASE_HOST + allName + "/22?applyType=" + the session tag id; the reply is
        // matched back by `API.getAuthUrl.id`.
        Happ.netManager.AsynGet(YYSAuthActivity.this, API.getAuthUrl, API.BASE_HOST + API.getAuthUrl.allName + "/22?applyType=" + Session.getTagId());
    }

    @JavascriptInterface
    private void webViewSetting() {
        // Called only from `getAuthUrlSuccess`, so settings, clients and bridge are applied once
        // per successful reply.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setDefaultTextEncodingName("utf-8");// 设置文本编码
        webSettings.setSupportZoom(true);// 页面可以缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //允许混合内容（兼容模式）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Clients and the bridge are attached before `loadUrl`, so the very first page already has
        // link handling, progress updates and `window.goto`.
        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.addJavascriptInterface(new HtmlToNative(), "goto");
        webView.loadUrl(url);
    }


    public class HtmlToNative{
        @JavascriptInterface
        public void backToGxd(){
            jumpToLoad();
            YYSAuthActivity.this.finish();
        }
    }

    /**
     * Only replies for `getAuthUrl` are handled; any other id is ignored.
     */
    @Override
    public void onHttpSuccess(int method, String result, int id) {
        if (method == API.getAuthUrl.id) {
            getAuthUrlSuccess(result);
        }
    }

    /**
     * If the key `h5Url` is missing, nothing is loaded and the web area stays blank. Parse errors
     * are printed and then dropped.
     */
    private void getAuthUrlSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("h5Url")) {
                url = object.getString("h5Url");
                webViewSetting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the polling screen; the caller finishes this activity right after.
     */
    private void jumpToLoad(){
        Intent intent = new Intent(mContext, YYSLoadingActivity.class);
        startActivity(intent);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.log("deliverUrl", "url=" + url);
            if (!url.startsWith("tel")) {
                // Only pages of the auth page's own site stay in the view, where the "goto" bridge is.
                loadOnOwnSite(view, url, YYSAuthActivity.this.url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.log("onPageReloadUrl=" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load, so a page with a certificate error is never shown.
            handler.cancel();
        }
    };

    /**
     * Failures are ignored, so a failed address request leaves the screen empty.
     */
    @Override
    public void onHttpFail(int method, int resultCode, String msg) {

    }

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling and returning true marks the alert as handled, so no dialog appears and
            // the script continues.
            result.cancel();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
            // Once the bar is hidden at 100, it stays gone for later pages, because nothing here
            // makes it visible again.
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Steps back through the web history first, and leaves the screen only when there is no
     * history left.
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
            // Returning true consumes the back key while the page has history; otherwise the
            // default handling runs, which closes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is blanked and its history cleared, then it is detached from its parent
            // before `destroy()`. Nulling it makes the check above skip any later call.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
