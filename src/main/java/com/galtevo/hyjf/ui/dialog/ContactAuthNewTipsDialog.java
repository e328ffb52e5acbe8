/*
 * Shows an explanatory dialog with a title and an HTML-formatted message, both given to the
 * constructor and rendered once in onCreate. Its single button tells a registered listener and
 * then closes the dialog. The listener has to be set through setOnConirmClickListener before the
 * user taps, because the click handler calls it without checking.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevo.hyjf.R;

/**
 * Function:通讯录授权说明
 */
public class ContactAuthNewTipsDialog extends Dialog {


    private String msg;
    private Button button;
    private TextView tvMsg;
    private String title;
    private TextView tvTitle;
    private OnConfirmClickListener confirmListener;

    /**
     * This constructor leaves msg and title unset, and onCreate renders both empty.
     */
    public ContactAuthNewTipsDialog(Context context) {
        super(context);
    }


    /**
     * Only this constructor stores the message and title, so only it gives onCreate something to
     * render.
     */
    public ContactAuthNewTipsDialog(Context context, int theme, String msg, String title) {
        super(context, theme);
        this.msg = msg;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain btn_have_got, tv_limit_description and tv_title, because the
        // lookups below use those ids.
        setContentView(R.layout.dialog_idcard_auth_tips);
        button = findViewById(R.id.btn_have_got);
        tvMsg = findViewById(R.id.tv_limit_description);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // The message is parsed as HTML, so tags in it render as formatting. A null message
        // becomes the empty string before parsing.
        tvMsg.setText(Html.fromHtml(msg == null ? "" : msg));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one button gets this handler, so the default branch is reached only if the
                // handler is attached to another view.
                switch (view.getId()) {
                    case R.id.btn_have_got:
                        // The listener runs before dismiss, so it still sees the dialog as
                        // showing.
                        confirmListener.onConfirm();
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setOnConirmClickListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

}
