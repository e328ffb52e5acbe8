/*
 * Shows a repayment web page in a WebView that is built at runtime, passing the stored access
 * token and the loan and plan values from the launching Intent as query parameters. init builds
 * the view and the URL, then webViewSetting configures the WebView, attaches the page and chrome
 * clients and the "app" script bridge, and loads the URL. The chrome client drives the progress
 * bar, and the page client keeps link navigation inside the same view. HtmlToNative lets the page
 * close this screen or open the repayment details for the same loanId. onDestroy tears the WebView
 * down.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;

public class RepayWebActivity extends BaseActivity {

    @BindView(R.id.ll_repay_web)
    LinearLayout llRepayWeb;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private Intent mIntent;
    private String url;
    private WebView webView;
    /**
     * Both ints fall back to 0 when the Intent lacks the "loan_id" or "my_repay_type" extra.
     */
    private int loanId, repayType;
    private String token, repayPlanId, periods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_web);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created with the application context, not the activity, and is added to
        // llRepayWeb by hand, so onDestroy has to detach it from that parent itself.
        webView = new WebView(Happ.getInstance().getApplicationContext());
        webView.setLayoutParams(layoutParams);
        llRepayWeb.addView(webView);

        mIntent = getIntent();
        token = SpUtils.getString(mContext, "access_token");
        loanId = mIntent.getIntExtra("loan_id", 0);
        repayType = mIntent.getIntExtra("my_repay_type", 0);
        repayPlanId = mIntent.getStringExtra("my_repay_id");
        periods = mIntent.getStringExtra("my_period");

        // Values are appended as they stand; a missing string extra becomes the text "null"
        // through string concatenation, so with no "my_period" extra the URL ends in
        // "&periods=null".
        url = mIntent.getStringExtra("my_repay_url") + "?token=" + token + "&loanId=" + loanId + "&repayPlanId=" + repayPlanId + "&repayType=" + repayType + "&periods=" + periods;
        // Only the base URL is logged here, without the query string that carries the token.
        LogUtil.log("deliverUrl", "url=" + mIntent.getStringExtra("my_repay_url"));
        webViewSetting();
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtil.log("deliverUrl", "url=" + url);
            // Returning true for every URL means this client handles all navigation. Non-tel links
            // are reloaded in this same WebView, while tel links are dropped and nothing opens for
            // them.
            if (!url.startsWith("tel")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            LogUtil.log("onPageReloadUrl", "url=" + url);
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            /**
             * 证书校验失败时不加载页面
             */
            handler.cancel();

        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling the result and returning true suppresses every page alert, so no dialog
            // is shown and the script's alert call returns at once.
            result.cancel();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Once the load reaches 100 the bar is hidden, and nothing here shows it again, so
            // later navigations in the same view show no progress.
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Must run after init has set webView and url, because it ends by loading url.
     */
    @JavascriptInterface
    private void webViewSetting() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, following the
        // WebView's own rules for which kinds are allowed.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // Page scripts reach the bridge as window.app, for example app.finishGoback(). Only
        // methods marked @JavascriptInterface are callable, and they run on a WebView background
        // thread, not the main thread.
        webView.addJavascriptInterface(new HtmlToNative(), "app");

        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back first steps through the WebView's own history. Only when there is nothing to go
            // back to does the key fall through to the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class HtmlToNative {
        @JavascriptInterface
        public void goBack() {
            // Despite its name, this closes the whole activity rather than stepping back in the
            // WebView history.
            finish();
        }

        @JavascriptInterface
        public void finishGoback() {
            // The MyLoan passed on carries only loanId. This activity is not finished, so it stays
            // under the details screen on the back stack.
            Intent intent = new Intent(mContext, RepaymentDetailsActivity.class);
            MyLoan loan = new MyLoan();
            loan.setLoanId(loanId);
            intent.putExtra("my_loan_model", loan);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanking the page and clearing history stop the current content first. The view is
            // then detached from llRepayWeb before destroy, and the field is nulled so the block
            // cannot run twice.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
