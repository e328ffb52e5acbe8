/*
 * Shows a one-button tip dialog whose title and HTML-formatted message come from the four-argument
 * constructor; the button only closes it.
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

public class IdcardAuthTipsDialog extends Dialog {


    private TextView tvMsg;
    private TextView tvTitle;
    private Button button;
    private String msg;
    private String title;

    public IdcardAuthTipsDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets msg and title, which onCreate puts into the views.
     */
    public IdcardAuthTipsDialog(Context context, int themeResId,String msg,String title) {
        super(context, themeResId);
        this.msg = msg;
        this.title = title;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idcard_auth_tips);
        button = findViewById(R.id.btn_have_got);
        tvMsg = findViewById(R.id.tv_limit_description);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // msg is parsed as HTML, so markup such as <br> controls the layout of the text.
        tvMsg.setText(Html.fromHtml(msg));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached only to btn_have_got, so the single case always matches
                // and dismisses the dialog.
                switch (view.getId()){
                    case R.id.btn_have_got:
                        dismiss();
                }
            }
        });
    }
}
