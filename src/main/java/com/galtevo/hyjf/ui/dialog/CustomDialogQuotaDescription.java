/*
 * Dialog that shows a title, a message and one button that dismisses it. The texts are passed to
 * the constructor and applied when the dialog is first created.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevo.hyjf.R;

/**
 * 说明弹窗：标题 + 说明文字 + 我知道了
 */
public class CustomDialogQuotaDescription extends Dialog {
    private String msg;
    private String title;

    /**
     * msg and title are only stored here; they reach the views in onCreate, so they appear the
     * first time the dialog is shown.
     */
    public CustomDialogQuotaDescription(Context context, int themeResId, String msg, String title) {
        super(context, themeResId);
        this.msg = msg;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns these views only after setContentView has run, so this order is
        // required.
        setContentView(R.layout.dialog_quota_description);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMsg = findViewById(R.id.tv_limit_description);
        Button button = findViewById(R.id.btn_have_got);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
