/*
 * Shows a prompt to set up a trade setting, with a button and a do-not-remind checkbox, and
 * reports each of them to its own listener. The button's clicks go to OnToBeClickListener and
 * checkbox changes go to OnCheckedListener. Both listeners must be set before the user touches the
 * matching control, because they are called without checks. The dialog never closes itself.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galtevo.hyjf.R;

public class CustomDialogTrade extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private OnToBeClickListener listener;
    private Button btnToSet;
    private CheckBox cbNotTip;
    private OnCheckedListener checkedListener;

    public CustomDialogTrade(Context context) {
        super(context);

    }

    public CustomDialogTrade(Context context, int themeId) {
        super(context, themeId);
    }

    public void setOnToBeClickListener(OnToBeClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_trade);
        cbNotTip = findViewById(R.id.cb_not_tip);
        btnToSet = findViewById(R.id.to_set_trade);
        btnToSet.setOnClickListener(this);
        // The checkbox uses this class as its listener, so every change of state reaches
        // onCheckedChanged.
        cbNotTip.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The new state is passed on directly. Checking gives true and unchecking gives false, and
        // each change is reported.
        checkedListener.onCheck(isChecked);
    }

    @Override
    public void onClick(View view) {
      // Only the to_set_trade button is wired here, so the view passed on is always that button.
      listener.OnToBeClick(view);
    }


    public void setOnCheckedListener(OnCheckedListener checkedListener){
        this.checkedListener = checkedListener;
    }

    public interface OnToBeClickListener{
        void OnToBeClick(View view);
    }

    public interface OnCheckedListener{
        void onCheck(boolean isCheck);
    }

}
