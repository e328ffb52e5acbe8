package com.galtevo.hyjf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtevo.hyjf.R;

/**
 * 协议/网页展示：标题取 agreement_title，加载 url，或直接展示 data 中的HTML（一键绑卡）
 */
public class AgreementActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar pbProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("agreement_title"));
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        pbProgress = findViewById(R.id.pb_progress);
        webView = findViewById(R.id.wv_agreement);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbProgress.setProgress(newProgress);
                pbProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        String data = getIntent().getStringExtra("data");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(data)) {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // 一键绑卡页面（HTML或链接）：返回后通知上一页关闭
        setResult(RESULT_OK);
    }

    public void goBack(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack(null);
    }
}
