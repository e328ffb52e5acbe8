/*
 * Shows a non-cancelable feedback notice with one button. Taps on the button are passed to a
 * registered listener, which is responsible for closing the dialog. setOnFeedBackClickListener
 * must be called before the user taps.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galtevo.hyjf.R;

/**
 * Function:意见反馈
 */
public class CustomDilogFeedBack extends Dialog {

    private Button btnGotIt;
    private OnFeedBackClickListener listener;

    public CustomDilogFeedBack(Context context) {
        super(context);
    }

    public CustomDilogFeedBack(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feed_back);
        // Because the dialog cannot be canceled, the back key and touches outside it do not close
        // it. Only the button path, through the listener, can end it.
        setCancelable(false);
        btnGotIt = findViewById(R.id.btn_have_got);

        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button view is forwarded and the dialog stays open. Dismissing it is left to
                // the listener.
                listener.FeedBackClick(view);

            }
        });
    }

    public void setOnFeedBackClickListener(OnFeedBackClickListener listener){
        this.listener = listener;
    }

    public interface OnFeedBackClickListener{
        void FeedBackClick(View view);
    }
}
