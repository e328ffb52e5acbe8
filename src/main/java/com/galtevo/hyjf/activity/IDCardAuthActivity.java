/*
 * Runs identity verification on a screen: the user captures the front and back of an ID card, the
 * app recognizes it on the server, and then submits the real-name data. Tapping a side panel sets
 * mIdSide and asks for camera permission. beginDetect then signs and starts the card SDK, and
 * onIdCardDetectFinish saves the image and uploads it. onHttpSuccess routes each response by
 * request id. uploadSuccess keeps one server path per side and asks for recognition only when both
 * are present; recognition fills mIdCard, which toNext needs before it posts the real-name form
 * and the next auth stage is fetched. A separate liveness chain runs faceBizToken, preDetect,
 * startDetect and verify, then calls toNext.
 */
package com.galtevo.hyjf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.galtevo.hyjf.common.FileConstant;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.entity.IDCard;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogConfirmID;
import com.galtevo.hyjf.ui.dialog.IdcardAuthTipsDialog;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.faceidiol.sdk.manager.IDCardDetectListener;
import com.megvii.faceidiol.sdk.manager.IDCardManager;
import com.megvii.faceidiol.sdk.manager.IDCardResult;
import com.megvii.faceidiol.sdk.manager.UserDetectConfig;
import com.megvii.idcardlib.util.GenerateSign;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface is one entry point: HttpListener gets every network reply keyed by request id,
 * the checkbox listener gates the Next button, IDCardDetectListener gets the scanned card, and
 * PreCallback/DetectCallback get the two liveness stages.
 */
public class IDCardAuthActivity extends BaseActivity implements HttpManager.HttpListener, CompoundButton.OnCheckedChangeListener, IDCardDetectListener, DetectCallback, PreCallback {
    private String mPageName = "IDCardAuthActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Request code that onActivityResult matches before it reads the returned card image and its
     * side extra.
     */
    private static final int INTO_IDCARDSCAN_PAGE = 100;
    @BindView(R.id.ll_press_front)
    LinearLayout llPressFront;
    @BindView(R.id.ll_press_back)
    LinearLayout llPressBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.iv_front_image)
    ImageView ivFront;
    @BindView(R.id.iv_back_image)
    ImageView ivBack;

    @BindView(R.id.tv_agree_protocol)
    TextView agreeMent;
    @BindView(R.id.check_agree)
    CheckBox cbAgree;

    /**
     * Shared form builder that each request replaces. The confirm dialog in toNext reads this
     * field when its positive button is pressed, not when the dialog is built.
     */
    private PostFormBuilder builder;
    /**
     * Server path of the uploaded front image. It is null until that upload succeeds and is reset
     * to null whenever a new front image is captured, so recognition waits for the new upload.
     */
    private String upFrontPath;
    private String upBackPath;
    /**
     * 0 for front and 1 for back. It is set just before each upload so uploadSuccess knows which
     * path slot and preview the reply belongs to.
     */
    private int upLoadType = 0;
    private  byte[] imgFrontData;
    private  byte[] imgBackData;
    private File frontFile;
    private File backFile;
    /**
     * Recognized card data. It stays null until idCardRecognizeSuccess parses it, and both
     * btn_next and toNext depend on it.
     */
    private IDCard mIdCard;
    /**
     * Side chosen by the last panel tap (0 front, 1 back). beginDetect reads it to configure
     * capture, and onIdCardDetectFinish reads it to pick the image and file name.
     */
    private int mIdSide = 0;
    private boolean mIsVertical = false;
    private MegLiveManager megLiveManager;
    /**
     * Created in initView and reused for every scan; only its capture-image setting changes per
     * side.
     */
    private UserDetectConfig config;

    /**
     * Distinct request codes let onRequestPermissionsResult tell which permission request a result
     * answers.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 101;
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 102;
    private static final int FACE_CAMERA_PERMISSION_REQUEST_CODE = 103;
    private static final int FACE_EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_auth);
        // Binding must follow setContentView and come before initView, because initView uses the
        // bound views; without it they would still be null.
        ButterKnife.bind(this);
        initView();

        // Kept for the liveness flow: the faceBizToken reply calls preDetect on it, and
        // onPreFinish starts detection with it.
        megLiveManager = MegLiveManager.getInstance();
    }

    private void initView() {
        tvTitle.setText("实名认证");
        llBack.setVisibility(View.VISIBLE);

        // This listener keeps btnNext enabled only while the agreement box is checked.
        cbAgree.setOnCheckedChangeListener(this);
        config = new UserDetectConfig();
        showTipsDialog();
    }

    private void showTipsDialog() {
        // The number 0 is placed inside an HTML font tag so the dialog can show it highlighted in
        // red.
        IdcardAuthTipsDialog idcardAuthTipsDialog = new IdcardAuthTipsDialog(mContext,R.style.Dialog,
                "以下操作请务必使用本人常用手机完成，否则您的额度为<font color='#E23E46'>" + 0 + "</font>。",
                "温馨提示");
        idcardAuthTipsDialog.show();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches the SDK license on a worker thread, then checks the cached license. A count above
     * zero counts as success, and anything else ends in a failure toast.
     */
    private void netWork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(mContext);
                IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(mContext);

                manager.takeLicenseFromNetwork("13213214321424");
                String contextStr = manager.getContext("13213214321424");
                Log.w("ceshi", "contextStr====" + contextStr);
                Log.w("ceshi", "idCardLicenseManager.checkCachedLicense()===" + idCardLicenseManager.checkCachedLicense());
                if (idCardLicenseManager.checkCachedLicense() > 0)
                    UIAuthState(true);
                else
                    UIAuthState(false);
            }
        }).start();
    }

    /**
     * Moves the result back to the UI thread, since the license check runs on a worker thread and
     * the toast must be shown from the main thread.
     */
    private void UIAuthState(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                authState(isSuccess);
            }
        });
    }

    /**
     * Only failure is reported to the user; success stays silent.
     */
    private void authState(boolean isSuccess) {
        if (!isSuccess){
            ToastUtils.showToast(mContext, "联网授权失败！请检查网络或找服务商");
        }
    }

    /**
     * Runtime checks apply from API 23 on. Below that the permission is granted at install, so
     * detection starts at once. If a request is made, onRequestPermissionsResult resumes
     * detection.
     */
    private void requestCameraPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                beginDetect();
            }
        } else {
            beginDetect();
        }
    }

    private void requestWriteExternalPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                beginDetect();
            }
        } else {
            beginDetect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array (an interrupted request) or a denial does nothing, so the
        // user has to tap a panel again.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length >= 1) {
                int cameraResult = grantResults[0];
                boolean cameraGranted = cameraResult == PackageManager.PERMISSION_GRANTED;
                if (cameraGranted) {
                    beginDetect();
                }
            }
        } else if (requestCode == EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE) {
            if (grantResults.length >= 1) {
                int writeExternalResult = grantResults[0];
                boolean writeExternalGranted = writeExternalResult == PackageManager.PERMISSION_GRANTED;
                if (writeExternalGranted) {
                    beginDetect();
                }
            }
        }
    }

    /**
     * Builds the signature and initializes the card SDK on a worker thread, not on the UI thread.
     */
    private void beginDetect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The signature expires 24 hours (86400 seconds) after now; for example, a now of
                // 1000 seconds gives a timeValid of 87400.
                long timeValid = System.currentTimeMillis() / 1000 + (24 * 60 * 60);
                long timeNow = System.currentTimeMillis() / 1000;
                // The key, secret and two timestamps produce the app signature, which init
                // receives together with the "hmac_sha1" algorithm name.
                String sign = GenerateSign.appSign("YOUR_FACE_ID_API_KEY", "YOUR_FACE_ID_API_SECRET", timeNow, timeValid);
                Log.d("idCardAuth","1111");
                //这里是正面还是反面的设置
                if (mIdSide == 0)
                    config.setCaptureImage(1);
                else
                    config.setCaptureImage(2);

                // Before this, the capture setting becomes 1 when mIdSide is 0 and 2 otherwise, so
                // init receives a config for the chosen side.
                IDCardManager.getInstance().init(IDCardAuthActivity.this, sign, "hmac_sha1", config, new IDCardManager.InitCallBack() {
                    @Override
                    public void initSuccess(String token) {
                        Log.d("idCardAuth","2222");
                        //设置身份证结果回调
                        IDCardManager.getInstance().setIdCardDetectListener(IDCardAuthActivity.this);
                        // The listener is registered before detection starts so that the result
                        // reaches onIdCardDetectFinish; the token comes from init.
                        IDCardManager.getInstance().startDetect(IDCardAuthActivity.this, token, "");
                    }

                    @Override
                    public void initFailed(int errorCode, String msg) {
                        // Init failures are only logged; the user sees no message.
                        Log.d("idCardAuth",msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Both panel taps go through the same permission and detection path and differ only in the
     * mIdSide value they set.
     */
    @OnClick({R.id.ll_press_front, R.id.btn_next, R.id.ll_press_back, R.id.tv_agree_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_press_front://正面
                mIdSide = 0;
                requestCameraPerm();
                break;
            case R.id.ll_press_back://反面
                mIdSide = 1;
                requestCameraPerm();
                break;
            case R.id.btn_next:
                // The button can only be tapped while the agreement box is checked; it also
                // refuses to continue until recognition has produced mIdCard.
                if (mIdCard==null){
                    ToastUtils.showToast(mContext,"请上传身份证");
                    return;
                }
                toNext();
                break;
            case R.id.tv_agree_protocol:
                Intent agreementIntent = new Intent(mContext, AgreementActivity.class);
                agreementIntent.putExtra("agreement_title", "海印金控用户绑卡认证协议");
                agreementIntent.putExtra("url", API.personalCredit);
                startActivity(agreementIntent);
                break;
        }
    }

    /**
     * 实名认证信息上传
     */
    private void toNext(){
        // The stored mobile number is AES-encrypted before it is put into the form.
        String mobile = AESEncrypt.encrypt(SpUtils.getString(mContext, "user_mobile"), "YOUR_AES_KEY");
        builder = new PostFormBuilder();
        //name,idno,mobile,race,address,sex
        builder.addParams("name", etName.getText().toString().trim());
        // The name comes from the edit text, so a user correction wins. The id number, race,
        // address and sex come from the recognized card.
        builder.addParams("idno", mIdCard.getId_card_number());
        builder.addParams("mobile", mobile);
        builder.addParams("race", mIdCard.getRace());
        builder.addParams("address", mIdCard.getAddress());
        builder.addParams("sex", mIdCard.getSex());

        CustomDialogConfirmID customDialogConfirmID = new CustomDialogConfirmID(mContext,R.style.Dialog);
        // Back press and outside taps cannot dismiss the dialog, so the user has to act on its
        // buttons.
        customDialogConfirmID.setCancelable(false);
        customDialogConfirmID.setIdentificationNo(mIdCard.getId_card_number());
        customDialogConfirmID.setRealName(etName.getText().toString().trim());
        customDialogConfirmID.setPositiveListener(new CustomDialogConfirmID.PositiveListener() {
            @Override
            public void onPositiveClick() {
                LoadingUtil.getInstance().showLoading(mContext);
                // The reply lands in the realName branch of onHttpSuccess.
                Happ.netManager.AsynPost(IDCardAuthActivity.this, API.realName, builder);
                customDialogConfirmID.dismiss();
            }
        });
        customDialogConfirmID.show();




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Follows the same save-then-upload steps as onIdCardDetectFinish, but takes the side and
        // image bytes from the result intent; side defaults to 0 when the extra is missing.
        if (resultCode == RESULT_OK && requestCode == INTO_IDCARDSCAN_PAGE) {
            int side = data.getIntExtra("side", 0);
            if (side == 0) {
                upFrontPath = null;
                upLoadType = 0;
                imgFrontData = data.getByteArrayExtra("idcardImg");
                frontFile = getFileFromBytes(imgFrontData, "front.jpg");
                LoadingUtil.getInstance().showLoading(mContext);
                builder = new PostFormBuilder();
                builder.addParams("fileSign", "recognizeIdcard");
                builder.addFile("file", "front.jpg", frontFile);
                Happ.netManager.AsynPost(this, API.upLoad, builder);
            } else if (side == 1) {
                upBackPath = null;
                upLoadType = 1;
                imgBackData = data.getByteArrayExtra("idcardImg");
                backFile = getFileFromBytes(imgBackData, "back.jpg");
                builder = new PostFormBuilder();
                LoadingUtil.getInstance().showLoading(mContext);
                builder.addParams("fileSign", "recognizeIdcard");
                builder.addFile("file", "back.jpg", backFile);
                Happ.netManager.AsynPost(this, API.upLoad, builder);
            }
        }
    }

    /**
     * 将byte数组转换成文件保存在本地
     */
    public File getFileFromBytes(byte[] b, String fileName) {
        // Writes the bytes to fileName under CACHE_DIR_IMG, creating the file if needed.
        // FileOutputStream truncates an existing file, so front.jpg and back.jpg are overwritten
        // on each capture. Any exception, including null bytes, is printed and swallowed, and the
        // File is still returned, so it may be empty or absent.
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(FileConstant.CACHE_DIR_IMG, fileName);//文件路径（路径+文件名）
            if (!file.exists()) {   //文件不存在则创建文件
                file.createNewFile();
            }
            //写入文件
            stream = new BufferedOutputStream(new FileOutputStream(file));
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    // Closing flushes the buffered bytes; without it, part of the image might
                    // never reach the disk.
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Routes every successful reply by request id. Each branch parses bean as JSON and triggers
     * the next step of its flow.
     */
    @Override
    public void onHttpSuccess(int id, String bean, int seqid) {
        if (id==API.upLoad.id){//图片上传
            uploadSuccess(bean);
        }else if (id == API.idCardRecognize.id) {//身份证识别
            idCardRecognizeSuccess(bean);
        } else if (id == API.realName.id) {//实名认证
            SpUtils.putBoolean(mContext, "is_realname", true);
            LoadingUtil.getInstance().showLoading(mContext);
            // After real-name succeeds, the flag is saved and the current auth stage is fetched
            // with a GET to BASE_HOST plus the endpoint name.
            Happ.netManager.AsynGet(this, API.getAuthStage, API.BASE_HOST + API.getAuthStage.allName);
        } else if (id == API.getAuthStage.id) {//获取最新认证的liuc
            getAuthStateSuccess(bean);
        } else if (id == API.faceBizToken.id) {//获取人脸识别id
            LogUtil.log("repayPlan1", "result=" + bean);
            try {
                JSONObject object = new JSONObject(bean);
                String result = object.getString("result");
                // The "result" field is the biz token. preDetect then reports through onPreStart
                // and onPreFinish.
                megLiveManager.preDetect(IDCardAuthActivity.this, result, "zh", "https://api.megvii.com", IDCardAuthActivity.this);
            } catch (JSONException e) {
                // malformed response is ignored
            }
        } else if (id == API.faceVerifyv3.id) {
            try {
                JSONObject object = new JSONObject(bean);
                String code = object.getString("code");
                // Only code "0" continues; other codes and malformed JSON stop silently. toNext
                // then relies on mIdCard from the earlier recognition.
                if ("0".equals(code)) {
                    LogUtil.log("faceVerify", "result=" + bean);
                    SpUtils.putBoolean(mContext, "is_face_check", true);

                    ToastUtils.showToast(mContext,"人脸识别成功");
                    toNext();
                }
            } catch (JSONException e) {
                // malformed response is ignored
            }
        }
    }

    /**
     * Failures are only logged, with no message for the user here.
     */
    @Override
    public void onHttpFail(int id, int code, String msg) {
        Log.d("idCardAuth","onHttpFail =>" + msg);
    }

    /**
     * 获取最新认证流程成功的回调
     *
     * @param bean
     */
    private void getAuthStateSuccess(String bean) {
        // The "result" field is read as a string and mapped to AuthStageInfo with Gson.
        // AuthManager chooses the next screen from its flow code, and finish() keeps this screen
        // from staying behind it.
        try {
            JSONObject object = new JSONObject(bean);
            String result = object.getString("result");
            AuthStageInfo authStageInfo = new Gson().fromJson(result, AuthStageInfo.class);
            AuthManager.jumpNexStep(mContext, authStageInfo.getFlowCode());
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * On API 23+ the chain goes from the camera check to requestFaceWriteExternalPerm, which calls
     * getBizToken once its own check passes. Below 23 it goes straight to getBizToken.
     */
    private void requestFacePerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, FACE_CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                requestFaceWriteExternalPerm();
            }
        } else {
            getBizToken();
        }
    }

    private void requestFaceWriteExternalPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, FACE_EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                getBizToken();
            }
        } else {
            getBizToken();
        }
    }

    /**
     * 获取人脸token
     */
    private void getBizToken() {
        // The empty form is enough for the token request; the reply is handled in the faceBizToken
        // branch.
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynPost(this, API.faceBizToken, new PostFormBuilder());
    }

    /**
     * 上传身份证到后台成功的回调
     * @param bean
     */
    private void uploadSuccess(String bean) {
        // Saves the returned path in the slot chosen by upLoadType and shows a preview, then asks
        // for recognition only when both slots are set. Example: after a front upload, upFrontPath
        // is set and upBackPath is null, so it returns; after the back upload both are set, and
        // front and back are posted.
        try {
            JSONObject jsonObject = new JSONObject(bean);
            String result = jsonObject.getString("result");
            LogUtil.log("idCardUpload", "path=" + result);
            if (upLoadType == 0) {
                upFrontPath = result;
                // The preview is decoded from the same bytes that were uploaded, not downloaded
                // from the returned path.
                ivFront.setImageBitmap(BitmapFactory.decodeByteArray(imgFrontData, 0, imgFrontData.length));
            } else if (upLoadType == 1) {
                upBackPath = result;
                ivBack.setImageBitmap(BitmapFactory.decodeByteArray(imgBackData, 0, imgBackData.length));
            }
            // Each side is uploaded separately, so the first reply to arrive always stops here
            // until the other side is present.
            if (upFrontPath == null)
                return;
            if (upBackPath == null)
                return;
            LoadingUtil.getInstance().showLoading(mContext);
            builder = new PostFormBuilder();
            builder.addParams("front",upFrontPath);
            builder.addParams("back",upBackPath);
            Happ.netManager.AsynPost(this, API.idCardRecognize, builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始识别身份证回调
     *
     * @param bean
     */
    private void idCardRecognizeSuccess(String bean) {
        try {
            // The success toast is shown only once the card has been read and shown.
            JSONObject jsonObject = new JSONObject(bean);
            JSONObject result = jsonObject.getJSONObject("result");
            // mIdCard is assigned before the fields are filled, so it stays set even if a later
            // step throws into the catch below.
            mIdCard = new Gson().fromJson(result.toString(), IDCard.class);
            etName.setText(mIdCard.getName());
            // Places the cursor at the end of the name. A null name throws here, and the catch
            // leaves the id field and toast undone.
            etName.setSelection(mIdCard.getName().length());
            //确保点击弹出软件盘
            etName.setFocusable(true);
            etName.findFocus();
            etName.setFocusableInTouchMode(true);
            etIdcard.setText(mIdCard.getId_card_number());
            ToastUtils.showToast(mContext, "身份证识别信息成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses a local builder instead of the shared field, so an in-flight form in that field is left
     * alone.
     */
    private void verify(String bizToken, String megliveData) {
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("bizToken", bizToken);
        builder.addParams("megliveData", megliveData);
        builder.addParams("isCredit", "true");
        Happ.netManager.AsynPost(this, API.faceVerifyv3, builder);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the look and the enabled state follow the checkbox, so the Next button cannot be
        // tapped while the box is unchecked.
        if (isChecked) {
            btnNext.setBackgroundResource(R.drawable.bg_main_button);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.bg_unable_gray);
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void onIdCardDetectFinish(IDCardResult idCardResult) {
        // A result without card info is ignored, with no upload and no message.
        if (idCardResult.getIdCardInfo() == null) {
            return;
        }
        if (mIdSide == 0) {
            upFrontPath = null;
            upLoadType = 0;
            // For each side, this picks the SDK image, writes it to a fixed file and uploads it
            // with the recognizeIdcard file sign, as in onActivityResult.
            imgFrontData = idCardResult.getIdCardInfo().getImageFrontside();
            frontFile = getFileFromBytes(imgFrontData, "front.jpg");
            LoadingUtil.getInstance().showLoading(mContext);
            builder = new PostFormBuilder();
            builder.addParams("fileSign", "recognizeIdcard");
            builder.addFile("file", "front.jpg", frontFile);
            Log.d("idCardAuth","frontFile =>" + frontFile);
            // The file's existence is only logged; the upload is posted either way.
            if (frontFile.exists()) {
                Log.d("idCardAuth","frontFile => file exit");
            } else {
                Log.d("idCardAuth","frontFile => file not exit");
            }
            Happ.netManager.AsynPost(this, API.upLoad, builder);
        } else if (mIdSide == 1) {
            upBackPath = null;
            upLoadType = 1;
            imgBackData = idCardResult.getIdCardInfo().getImageBackside();
            backFile = getFileFromBytes(imgBackData, "back.jpg");
            builder = new PostFormBuilder();
            LoadingUtil.getInstance().showLoading(mContext);
            builder.addParams("fileSign", "recognizeIdcard");
            builder.addFile("file", "back.jpg", backFile);
            Happ.netManager.AsynPost(this, API.upLoad, builder);
        }
    }

    /**
     * Only errorCode 1000 moves on to server verification, with extraData sent as megliveData; any
     * other code shows the SDK message.
     */
    @Override
    public void onDetectFinish(String bizToken, int errorCode, String resultMessage, String extraData) {
        LoadingUtil.getInstance().closeLoading();
        if (errorCode == 1000) {
            verify(bizToken, extraData);
        } else {
            ToastUtils.showToast(mContext, resultMessage);
        }
    }

    @Override
    public void onPreStart() {
        LoadingUtil.getInstance().showLoading(mContext);
    }

    /**
     * Only errorCode 1000 starts detection. The loading indicator is shown again because
     * onDetectFinish later closes it.
     */
    @Override
    public void onPreFinish(String token, int errorCode, String errorMessage) {
        LoadingUtil.getInstance().closeLoading();
        if (errorCode == 1000) {
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
            LoadingUtil.getInstance().showLoading(mContext);
        } else {
            ToastUtils.showToast(mContext, errorMessage);
        }
    }
}
