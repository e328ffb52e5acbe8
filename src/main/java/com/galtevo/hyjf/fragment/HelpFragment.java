/*
 * Shows a remote help page inside a WebView that is created in code and added to the layout's
 * container. The WebViewClient intercepts navigation: one fixed tel: URL opens a confirmation
 * dialog that places the call once the CALL_PHONE permission is held, and every other URL loads in
 * the same WebView. After each page finishes, the WebView's back history decides whether the
 * in-page back button or the host activity's footer and feedback link are shown. The feedback link
 * opens login or feedback depending on the stored access token. onDestroyView blanks, detaches and
 * destroys the WebView.
 */
package com.galtevo.hyjf.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.FeedBackActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.ui.dialog.CustomDialogToRepay;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;

public class HelpFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_help)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_feedback)
    TextView tvFeedBack;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;//加载进度条
    @BindView(R.id.rl_white)
    RelativeLayout rlWhite;
    /**
     * Not bound by ButterKnife; initView looks it up by id.
     */
    LinearLayout llBack;
    private WebView webView;
    private Context mContext;
    private String mPageName = "HelpFragment";
    /**
     * Request code for the CALL_PHONE permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 1000;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initView(view);//初始化控件
    }


    private void initView(View view) {
        tvTitle.setText("帮助");
        tvFeedBack.setVisibility(View.VISIBLE);
        llBack = view.findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built with the application context rather than the activity, then
        // appended to the bound container.
        webView = new WebView(Happ.getInstance().getApplicationContext());
        webView.setLayoutParams(webParams);
        mLinearLayout.addView(webView);
        webViewSetting();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @JavascriptInterface
    private void webViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置允许JS弹窗
        webSettings.setUseWideViewPort(true);//设置webView推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);//设置webView加载的页面的模式
        webView.requestFocus();//触摸焦点起作用
        webView.setWebViewClient(webViewClient);//设置Web视图
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(API.helpUrl);//加载的网页
    }


    /**
     * Field initializers run at construction, so both clients exist before webViewSetting installs
     * them.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LogUtil.log("YiLog", "url:" + url);
            // Only this exact string opens the dialog. Any other URL, including other tel: links,
            // goes to loadUrl.
            if ("tel:400-555-0100".equals(url)) {
                // substring(4) drops the leading "tel:" so the dialog shows just the number.
                final CustomDialogToRepay dial = new CustomDialogToRepay(mContext, R.style.Dialog, "拨打电话：" + url.substring(4));
                dial.setCancelable(false);
                dial.setOnDialogRePayClickListener(new CustomDialogToRepay.OnDialogRePayClickListener() {
                    @Override
                    public void OnRePayClick(View view) {
                        switch (view.getId()) {
                            case R.id.repay_confirm:
                                // Without the permission, only the request is made. The dialog is
                                // not dismissed and cannot be cancelled, so the user must confirm
                                // again to call.
                                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                    startActivity(intent);
                                    dial.dismiss();
                                }
                                break;
                            case R.id.repay_dismiss:
                                dial.dismiss();
                                dial.cancel();
                                break;
                        }
                    }
                });
                dial.show();
            } else {
                view.loadUrl(url);
            }
            // Returning true stops the WebView from handling the URL itself. Non-dialog URLs are
            // loaded explicitly in the else branch above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // Back history means a nested page is open, so the back button shows and the
                // footer and feedback link hide. Exceptions from the MainActivity cast or a
                // missing activity are swallowed.
                if (webView.canGoBack()) {
                    llBack.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).llFooter.setVisibility(View.GONE);
                    tvFeedBack.setVisibility(View.GONE);
                } else {
                    llBack.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).llFooter.setVisibility(View.VISIBLE);
                    tvFeedBack.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {//辅助WebView处理Javascript的对话框，网站图标，网站title，加载进度等
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {  //进度
            // At 100 the bar is hidden; below that it tracks the reported percentage.
            if (newProgress == 100) {   //如果加载完成
                progressBar.setVisibility(View.GONE);   //加载完网页进度条消失
            } else {    //否则
                progressBar.setProgress(newProgress);   //将进度条更新到相应进度
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back only moves within the WebView's own history and does nothing on the first
                // page.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.tv_feedback:
                // An empty or missing token sends the user to login instead of feedback.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {//如果是未登录状态
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FeedBackActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The page is blanked and history cleared before the WebView is removed from its
            // parent and destroyed. Setting it to null afterwards makes a repeated call skip this
            // block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
