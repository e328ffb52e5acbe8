/*
 * Shows a repayment prompt with a tip text and two buttons, dismiss and confirm, which both report
 * to one listener. The tip comes from the constructor and is shown in onCreate. The dialog does
 * not close itself on either button; the listener gets the clicked view and must tell the two
 * apart by id.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevo.hyjf.R;

public class CustomDialogToRepay extends Dialog implements View.OnClickListener {

    private Button mDismiss ,mConfirm;
    private OnDialogRePayClickListener listener;
    private TextView tvTip;
    private String tip;

    /************
     *   自定义dialog
     * @param context
     * @param tip
     */
    public CustomDialogToRepay(Context context,String tip) {
        super(context);
        this.tip = tip;
    }

    public CustomDialogToRepay(Context context, int themeResId,String tip) {
        super(context, themeResId);
        this.tip = tip;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_repay);
        tvTip = findViewById(R.id.tv_confirm_tip);
        mDismiss = findViewById(R.id.repay_dismiss);
        mConfirm = findViewById(R.id.repay_confirm);
        // Both buttons share this class's onClick, so a single listener receives both kinds of
        // click.
        mDismiss.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        tvTip.setText(tip);

    }

    @Override
    public void onClick(View view) {
        // The view is passed on unfiltered. The listener must be set before any tap and should
        // compare view.getId() against repay_dismiss and repay_confirm.
        listener.OnRePayClick(view);
    }


    public void setOnDialogRePayClickListener(OnDialogRePayClickListener listener){
        this.listener = listener;
    }
    public interface OnDialogRePayClickListener{
        void OnRePayClick(View view);
    }
}
