/*
 * Shows the roll-over details of one loan and walks the user through confirming the roll-over.
 * onCreate binds the views, then sends two GETs: one for the details of the loan_id extra and one
 * for the home config, which supplies the agreement link. Every response comes back through
 * onHttpSuccess, which dispatches on the API id, so the confirmation is a chain of requests. The
 * chain runs from the SMS code check to either trade-password entry or permissions plus a face
 * liveness check, and then to the roll-over confirm POST that opens the success screen. An SMS
 * request that fails with status 666 first goes through an image-code dialog.
 */
package com.galtevo.hyjf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.ConfirmShowDateParams;
import com.galtevo.hyjf.entity.HeTongInfo;
import com.galtevo.hyjf.entity.ImageCode;
import com.galtevo.hyjf.entity.ShowDateDetails;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.DialogPicShowDateCode;
import com.galtevo.hyjf.util.GsonUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because this activity is the HttpListener for every request it sends, all results arrive in
 * onHttpSuccess or onHttpFail. The DetectCallback and PreCallback methods receive the liveness SDK
 * results, and the checkbox listener enables or disables the confirm button.
 */
public class ShowDateDetailsActivity extends BaseActivity implements HttpManager.HttpListener, DetectCallback, PreCallback, CompoundButton.OnCheckedChangeListener {
    private static final int WELFARE_POS = 10010;

    private static final int PAGE_INTO_LIVENESS = 200;
    /**
     * Request code for TradePwdInputActivity; onActivityResult reads its "TradePwd" extra and
     * sends it for verification.
     */
    private static final int GET_INPUT_PWD = 201;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    private TextView showDateMoneyTv;
    private TextView showDateProductNameTv;
    private TextView showDateCodeTv;
    private TextView showDateTv;
    private TextView showDateRepayTv;
    private TextView showDateTotalMoney;
    private EditText showDateVerifyCodeEt;
    private TextView showDateNumberTv;
    private TextView agreeTv;
    private Button confirmBtn;
    private Button verifyCodeBtn;
    private CheckBox cbAgree;
    /**
     * Loaded from SpUtils "user_mobile" in initView. When it is empty, the SMS button does
     * nothing; otherwise it becomes a path segment of the SMS-verify URL.
     */
    private String mobileNum;
    private PostFormBuilder builder;
    private String smsCode = "";
    /**
     * picCode and picUuid hold the pending image-code answer; getSmsCode sends them and then
     * clears them, so one answer is submitted only once.
     */
    private String picCode = "";
    private String picUuid = "";
    private String picCodeSource = "";
    private ImageCode imageCode;
    private ShowDateDetails showDateDetails;
    /**
     * Read from the "loan_id" extra, which defaults to -1 when absent, and used in both the
     * details URL and the confirm body.
     */
    private int loanId;
    /**
     * Gets each refreshed image source while the image dialog is already open. Its type is
     * LoanNewActivity.OnImageChange, not the interface nested below.
     */
    private LoanNewActivity.OnImageChange listener;
    private MegLiveManager megLiveManager;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0X64;

    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 0x65;

    /**
     * True while the image-code dialog is open; the getPicCode branch uses it to choose between
     * building a new dialog and refreshing the open one.
     */
    private boolean isShowing;
    /**
     * Relative path appended to API.BASE_HOST_URL when the agreement opens; it is filled together
     * with mProtocolName by getHomeConfigSuccess.
     */
    private String mProtocolUrl;
    private List<Config> configs=new ArrayList<>();
    private String mProtocolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showdate_details);
        // Must run before initView, which uses the bound llBack and tvTitle.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the responses to these requests write into the views looked
        // up there.
        initData();

    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        showDateMoneyTv = findViewById(R.id.tv_show_date_detail_money);
        showDateProductNameTv = findViewById(R.id.tv_show_date_biz_name);
        showDateCodeTv = findViewById(R.id.tv_show_date_contract_code);
        showDateTv = findViewById(R.id.tv_show_date);
        showDateRepayTv = findViewById(R.id.tv_show_date_repay_type);
        showDateTotalMoney = findViewById(R.id.tv_show_date_total_money);
        showDateNumberTv = findViewById(R.id.tv_show_date_contract);
        showDateVerifyCodeEt = findViewById(R.id.et_show_date_verify_code);
        agreeTv = findViewById(R.id.tv_show_date_agree_protocol);
        confirmBtn = findViewById(R.id.show_date_btn_sure);
        verifyCodeBtn = findViewById(R.id.btn_show_date_get_verify_code);
        cbAgree = findViewById(R.id.show_date_check_agree);
        // The confirm button follows this checkbox, enabled only while it is checked.
        cbAgree.setOnCheckedChangeListener(this);
        // Opens the repayment plan for this loan, with is_show_date flagging the roll-over case.
        findViewById(R.id.tv_show_date_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoanRepayActivity2.class);
                intent.putExtra("loan_id", loanId);
                intent.putExtra("is_show_date", true);
                startActivity(intent);
            }
        });
        findViewById(R.id.show_date_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed code is stored in smsCode because verifySmsCode builds its URL from
                // the field; an empty entry stops with a toast.
                smsCode = showDateVerifyCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                verifySmsCode();
            }
        });
        findViewById(R.id.tv_show_date_agree_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("agreement_title", "展期合同");
                startActivity(intent);
            }
        });
        verifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored mobile number nothing is sent.
                if (!TextUtils.isEmpty(mobileNum)) {
                    getSmsCode();
                }
            }
        });
        // agreeTv is the same view as tv_show_date_agree_protocol, so this listener replaces the
        // one set above. It opens the agreement whose name and URL getHomeConfigSuccess found.
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("url--"+mProtocolUrl);
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("agreement_title", mProtocolName);
                intent.putExtra("url", API.BASE_HOST_URL+mProtocolUrl);
                startActivity(intent);
            }
        });
        mobileNum = SpUtils.getString(mContext, "user_mobile", "");
        tvTitle.setText("展期详情");
        // Singleton used later for preDetect and startDetect.
        megLiveManager = MegLiveManager.getInstance();
    }

    public void goBack(View view) {
        finish();
    }

    private void verifySmsCode() {
        LoadingUtil.getInstance().showLoading(mContext);
        // The mobile number and code are sent as path segments; the boolean reply is handled in
        // the verifySmsCode branch of onHttpSuccess.
        Happ.netManager.AsynGet(this, API.verifySmsCode, API.BASE_HOST + API.verifySmsCode.allName + "/" + mobileNum + "/" + smsCode);
    }

    private void initData() {
        loanId = getIntent().getIntExtra("loan_id", -1);
        // With a missing extra the path ends in /-1.
        Happ.netManager.AsynGet(this, API.showDateDetails, API.BASE_HOST + API.showDateDetails.allName + "/" + loanId);
        Happ.netManager.AsynGet(this, API.homeConfig, API.BASE_HOST + API.homeConfig.allName);

    }

    private void getPicCode() {
        builder = new PostFormBuilder();
        // The empty form asks for a new image code; the reply either opens the dialog or refreshes
        // the one already showing.
        Happ.netManager.AsynPost(this, API.getPicCode, builder);
    }

    /**
     * Sends the mobile number with the pending image answer, then clears that answer right after
     * queuing. A later request made without a new dialog answer therefore carries empty picCode
     * and picUuid.
     */
    private void getSmsCode() {
        builder = new PostFormBuilder();
        builder.addParams("mobile", mobileNum);
        builder.addParams("picCode", picCode);
        builder.addParams("picUuid", picUuid);
        Happ.netManager.AsynPost(this, API.getSmsCode, builder);
        picCode = "";
        picUuid = "";
    }

    /**
     * The token in the reply is passed to the SDK's preDetect, which starts the liveness flow.
     */
    private void getBizToken() {
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynPost(this, API.faceBizToken, new PostFormBuilder());
    }

    /**
     * Requires showDateDetails to be loaded. The rollOverId arrives as a string and is parsed to
     * an int before the loan id and it are posted as JSON; any reply to this request opens the
     * success screen.
     */
    private void getRollOverConfirm() {
        Gson gson = new Gson();
        ConfirmShowDateParams params = new ConfirmShowDateParams();
        params.setLoanId(loanId);
        params.setRollOverId(Integer.valueOf(showDateDetails.getResult().getRollOverId()));
        Happ.netManager.PostJson(API.getRollOverConfirm, gson.toJson(params), this);
    }

    private void verifyTraCode(String pwd) {
        // Only the MD5 hash of the password is sent, as a path segment.
        Happ.netManager.AsynGet(this, API.verifyTraPwd, API.BASE_HOST + API.verifyTraPwd.allName + "/" + MD5.getMD5(pwd));
    }

    /**
     * Sends the SDK's detection data with its bizToken; the reply is checked in the faceVerifyv3
     * branch.
     */
    private void verify(String biztoken, String data) {
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("bizToken", biztoken);
        builder.addParams("megliveData", data);
        Happ.netManager.AsynPost(this, API.faceVerifyv3, builder);
    }

    @Override
    public void onHttpSuccess(int id, String result, int tag) {
        if (id == API.showDateDetails.id) {
            //查询展期信息
            LogUtil.log("repayRecord", "result=" + result);
            Gson gson = new Gson();
            // The object is only null-checked at the top level before getResult() is read for each
            // field.
            showDateDetails = gson.fromJson(result, ShowDateDetails.class);
            if (showDateDetails != null) {
                showDateMoneyTv.setText("¥" + showDateDetails.getResult().getAmount());
                showDateProductNameTv.setText(showDateDetails.getResult().getBizName());
                showDateCodeTv.setText(showDateDetails.getResult().getCode());
                showDateTv.setText(showDateDetails.getResult().getRollOverDate());
                showDateRepayTv.setText(showDateDetails.getResult().getRepayTypeText());
                showDateTotalMoney.setText(showDateDetails.getResult().getTotalCost());
                // The term is shown with the month unit appended.
                showDateNumberTv.setText(showDateDetails.getResult().getTerm() + "月");

            }
        } else if (id == API.getPicCode.id) {
            //获取图片验证码
            LogUtil.log("getPicCode", "result=" + result);
            try {
                JSONObject object = new JSONObject(result);
                // Image data is nested under "result"; its uuid must go back with the user's
                // answer so the server can match them.
                JSONObject json = object.getJSONObject("result");
                Gson gson = new Gson();
                imageCode = gson.fromJson(json.toString(), ImageCode.class);
                picUuid = imageCode.getUuid();
                picCodeSource = imageCode.getPicCode();
                // Only one dialog is built at a time; while one is open, a refreshed image goes to
                // listener instead.
                if (!isShowing) {
                    // The style and the 4 are passed through to the dialog as given.
                    final DialogPicShowDateCode dialogPicCode = new DialogPicShowDateCode(mContext, R.style.Dialog, 4);
                    dialogPicCode.setCancelable(false);
                    dialogPicCode.setCodeImageSource(picCodeSource);
                    dialogPicCode.setConfirmClickListener(new DialogPicShowDateCode.OnConfirmClickListener() {
                        @Override
                        public void ConfirmClick(String imgCode) {
                            if (TextUtils.isEmpty(imgCode)) {
                                ToastUtils.showToast(mContext, "请输入图形验证码");
                                return;
                            }
                            // Stores the answer and resends the SMS request, which consumes and
                            // clears picCode and picUuid.
                            picCode = imgCode;
                            getSmsCode();
                            dialogPicCode.dismiss();
                            dialogPicCode.cancel();
                            isShowing = false;
                        }
                    });
                    dialogPicCode.setDismissClickListener(new DialogPicShowDateCode.OnDismissClickListener() {
                        @Override
                        public void DismissClick() {
                            dialogPicCode.dismiss();
                            dialogPicCode.cancel();
                            isShowing = false;
                        }
                    });
                    // Tapping the image asks for a new one; because isShowing is true by then, the
                    // reply updates this dialog through listener.
                    dialogPicCode.setCodeImageClickListener(new DialogPicShowDateCode.OnCodeImageClickListener() {
                        @Override
                        public void CodeImageClick() {
                            getPicCode();
                        }
                    });
                    dialogPicCode.show();
                    isShowing = true;
                } else {
                    listener.change(picCodeSource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == API.getSmsCode.id) {
            //获取短信验证码
            LogUtil.log("getSmsCode", "result=" + result);
            // Locks the SMS button for 60 seconds after a successful send.
            startCountDownTimer(60);
            ToastUtils.showToast(mContext, "验证码已发送成功，请留意短信");
        } else if (id == API.verifySmsCode.id) {
            LogUtil.log("verifySmsCode", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean smsResult = jsonObject.getBoolean("result");
                // The reply's "result" boolean says whether the code matched; true moves on to
                // toCommitLoan.
                if (smsResult) {
                    //短信验证码正确
                    //跳转交易密码页面
                    toCommitLoan();
                } else {
                    ToastUtils.showToast(mContext, "验证码错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.verifyTraPwd.id) {
            LogUtil.log("verifySmsCode", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean verifyRes = jsonObject.getBoolean("result");
                // A correct password goes straight to the confirm POST.
                if (verifyRes) {
                    getRollOverConfirm();
                } else {
                    ToastUtils.showToast(mContext, "交易密码错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.faceBizToken.id) {
            //获取biztoken
            LogUtil.log("repayPlan1", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String bizToken = jsonObject.getString("result");
                // preDetect reports through onPreStart and onPreFinish on this activity.
                megLiveManager.preDetect(this, bizToken, "zh", "https://api.megvii.com", this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.faceVerifyv3.id) {
            //人脸验证
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                // Only code "0" counts, and any other code ends silently. Success stores the
                // face-check flag, so a later pass with a trade password set skips liveness in
                // toCommitLoan, and then confirms the roll-over.
                if ("0".equals(code)) {
                    LogUtil.log("faceVerify", "result=" + result);
                    SpUtils.putBoolean(mContext, "is_show_date_face_check", true);
                    ToastUtils.showToast(mContext, "人脸识别成功");
                    getRollOverConfirm();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == API.getRollOverConfirm.id) {
            // Any successful reply to the confirm request opens the success screen with the
            // roll-over flag and closes this one.
            Intent intent = new Intent(this, LoanSuccessActivity.class);
            intent.putExtra("is_show_date", true);
            startActivity(intent);
            finish();

        }else  if(id ==API.homeConfig.id)
        {
            getHomeConfigSuccess(result);

        }
    }

    /**
     * Expects a JSON array whose first element holds "children", a list of Config entries. The
     * entry keyed "合同" carries a JSON string with escaping backslashes; after it is parsed, every
     * HeTongInfo whose classify is "海印·展期" sets the agreement name and URL. With several matches,
     * the last one wins.
     */
    private void getHomeConfigSuccess(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            JSONObject jsonObject=jsonArray.getJSONObject(0);
            JSONArray children=jsonObject.getJSONArray("children");
            configs= new Gson().fromJson(children.toString(), new TypeToken<ArrayList<Config>>() {
            }.getType());
            for(Config config : configs)
            {
                if("合同".equals(config.getItemKey()))
                {
                    String value=config.getItemValue();
                    // Removes every backslash in the value, including any that belong to the
                    // content, before parsing it as an object with a "list" array.
                    JSONObject contractObject=new JSONObject(value.replace("\\",""));
                    JSONArray contractArray=contractObject.getJSONArray("list");
                    List<HeTongInfo> list = new GsonUtils<HeTongInfo>().analysisList(contractArray, HeTongInfo.class);
                    if(list != null && list.size()>0){
                        for (HeTongInfo info : list) {
                            if ("海印·展期".equals(info.getClassify())) {
                                mProtocolUrl = info.getUrl();
                                mProtocolName = info.getName();
                                agreeTv.setText("《"+mProtocolName+"》");
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toCommitLoan() {
        // The trade-password page is used only when both stored flags are true. For example, if a
        // password is set but no face check has passed, this goes to permissions and liveness. A
        // successful face verify then confirms directly and stores the flag for next time.
        boolean is_set_trade_pwd = SpUtils.getBoolean(mContext, "is_set_trade_pwd");
        boolean isCheck = SpUtils.getBoolean(mContext, "is_show_date_face_check");
        if (is_set_trade_pwd && isCheck) {
            Intent intent = new Intent(mContext, TradePwdInputActivity.class);
            startActivityForResult(intent, GET_INPUT_PWD);
        } else {
            requestCameraPerm();
        }
    }

    /**
     * 相机权限;
     */
    private void requestCameraPerm() {
        // Below Android M no runtime permission is needed, so the token is requested at once;
        // otherwise camera comes first, then storage, then the token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                requestWriteExternalPerm();
            }
        } else {
            getBizToken();
        }

    }

    /**
     * 存储权限;
     */
    private void requestWriteExternalPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                getBizToken();
            }
        } else {
            getBizToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Continues the camera-then-storage-then-token chain; a denied or empty result stops it
        // with no message.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length >= 1) {
                int cameraPermissionResult = grantResults[0];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;

                if (cameraPermissionGranted) {
                    requestWriteExternalPerm();
                }
            }
        } else if (requestCode == EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE) {

            if (grantResults.length >= 1) {
                int writePermissionResult = grantResults[0];
                boolean writePermissionGranted = writePermissionResult == PackageManager.PERMISSION_GRANTED;
                if (writePermissionGranted) {
                    getBizToken();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; PAGE_INTO_LIVENESS takes no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_INPUT_PWD:
                    String tradePwd = data.getStringExtra("TradePwd");
                    verifyTraCode(tradePwd);

                    break;
                case PAGE_INTO_LIVENESS:

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHttpFail(int id, int status, String errorInfo) {
        // Only an SMS request failing with status 666 triggers the image-code step; all other
        // failures are ignored here.
        if (id == API.getSmsCode.id && status == 666) {
            getPicCode();
        }
    }

    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;

    private void startCountDownTimer(final int seconds) {
        // For 60 seconds the timer runs 60000 ms with a tick each second. Integer division shows
        // whole seconds, so 59999 ms remaining shows "59s".
        timer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(final long millisUntilFinished) {
                verifyCodeBtn.setText("再次获取(" + millisUntilFinished / 1000 + "s)");
                verifyCodeBtn.setBackgroundResource(R.drawable.bg_unable_gray);
                verifyCodeBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                verifyCodeBtn.setText("获取验证码");
                verifyCodeBtn.setBackgroundResource(R.drawable.bg_main_button_stroke);
                verifyCodeBtn.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDetectFinish(String bizToken, int code, String message, String data) {
        LoadingUtil.getInstance().closeLoading();
        if (code == 1000) {
            verify(bizToken, data);
        } else {
            ToastUtils.showToast(mContext, message);
        }
    }

    @Override
    public void onPreStart() {
        LoadingUtil.getInstance().showLoading(mContext);
    }

    @Override
    public void onPreFinish(String biztoken, int code, String message) {
        // Closes the loading from onPreStart. On code 1000 it starts detection and shows loading
        // again, which onDetectFinish closes.
        LoadingUtil.getInstance().closeLoading();
        if (code == 1000) {
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this); //开始实人核身,请在展示UI界面里调用

            LoadingUtil.getInstance().showLoading(mContext);
        } else {
            ToastUtils.showToast(mContext, message);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            confirmBtn.setBackgroundResource(R.drawable.bg_main_button);
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.bg_unable_gray);
            confirmBtn.setEnabled(false);
        }
    }

    /**
     * Receives refreshed image sources while the image-code dialog stays open.
     */
    public void setOnImageChange(LoanNewActivity.OnImageChange listener) {
        this.listener = listener;
    }

    public interface OnImageChange {
        void change(String path);
    }
}
