package com.galtevo.hyjf.activity;

import android.app.Activity;
import android.content.Context;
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
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.common.Constants;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * 联系人认证：从通讯录选紧急联系人、选关系、填邮箱，提交后进入下一步认证
 */
public class ContactAuthActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_contact_person)
    EditText etContactPerson;
    @BindView(R.id.rl_read_contacts)
    RelativeLayout rlReadContacts;
    @BindView(R.id.et_relation)
    EditText etRelation;
    @BindView(R.id.rl_select_relations)
    RelativeLayout rlSelectRelations;
    @BindView(R.id.et_email_input)
    EditText etEmailInput;
    @BindView(R.id.ll_to_zmxy)
    LinearLayout llToZmxy;
    @BindView(R.id.rl_recycler)
    RelativeLayout rlRecycler;

    static final int REQUEST_CONTACT = 1001;
    static final List<String> RELATIONS = Arrays.asList("父母", "配偶", "子女", "兄弟姐妹", "朋友", "同事");
    private String contactPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_auth);
        ButterKnife.bind(this);
        tvTitle.setText("联系人认证");
        llBack.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_next, R.id.rl_read_contacts, R.id.rl_select_relations})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_read_contacts:
                startActivityForResult(new Intent(mContext, RelationShipListActivity.class), REQUEST_CONTACT);
                break;
            case R.id.rl_select_relations:
                showPicker(this, RELATIONS, etRelation);
                break;
            case R.id.btn_next:
                String name = etContactPerson.getText().toString().trim();
                String relation = etRelation.getText().toString().trim();
                String email = etEmailInput.getText().toString().trim();
                if (!checkInput(mContext, name, contactPhone, relation)) return;
                LoadingUtil.getInstance().showLoading(mContext);
                Happ.netManager.AsynPost(this, API.uploadContact, contactParams(name, contactPhone, relation, email));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
            etContactPerson.setText(data.getStringExtra("contact_name"));
            contactPhone = data.getStringExtra("contact_phone");
        }
    }

    @Override
    public void onHttpSuccess(int id, String result, int statusCode) {
        if (id == API.uploadContact.id) {
            SpUtils.putBoolean(mContext, Constants.IS_CONTACT_REAL, true);
            AuthManager.jumpNextAuth(mContext, Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
            finish();
        }
    }

    @Override
    public void onHttpFail(int id, int code, String msg) {
    }

    public void goBack(View view) {
        finish();
    }

    /*校验紧急联系人信息，不通过时提示*/
    static boolean checkInput(Context context, String name, String phone, String relation) {
        String tip = null;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            tip = "请从通讯录选择紧急联系人";
        } else if (TextUtils.isEmpty(relation)) {
            tip = "请选择与联系人的关系";
        }
        if (tip != null) ToastUtils.showToast(context, tip);
        return tip == null;
    }

    static PostFormBuilder contactParams(String name, String phone, String relation, String email) {
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("contactName", name);
        builder.addParams("contactMobile", phone);
        builder.addParams("relation", relation);
        builder.addParams("email", email);
        return builder;
    }

    /*单列选择器，选中项填入target*/
    static void showPicker(Activity activity, final List<String> list, final TextView target) {
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                target.setText(list.get(options1));
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .build();
        picker.setPicker(list);
        picker.show();
    }
}
