/*
 * Waits up to two minutes for the operator authorization to finish. A `CountDownTimer` shows the
 * seconds left and, on each tick whose whole-second value is a multiple of 10, issues a GET to
 * `API.Auth`. `getAuthSuccess` scans the returned list. As soon as an entry of type 12 has a
 * status other than 2, it stops the timer and opens `YYSResultActivity`. When the timer runs out,
 * `onFinish` opens the same result screen, so either path ends there.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.AuthInfo;
import com.galtevo.hyjf.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class YYSLoadingActivity extends BaseActivity implements HttpManager.HttpListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    private List<AuthInfo> authInfos = new ArrayList<>();
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysloading);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("运营商认证");
        llBack.setVisibility(View.VISIBLE);

        // Runs for 120000 ms with a tick every 1000 ms. For example, 110999 ms left shows "110s"
        // after integer division, and 110 % 10 == 0 triggers a poll.
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvTimer.setText(millisUntilFinished/1000 + "s");
                if ((millisUntilFinished/1000 % 10 == 0)) {
                    getAuth();
                }
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(mContext, YYSResultActivity.class);
                startActivity(intent);
                finish();
            }
        };
        timer.start();
    }

    /**
     * Finishing leads to `onDestroy`, which cancels the timer, so the result screen does not
     * appear after the user has left.
     */
    public void goBack(View view) {
        finish();
    }

    private void getAuth() {
        Happ.netManager.AsynGet(this, API.Auth, API.BASE_HOST + API.Auth.allName);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps `onFinish` and later ticks from firing after the activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onHttpSuccess(int method, String result, int id) {
        if (method == API.Auth.id) {
            getAuthSuccess(result);
        }
    }

    private void getAuthSuccess(String result) {
        try {
            // The body must be a JSON array. Anything else throws `JSONException`, which is
            // caught, and polling goes on at the next multiple of 10.
            JSONArray jsonArray = new JSONArray(result);

            Gson gson = new Gson();
            List<AuthInfo> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AuthInfo>>() {
            }.getType());
            authInfos = list;
            if (list != null && list.size() != 0) {
                for (AuthInfo info : authInfos) {
                    if (12 ==(info.getType())) {
                        if (info.getStatus() != 2) {
                            // The null check, together with clearing `timer`, makes the screen
                            // navigate at most once, even when the list holds several matching
                            // entries or another reply arrives late.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                Intent intent = new Intent(mContext, YYSResultActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored; the next poll simply asks again.
     */
    @Override
    public void onHttpFail(int method, int resultCode, String msg) {

    }
}
