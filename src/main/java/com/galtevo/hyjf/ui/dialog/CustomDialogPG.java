/*
 * Shows a fixed message with one confirm button and hands every click to a registered listener.
 * The message is given to the constructor and set on the text view once in onCreate. The dialog
 * never closes itself, so the listener decides whether to dismiss it. setOnCusPgClickListener must
 * be called before the button is tapped.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevo.hyjf.R;

public class CustomDialogPG extends Dialog implements View.OnClickListener{

    private String msg;
    private TextView tvMsg;
    private Button btnConfirm;
    private OnCusPgClickListener listener;

    public CustomDialogPG(Context context,String msg) {
        super(context);
        this.msg = msg;
    }

    public CustomDialogPG(Context context, int theme, String msg) {
        super(context, theme);
       this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_pg);
        tvMsg = findViewById(R.id.cus_pg_msg);
        btnConfirm = findViewById(R.id.cus_pg_confirm);
        // Only the confirm button is wired to onClick, so the view passed on is always that
        // button.
        btnConfirm.setOnClickListener(this);
        tvMsg.setText(msg);
    }

    @Override
    public void onClick(View view) {
      // The view is forwarded as it is. There is no id check here and no dismiss call.
      listener.onCusPgClick(view);
    }


    public interface OnCusPgClickListener{
        void onCusPgClick(View view);
    }

    public void setOnCusPgClickListener(OnCusPgClickListener listener){
        this.listener = listener;
    }
}
