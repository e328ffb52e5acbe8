package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;

/**
 * Asks the user to confirm a name and an ID number. The confirm button stays disabled behind a
 * countdown, while the return button closes the dialog. setRealName and setIdentificationNo must
 * be called before the dialog is first shown, because showInfo copies the values into the views
 * only once, in onCreate. Confirming does not close the dialog; that is left to the
 * PositiveListener.
 */
public class CustomDialogConfirmID extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idno)
    TextView tvIdno;
    @BindView(R.id.return_first)
    Button returnFirst;
    @BindView(R.id.to_set_trade)
    Button toSetTrade;

    private String realName;
    private String IDcode;

    private PositiveListener listener;
    /**
     * This is the number shown on the confirm button. Every timer tick lowers it by one.
     */
    private int count = 5;
    private CountDownTimer timer;
    public CustomDialogConfirmID(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_id_confirm);
        // The binding fills the @BindView fields from the content view, so it has to come after
        // setContentView and before any field is used.
        ButterKnife.bind(this);
        returnFirst.setOnClickListener(this);
        toSetTrade.setOnClickListener(this);
        showInfo();
        // The button starts disabled with the inactive background and the label 确认(5), because
        // count is still 5 at this point.
        toSetTrade.setEnabled(false);
        toSetTrade.setBackgroundResource(R.drawable.bg_dialog_button3);
        toSetTrade.setText("确认(" + count + ")");

        // The timer runs for 4000 ms in 1000 ms steps. Only onFinish enables the button, so it
        // cannot be pressed until the full period has passed.
        timer = new CountDownTimer(4000,1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                // The pre-decrement lowers count before the text is built, so the first tick
                // changes the label from 确认(5) to 确认(4).
                toSetTrade.setText("确认(" + (--count) + ")");
            }

            @Override
            public void onFinish()
            {
                // Enabling the button, swapping its background and replacing the countdown label
                // all happen here, once the timer ends.
                toSetTrade.setEnabled(true);
                toSetTrade.setBackgroundResource(R.drawable.bg_dialog_button2);
                toSetTrade.setText("确认无误");
            }
        };
        timer.start();
    }

    private void showInfo() {
        tvName.setText(realName);
        tvIdno.setText(IDcode);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // The return button closes the dialog and then also cancels it.
            case R.id.return_first:
                this.dismiss();
                this.cancel();
                break;
            case R.id.to_set_trade:
                 // The dialog stays open here. A listener must be set before the button becomes
                 // enabled, because it is called without a check.
                 listener.onPositiveClick();

                break;
        }
    }

    public interface PositiveListener {
        void onPositiveClick();
    }

    public void setPositiveListener(PositiveListener listener) {
        this.listener = listener;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * The value is stored for showInfo. Calls made after onCreate do not update the text that is
     * already on screen.
     */
    public void setIdentificationNo(String identificationNo) {
        IDcode = identificationNo;
    }

}
