/*
 * Shows the state of a credit-report authorization. onCreate requests the authorization stage from
 * one of two endpoints, chosen by the static AuthManager.isFromHomePageToAuth flag. Both responses
 * arrive through the HttpListener callback and go to getAuthStateSuccess. That method maps the
 * flow code to a status text, an optional image and the label of the next button. The click
 * handler then reads that label back: "重新授权" restarts at IDCardAuthActivity, and any other text
 * advances through AuthManager.jumpNexStep unless the static isFromMinePageToAuth flag is set.
 * Request failures leave the screen unchanged.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.http.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditAuthActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nextTv)
    TextView nextTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.stateIv)
    ImageView stateIv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    /**
     * Filled from the response's next flow code each time getAuthStateSuccess parses a stage.
     */
    private String nextFlowCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_auth);
        ButterKnife.bind(this);
        tvTitle.setText("示例金融");
        llBack.setVisibility(View.VISIBLE);
        // Both endpoints return the same shape, so the choice only affects which stage is
        // reported, not how it is parsed.
        if (AuthManager.isFromHomePageToAuth) {
            getAuthState();
        } else {
            getAuthAccState();
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button's text doubles as its state, so the labels set in getAuthStateSuccess must
        // stay identical to the string compared here.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("重新授权".equals(nextTv.getText().toString())) {
                    mContext.startActivity(new Intent(CreditAuthActivity.this.mContext, IDCardAuthActivity.class));
                    finish();
                } else {
                    // With the mine-page flag set, a click on any label other than the reauthorize
                    // one does nothing.
                    if (!AuthManager.isFromMinePageToAuth) {
                        // Advances with the fixed code PERSONINFO_00 and closes this screen so
                        // back navigation skips it.
                        AuthManager.jumpNexStep(CreditAuthActivity.this, "PERSONINFO_00");
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void onHttpSuccess(int id, String result, int flag) {
        // Both stage requests share one parser; responses with other ids are ignored.
        if (id == API.getAuthAccStage.id || id == API.getAuthStage.id) {
            getAuthStateSuccess(result);
        }
    }


    @Override
    public void onHttpFail(int id, int errorNo, String strMsg) {

    }

    private void getAuthAccState() {
        Happ.netManager.AsynGet(this, API.getAuthAccStage, API.BASE_HOST + API.getAuthAccStage.allName);
    }

    private void getAuthState() {
        Happ.netManager.AsynGet(this, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
    }

    /**
     * The response body must be a JSON object whose "result" member, read as text, is a JSON
     * document Gson can map onto AuthStageInfo.
     */
    private void getAuthStateSuccess(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String result = object.getString("result");
            AuthStageInfo info = new Gson().fromJson(result, AuthStageInfo.class);
            String code = info.getFlowCode();

            nextFlowCode = info.getNextFlowCode();
            // Fills the date tip resource with the authorization date and the overdue day count,
            // in that order.
            timeTv.setText(getString(R.string.str_auth_date_tip, info.getAuthDate(), info.getOverdueDay()));
            // Stays -1 for any unrecognized flow code, which falls to the empty default below and
            // leaves every view untouched. Example: "CREDIT_ACC_03" gives 1, which shows the
            // failure text and a "重新授权" button.
            int state = -1;
            //CREDIT_ACC_01 当前授权过期
            //CREDIT_ACC_02 当前授权成功
            //  CREDIT_ACC_03 当前授权错误
            //  CREDIT_ACC_04 当前授权认证中
            switch (code) {
                case "CREDIT_ACC_01":
                    state = 0;
                    break;
                case "CREDIT_ACC_02":
                    state = 2;
                    break;
                case "CREDIT_ACC_03":
                    state = 1;
                    break;
                case "CREDIT_ACC_04":
                    state = 3;
                    break;
                default:
                    break;


            }
            switch (state) {
                case 0:
                    // Only the expired state replaces the image; the other states keep whatever
                    // image the layout supplies.
                    stateIv.setImageResource(R.drawable.bg_credit_auth_over_due);
                    nextTv.setVisibility(View.VISIBLE);
                    nextTv.setText("重新授权");
                    statusTv.setText("征信授权已过期");
                    break;
                case 1:
                    nextTv.setVisibility(View.VISIBLE);
                    nextTv.setText("重新授权");
                    statusTv.setText("征信授权失败");
                    break;
                case 2:
                    // A success reached from the mine page shows no next button, which matches the
                    // click handler ignoring that flag's path.
                    if (!AuthManager.isFromMinePageToAuth) {
                        nextTv.setVisibility(View.VISIBLE);
                        nextTv.setText("下一步");
                    }
                    statusTv.setText("征信授权成功");
                    break;
                case 3:
                    statusTv.setText("征信授权认证中");
                    break;
                default:
            }

        } catch (JSONException e) {
            // A malformed body or a missing "result" member is only logged; the views keep their
            // previous values.
            e.printStackTrace();
        }
    }
}
