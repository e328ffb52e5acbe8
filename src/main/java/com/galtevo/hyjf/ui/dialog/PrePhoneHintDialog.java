/*
 * Shows a one-button hint dialog with a title and a multi-line message. onCreate turns escaped
 * line breaks in msg into real ones before display, and the button closes the dialog.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.ParseUtils;

public class PrePhoneHintDialog  extends Dialog {


    private TextView tvMsg;
    private TextView tvTitle;
    private Button button;
    private String msg;
    private String title;

    public PrePhoneHintDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets msg and title; setView reads msg during onCreate.
     */
    public PrePhoneHintDialog(Context context, int themeResId,String msg,String title) {
        super(context, themeResId);
        this.msg = msg;
        this.title = title;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pre_phone_hint);
        button = findViewById(R.id.btn_have_got);
        tvMsg = findViewById(R.id.tv_limit_description);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // Runs after the views are found, because it writes into tvMsg.
        setView();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.btn_have_got:
                        dismiss();
                }
            }
        });
    }

    private void setView() {
        // The regex matches a backslash followed by n, so typed text a\nb splits into "a" and "b"
        // and is rebuilt as "a", newline, "b", newline; split drops trailing empty pieces, and an
        // empty msg yields one empty piece and thus a single newline.
        String[] msgs = msg.split("\\\\n");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < msgs.length; i++) {
            stringBuffer.append(msgs[i] + "\n");
        }
        tvMsg.setText(ParseUtils.ToDBC(stringBuffer.toString()));
    }
}
