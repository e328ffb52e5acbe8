/*
 * Shows a review-in-progress screen with a ten-second countdown. When the countdown finishes, it
 * opens ContactResultActivity and closes itself, unless Session.getClassify() returns one specific
 * value. The timer is created and started in init and cancelled in onDestroy.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.Session;

public class ContactLoadingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysloading);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        tvTitle.setText("资质审核中");
        llBack.setVisibility(View.VISIBLE);
        // The timer runs 10000 ms in total with a tick every 1000 ms. onTick receives the
        // remaining milliseconds, and integer division turns 9500 into "9s".
        timer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvTimer.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the classify matches the literal, nothing happens on finish and this screen
                // stays open.
                if (!"海印·分期购".equals(Session.getClassify())) {
                    startActivity(new Intent(ContactLoadingActivity.this.mContext, ContactResultActivity.class));
                    finish();
                }
            }
        };
        timer.start();
    }


    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick or finish callback, so ContactResultActivity is not
        // started after this screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
