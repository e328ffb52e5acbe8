/*
 * Collects a credit card number for authorization. On start it fetches the contact record to show
 * the name, the ID number as formatted by ParseUtils.parseIDNo, and the phone, then requests the
 * getZMStatu value into Happ.isZMOn. The number can be typed in or filled from
 * BankCardScanActivity. Pressing next posts it to API.authXYK, and any successful reply stores
 * "is_xyk_ok" and hands over to AuthManager.jumpNextAuth.
 */
package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.RelationInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.megvii.demo.BankCardScanActivity;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡认证
 */

public class ZhimaxyAuthActivity extends BaseActivity implements HttpManager.HttpListener {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.btn_next)
    Button btnNext;

    private RelationInfo mRelation;
    /**
     * Request code that matches the scanner's result in onActivityResult.
     */
    private static final int INTO_BANKCARDSCAN_PAGE = 311;
    /**
     * Last scanned number, already passed through ParseUtils.trimSpace.
     */
    private String mXykNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhimaxy_auth);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("信用卡认证");
        llBack.setVisibility(View.VISIBLE);
        getInfo();


    }

    /**
     * The requests run in sequence: getZMStatu is sent only after the contact reply has arrived,
     * from onHttpSuccess.
     */
    private void getInfo() {
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.getContact, API.BASE_HOST + API.getContact.allName);

    }

    public void goBack(View view) {
        finish();

    }

    @OnClick({R.id.iv_camera, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                Intent intent = new Intent(ZhimaxyAuthActivity.this, BankCardScanActivity.class);
                // Both scanner options are passed as false.
                intent.putExtra("key_isdebuge", false);
                intent.putExtra("key_isallcard", false);
                startActivityForResult(intent, INTO_BANKCARDSCAN_PAGE);
                break;
            case R.id.btn_next:
                // There is no local check: an empty or partial number is posted as typed, trimmed
                // only at its ends.
                String bankNum = etBankNum.getText().toString().trim();
                LoadingUtil.getInstance().showLoading(mContext);
                PostFormBuilder xykFormBuilder = new PostFormBuilder();
                xykFormBuilder.addParams("cardNo", bankNum);
                Happ.netManager.AsynPost(this, API.authXYK, xykFormBuilder);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is used; a cancelled scan leaves the
        // field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == INTO_BANKCARDSCAN_PAGE) {

            mXykNum = ParseUtils.trimSpace(data.getStringExtra("bankNum"));
            etBankNum.setText(mXykNum);
        }
    }

    @Override
    public void onHttpSuccess(int id, String result, int statuCode) {
        if (id == API.getContact.id) {
            LogUtil.log("getContact", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // The JSONObject round-trip makes a body that is not a JSON object throw
                // JSONException. That skips both the field fill and the status request.
                mRelation = gson.fromJson(jsonObject.toString(), RelationInfo.class);
                if (mRelation != null) {
                    tvName.setText(mRelation.getUsername());
                    tvIdcard.setText(ParseUtils.parseIDNo(mRelation.getIdentityCard()));
                    tvPhone.setText(mRelation.getMobile());
                }
                LoadingUtil.getInstance().showLoading(mContext);
                // The path ends with classifyType and then the literal 21; the reply is handled in
                // the getZMStatu branch below.
                Happ.netManager.AsynGet(this, API.getZMStatu, API.BASE_HOST + API.getZMStatu.allName + "/" + Happ.classifyType + "/21");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (id == API.authXYK.id) {
            LogUtil.log("authXYK", "result=" + result);
            // Success is taken from the callback alone, and the reply body is only logged.
            // jumpNextAuth reads Happ.isZMOn, which may still hold an earlier value if the status
            // reply has not come back.
            SpUtils.putBoolean(mContext, "is_xyk_ok", true);
            AuthManager.jumpNextAuth(mContext, Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
            finish();
        } else if (id == API.getZMStatu.id) {
            LogUtil.log("getZMStatu", "result=" + result);
            // Only "true", in any letter case, gives true; any other body sets false.
            Happ.isZMOn = Boolean.parseBoolean(result);

        }
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void onHttpFail(int id, int statuCode, String errorResult) {

    }
}
