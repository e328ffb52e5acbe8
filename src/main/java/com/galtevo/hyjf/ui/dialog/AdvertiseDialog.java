/*
 * DialogFragment that loads the URL given to setWebUrl into a JavaScript-enabled WebView and
 * closes itself when tv_close is tapped.
 */
package com.galtevo.hyjf.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.galtevo.hyjf.R;

/**
 * 首页广告弹窗：以网页展示广告链接
 */
public class AdvertiseDialog extends DialogFragment {
    private String webUrl;

    /**
     * webUrl is read only in onCreateView, so it must be set before the dialog is shown. It is not
     * kept in the fragment arguments, and when it is null the WebView loads nothing.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_advertise, container, false);
        WebView webView = view.findViewById(R.id.wv_advertise);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // off to another app.
        webView.setWebViewClient(new WebViewClient());
        if (webUrl != null) webView.loadUrl(webUrl);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
