/*
 * Shows a loading layout as a DialogFragment, with a timer text that callers update through
 * setTime.
 */
package com.galtevo.hyjf.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtevo.hyjf.R;

/**
 * 遮罩效果，阻止触屏
 */
public class CustomLoadingDialog1 extends DialogFragment {
    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change or process restart.
     */
    public CustomLoadingDialog1() { }
    TextView tvTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_loading1, container, false);
        // tvTimer is assigned only here, so setTime works only after the view has been created and
        // before it is destroyed.
        tvTimer = v.findViewById(R.id.tv_timer);

        return v;
    }

    public void setTime(String time){
        tvTimer.setText(time);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



}
