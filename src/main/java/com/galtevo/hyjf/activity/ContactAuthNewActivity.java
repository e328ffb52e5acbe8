package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.Constants;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.ContactAuthNewTipsDialog;
import com.galtevo.hyjf.ui.widget.EmailAutoCompleteTextView;
import com.galtevo.hyjf.util.ContactStatic;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息与联系人授权：学历、借款用途、邮箱、紧急联系人。
 * 提交个人资料 -> 上传通讯录 -> 申请政策引擎评估 -> 资质审核中页面
 */
public class ContactAuthNewActivity extends BaseActivity implements HttpManager.HttpListener, View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_education)
    EditText mEtEducation;
    @BindView(R.id.rl_select_education)
    RelativeLayout mRlSelectEducation;
    @BindView(R.id.et_loan_usate)
    EditText mEtLoanUsate;
    @BindView(R.id.rl_select_loan_usage)
    RelativeLayout mRlSelectLoanUsage;
    @BindView(R.id.et_email_input)
    EmailAutoCompleteTextView mEtEmailInput;
    @BindView(R.id.et_contact_person)
    EditText mEtContactPerson;
    @BindView(R.id.rl_read_contacts)
    RelativeLayout mRlReadContacts;
    @BindView(R.id.et_relation)
    EditText mEtRelation;
    @BindView(R.id.rl_select_relations)
    RelativeLayout mRlSelectRelations;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private static final List<String> EDUCATIONS = Arrays.asList("研究生及以上", "本科", "大专", "高中/中专", "初中及以下");
    private static final List<String> USAGES = Arrays.asList("日常消费", "教育培训", "装修", "旅游", "医疗", "其他");
    private String contactPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_auth_new);
        ButterKnife.bind(this);
        mLlBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("个人信息");
        mRlSelectEducation.setOnClickListener(this);
        mRlSelectLoanUsage.setOnClickListener(this);
        mRlReadContacts.setOnClickListener(this);
        mRlSelectRelations.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_education:
                ContactAuthActivity.showPicker(this, EDUCATIONS, mEtEducation);
                break;
            case R.id.rl_select_loan_usage:
                ContactAuthActivity.showPicker(this, USAGES, mEtLoanUsate);
                break;
            case R.id.rl_select_relations:
                ContactAuthActivity.showPicker(this, ContactAuthActivity.RELATIONS, mEtRelation);
                break;
            case R.id.rl_read_contacts:
                ContactAuthNewTipsDialog dialog = new ContactAuthNewTipsDialog(mContext, R.style.Dialog,
                        "为评估您的信用状况，我们需要读取您的通讯录，仅用于选择紧急联系人及信用评估。", "通讯录授权说明");
                dialog.setOnConirmClickListener(new ContactAuthNewTipsDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        startActivityForResult(new Intent(mContext, RelationShipListActivity.class), ContactAuthActivity.REQUEST_CONTACT);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_next:
                commit();
                break;
        }
    }

    private void commit() {
        String education = mEtEducation.getText().toString().trim();
        String usage = mEtLoanUsate.getText().toString().trim();
        String email = mEtEmailInput.getText().toString().trim();
        String name = mEtContactPerson.getText().toString().trim();
        String relation = mEtRelation.getText().toString().trim();
        if (TextUtils.isEmpty(education)) {
            ToastUtils.showToast(mContext, "请选择学历");
            return;
        }
        if (TextUtils.isEmpty(usage)) {
            ToastUtils.showToast(mContext, "请选择借款用途");
            return;
        }
        if (!ContactAuthActivity.checkInput(mContext, name, contactPhone, relation)) return;
        PostFormBuilder builder = ContactAuthActivity.contactParams(name, contactPhone, relation, email);
        builder.addParams("education", education);
        builder.addParams("loanUsage", usage);
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynPost(this, API.uploadPersonInfo, builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ContactAuthActivity.REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
            mEtContactPerson.setText(data.getStringExtra("contact_name"));
            contactPhone = data.getStringExtra("contact_phone");
        }
    }

    @Override
    public void onHttpSuccess(int id, String result, int statusCode) {
        if (id == API.uploadPersonInfo.id) {
            //上传通讯录
            PostFormBuilder builder = new PostFormBuilder();
            builder.addParams("userId", String.valueOf(Session.getUserId()));
            builder.addParams("contacts", new Gson().toJson(ContactStatic.mContacts));
            LoadingUtil.getInstance().showLoading(mContext);
            Happ.netManager.AsynPost(this, API.gxdUruleContacts, builder);
        } else if (id == API.gxdUruleContacts.id && isSuccess(result)) {
            //申请评估
            PostFormBuilder builder = new PostFormBuilder();
            builder.addParams("userId", String.valueOf(Session.getUserId()));
            LoadingUtil.getInstance().showLoading(mContext);
            Happ.netManager.AsynPost(this, API.ApplyForPolicyEngine, builder);
        } else if (id == API.ApplyForPolicyEngine.id && isSuccess(result)) {
            SpUtils.putBoolean(mContext, Constants.IS_CONTACT_REAL, true);
            startActivity(new Intent(mContext, ContactLoadingActivity.class));
            finish();
        }
    }

    /*这两个接口以 isSuccess 表示结果*/
    private boolean isSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optBoolean("isSuccess")) return true;
            ToastUtils.showToast(mContext, object.optString("msg", "系统繁忙,请稍后再试"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onHttpFail(int id, int code, String msg) {
    }

    public void goBack(View view) {
        finish();
    }
}
