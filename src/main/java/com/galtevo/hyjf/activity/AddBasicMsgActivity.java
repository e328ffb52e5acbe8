/*
 * Collects a user's basic loan-application details (name, ID number, work city, employer type,
 * monthly income, property region and household city) and submits them as a JSON PUT. onCreate
 * binds the views and reads the stored user id. It then fires two asynchronous GETs: one fills in
 * the name and ID number, and one loads the option lists shown by the four pickers. Every server
 * reply arrives in onHttpSuccess, which routes it to a handler by request id. A successful submit
 * triggers a GET for the authorization stage, whose flow code picks the next screen before this
 * one finishes.
 */
package com.galtevo.hyjf.activity;

import android.graphics.Color;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.IdCardMsgInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.GsonUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.demo.util.Util;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息表
 */
public class AddBasicMsgActivity extends BaseActivity implements HttpManager.HttpListener,View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.tv_work_city)
    TextView mTvWorkCity;
    @BindView(R.id.rl_choice_city)
    RelativeLayout mRlChoiceCity;
    @BindView(R.id.tv_job_property)
    TextView mTvJobProperty;
    @BindView(R.id.rl_choice_job_property)
    RelativeLayout mRlChoiceJobProperty;
    @BindView(R.id.et_month_incom)
    EditText mEtMonthIncom;
    @BindView(R.id.tv_house_area)
    TextView mTvHouseArea;
    @BindView(R.id.rl_choice_house_area)
    RelativeLayout mRlChoiceHouseArea;
    @BindView(R.id.tv_house_city)
    TextView mTvHouseCity;
    @BindView(R.id.rl_choice_house_city)
    RelativeLayout mRlChoiceHouseCity;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private String mPageName = "AddBasicMsgActivity";
    /**
     * Read from preferences in initView with 0 as the fallback, then appended to the prefill
     * request path, so a missing stored id sends the request for id 0.
     */
    private long userId;
    private IdCardMsgInfo mIdCardMsgInfo;
    /**
     * Filled from the prefill reply and overwritten from the edit texts in toCommit, so the
     * submitted values are whatever the fields show at that moment.
     */
    private String userName;  //用户申请填写的姓名
    private String idCardNo;
    /**
     * Picker options, empty until the config reply arrives; setBasicConfigMsg refills each list in
     * place, so the references passed to showSingleItems stay valid.
     */
    private List<String> mJobCityList = new ArrayList<>();
    private List<String> mJobPropertyList = new ArrayList<>();
    private List<String> mHouseAreaList = new ArrayList<>();
    private List<String> mHouseCityList = new ArrayList<>();
    /**
     * Chosen picker values; each stays null until its picker reports a selection, and toCommit
     * treats null as not chosen.
     */
    private String mJobCity;
    private String mJobProperty;
    private String mHouseArea;
    private String mHouseCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_basic_msg);
        mContext = this;
        // Binding must follow setContentView so the views exist, and precede initView, which
        // writes to the bound title and back views.
        ButterKnife.bind(this);
        initView();
        // initData builds a URL from userId, so it must run after initView has read it.
        initData();
        setListener();
    }

    private void initView() {
        mTvTitle.setText("基本信息");
        mLlBack.setVisibility(View.VISIBLE);
        userId = SpUtils.getLong(mContext, "user_id", 0);      //取得存储的登录用户ID
    }
    
    private void initData() {
        // One loading overlay covers both requests below; their replies may arrive in either order
        // and are handled independently.
        LoadingUtil.getInstance().showLoading(mContext);
        LogUtil.log("userID:" + userId);
        Happ.netManager.AsynGet(this, API.getRealName4Write, API.BASE_HOST + API.getRealName4Write.allName + "/" + userId);
        Happ.netManager.AsynGet(this, API.evaluateConfig, API.BASE_HOST + API.evaluateConfig.allName);
        
    }

    private void setListener() {
        mRlChoiceCity.setOnClickListener(this);
        mRlChoiceHouseArea.setOnClickListener(this);
        mRlChoiceHouseCity.setOnClickListener(this);
        mRlChoiceJobProperty.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    public void goBack(View view) { //返回
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Routes each reply by matching requestId against each endpoint's id; the third argument is
     * not read, and replies for other ids are ignored.
     */
    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        if (requestId == API.getRealName4Write.id) {
            setIdcardMsg(result);
        }
        else if(requestId == API.evaluateConfig.id){
            setBasicConfigMsg(result);
        }
        else if(requestId == API.creditEstimateAndIdno.id){
            saveBasicMsgSuccess(result);
        }
        else if(requestId == API.getAuthStage.id){
            getAuthStateSuccess(result);
        }
    }

    /**
     * Reads the "result" member as a JSON string, maps it onto AuthStageInfo and passes its flow
     * code to AuthManager to open the next step. The screen finishes only if parsing succeeds; on
     * JSONException the trace is printed and the user stays here.
     */
    private void getAuthStateSuccess(String result) {
        try {
            JSONObject strJson = new JSONObject(result);
            String  dataJson = strJson.getString("result");

            Gson gson = new Gson();
            AuthStageInfo authStageInfo = gson.fromJson(dataJson,AuthStageInfo.class);

             AuthManager.jumpNexStep(mContext,authStageInfo.getFlowCode()) ;

            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The submit reply carries code and msg. Code 0 means the data was accepted and starts the
     * authorization-stage lookup; any other code shows msg as a toast so the user can correct the
     * form.
     */
    private void saveBasicMsgSuccess(String result) {
        try {
            JSONObject strJson = new JSONObject(result);
            int code = strJson.getInt("code");
            String msg = strJson.getString("msg");

            if(code == 0){
                LoadingUtil.getInstance().showLoading(mContext);    //加载中动画
                Happ.netManager.AsynGet(this, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
            }else{
                ToastUtils.showToast(mContext, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the whole reply into IdCardMsgInfo. Each non-empty field is copied into its edit text
     * with the cursor at the end, and the field is made non-focusable so a value known to the
     * server cannot be retyped. An empty field leaves its input editable.
     */
    private void setIdcardMsg(String result) {

        Gson gson = new Gson();
        mIdCardMsgInfo = gson.fromJson(result, IdCardMsgInfo.class);
        if(null != mIdCardMsgInfo){
            if(!TextUtils.isEmpty(mIdCardMsgInfo.getName())){
                userName = mIdCardMsgInfo.getName();
                mEtName.setText(userName);
                mEtName.setSelection(userName.length());
                mEtName.setFocusable(false);
                mEtName.setClickable(false);
            }
            if(!TextUtils.isEmpty(mIdCardMsgInfo.getIdno())){

                idCardNo = mIdCardMsgInfo.getIdno();

                mEtCardNum.setText(idCardNo);
                mEtCardNum.setSelection(idCardNo.length());
                mEtCardNum.setFocusable(false);
                mEtCardNum.setClickable(false);
            }
            
        }

    }

    /**
     * Expects a JSON array whose first element holds a "children" array of Config entries. An
     * entry whose item key matches one of four fixed labels has its value split on semicolons into
     * a picker list: "A;B;" gives [A, B], because split drops trailing empty strings. Other keys
     * are skipped. A repeated key replaces the earlier list, because each list is cleared first.
     */
    private void setBasicConfigMsg(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            // An empty outer array throws JSONException here; the exception is caught below and
            // every list stays as it was.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            JSONArray objectArray = jsonObject.getJSONArray("children");
            GsonUtils<Config> utils = new GsonUtils<>();
            List<Config> configs = utils.analysisList(objectArray, Config.class);
            for (Config config : configs){
                if("工作城市".equals(config.getItemKey())){
                    String[] options = config.getItemValue().split(";");
                    mJobCityList.clear();
                    for(String city : options){
                        mJobCityList.add(city);
                    }
                }
                else if("工作性质".equals(config.getItemKey())){
                    String[] options = config.getItemValue().split(";");
                    mJobPropertyList.clear();
                    for(String property : options){
                        mJobPropertyList.add(property);
                    }
                }else if("房产地区".equals(config.getItemKey())){
                    String[] options = config.getItemValue().split(";");
                    mHouseAreaList.clear();
                    for(String area : options){
                        mHouseAreaList.add(area);
                    }
                }else if("户籍城市".equals(config.getItemKey())){
                    String[] options = config.getItemValue().split(";");
                    mHouseCityList.clear();
                    for(String city : options){
                        mHouseCityList.add(city);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onHttpFail(int type, int resultcode, String result) {

    }

    @Override
    public void onClick(View v) {
        // Each selector row opens the same picker with its own list and a type code from 1 to 4
        // that tells the callback which field to fill; the next button validates and submits.
        switch (v.getId()){
            case R.id.rl_choice_city:
                showSingleItems(mJobCityList,1);
                break;
            case R.id.rl_choice_job_property:
                showSingleItems(mJobPropertyList,2);
                break;
            case R.id.rl_choice_house_area:
                showSingleItems(mHouseAreaList,3);
                break;
            case R.id.rl_choice_house_city:
                showSingleItems(mHouseCityList,4);
                break;
            case R.id.btn_next:
                toCommit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in on-screen order and stops at the first missing value with a toast, so
     * one problem is reported per tap. Name and ID number are re-read and trimmed, so
     * whitespace-only input counts as empty. Monthly income is sent as the trimmed text.
     */
    private void toCommit() {
        idCardNo = mEtCardNum.getText().toString().trim();
        userName = mEtName.getText().toString().trim();

        if(TextUtils.isEmpty(userName)){
            ToastUtils.showToast(mContext,"请输入您的姓名");
            return;
        }
        if(TextUtils.isEmpty(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入您的身份证号");
            return;
        }
        if(TextUtils.isEmpty(mJobCity)) {
            ToastUtils.showToast(mContext, "请选择工作城市");
            return;
        }
        if(TextUtils.isEmpty(mJobProperty)) {
            ToastUtils.showToast(mContext, "请选择工作单位性质");
            return;
        }
        String monthIncome = mEtMonthIncom.getText().toString().trim();
        if(TextUtils.isEmpty(monthIncome)) {
            ToastUtils.showToast(mContext, "请输入月均工资收入");
            return;
        }
        if(TextUtils.isEmpty(mHouseArea)) {
            ToastUtils.showToast(mContext, "请选择您或您配偶名下房产");
            return;
        }
        if(TextUtils.isEmpty(mHouseCity)) {
            ToastUtils.showToast(mContext, "请选择户籍称城市");
            return;
        }


        // The overlay appears only after every check passes, so a failed check never leaves it
        // showing.
        LoadingUtil.getInstance().showLoading(mContext);    //加载中动画

        try {
            // Only the phone number from Session is AES-encrypted before it goes into the body;
            // the other values are sent as entered.
            String encryptMobile = AESEncrypt.encrypt(Session.getCellPhone(),"YOUR_AES_KEY");
            OtherRequestBuilder builder = new OtherRequestBuilder("PUT");
            JSONObject jsonobject = new JSONObject();

            jsonobject.put("username",userName);
            jsonobject.put("identityCard",idCardNo);
            jsonobject.put("jobCity",mJobCity);
            jsonobject.put("jobProperty",mJobProperty);
            jsonobject.put("mobile",encryptMobile);
            jsonobject.put("monthIncome",monthIncome);
            jsonobject.put("houseRegion",mHouseArea);
            jsonobject.put("householdCity",mHouseCity);

            String json = jsonobject.toString();

            LogUtil.log("json:"+json);

            // FormBody.create is the RequestBody factory that FormBody inherits, so the body is
            // the raw JSON string with a JSON media type, not form-encoded fields.
            builder.requestBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), json));

            // The reply returns through onHttpSuccess under the creditEstimateAndIdno id and is
            // handled by saveBasicMsgSuccess.
            Happ.netManager.AsynPut(this, API.creditEstimateAndIdno, builder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new one-column, non-cyclic picker on each call, with the first row preselected and
     * dismissal on an outside touch, then binds the list and shows it. The callback captures list
     * and type, so it indexes the same list the picker displayed.
     */
    private void showSingleItems(final List<String> list,final int type) {
        Util.isGoneKeyBoard(this);
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes the list. The second and third columns are unused because the
                // picker has one level and no linkage. With the options not loaded yet, or failed,
                // nothing is chosen.
                if (list.isEmpty()) return;
                // options1 is the row index into list. For example, with type 2 and list [X, Y],
                // choosing the second row stores Y in mJobProperty, shows it and recolors the
                // label.
                switch (type){
                    case 1:
                        mTvWorkCity.setText(list.get(options1));
                        mJobCity = list.get(options1);
                        mTvWorkCity.setText(mJobCity);
                        mTvWorkCity.setTextColor(getResources().getColor(R.color.color_666666));
                        break;
                    case 2:
                        mTvJobProperty.setText(list.get(options1));
                        mJobProperty = list.get(options1);
                        mTvJobProperty.setText(mJobProperty);
                        mTvJobProperty.setTextColor(getResources().getColor(R.color.color_666666));
                        break;
                    case 3:
                        mTvHouseArea.setText(list.get(options1));
                        mHouseArea = list.get(options1);
                        mTvHouseArea.setText(mHouseArea);
                        mTvHouseArea.setTextColor(getResources().getColor(R.color.color_666666));
                        break;
                    case 4:
                        mTvHouseCity.setText(list.get(options1));
                        mHouseCity = list.get(options1);
                        mTvHouseCity.setText(mHouseCity);
                        mTvHouseCity.setTextColor(getResources().getColor(R.color.color_666666));
                        break;
                    default:
                        break;
                }

            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字

                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.blue_2))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_2))//取消按钮文字颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        // An empty list gives a picker with no rows; the isEmpty check in the callback keeps a
        // confirm on that picker from indexing into it.
        pvNoLinkOptions.setPicker(list);//一级选择器

        pvNoLinkOptions.show();

    }


}
