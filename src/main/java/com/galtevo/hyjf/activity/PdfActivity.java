/*
 * Loads the PDF either from a file path given in the intent or from a bundled asset chosen by the
 * screen title. It then optionally drives the face check and the follow-up credit steps. Every
 * server reply arrives in the single `onHttpSuccess`, which picks the next step by comparing the
 * request id with the `API` entries. The MegLive callbacks `onPreFinish` and `onDetectFinish`
 * advance the detection steps. The shared loading indicator is opened and closed in pairs across
 * these steps. The PDF page, load and draw listeners are registered but do nothing.
 */
package com.galtevo.hyjf.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a PDF from a file path or a bundled asset. When "isShowOk" is true it first runs a face
 * check. The flow is: camera and storage permissions, biz token, preDetect, startDetect, server
 * verify, confirm button shown. Tapping the button then runs agreeCredit, the auth stage fetch and the next step.
 */
public class PdfActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener, HttpManager.HttpListener, DetectCallback, PreCallback {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The confirm view is made visible only after the server accepts the face verification, and
     * tapping it starts the credit agreement request.
     */
    @BindView(R.id.configTv)
    TextView tvOk;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    private String path;
    private String title;
    private MegLiveManager megLiveManager;
    /**
     * These codes only tell the two permission replies apart in `onRequestPermissionsResult`.
     */
    private static final int FACE_CAMERA_PERMISSION_REQUEST_CODE = 0x00000067;
    private static final int FACE_EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 0x000000068;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        // The same manager instance is used for `preDetect` in `onHttpSuccess` and `startDetect`
        // in `onPreFinish`.
        megLiveManager = MegLiveManager.getInstance();

        initView();
        initData();
    }

    private void initView(){
        // The title must be read here, before `initData` runs in `onCreate`, because `initData`
        // picks the bundled asset by comparing this title.
        title = getIntent().getStringExtra("title");

        tvTitle.setText(title);
        llBack.setVisibility(View.VISIBLE);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the stored access token as a header. Its success reply leads
                // to `getAuthState` through `onHttpSuccess`.
                PostFormBuilder builder = new PostFormBuilder();
                builder.addHeader("Access-Token", SpUtils.getString(mContext,"access_token"));
                Happ.netManager.AsynPost(PdfActivity.this, API.agreeCredit, builder);
            }
        });

        // Defaults to false, so without this extra the screen only shows the PDF and never starts
        // the face check.
        boolean isShowOk = getIntent().getBooleanExtra("isShowOk", false);

        if (isShowOk) {
            requestFacePerm();
        }
    }

    private void getAuthState(){
        // Clears both `AuthManager` entry flags before the stage request goes out.
        AuthManager.isFromHomePageToAuth = false;
        AuthManager.isFromMinePageToAuth = false;
        // The full address is the base host joined with the endpoint's `allName`, and the reply is
        // handled in `getAuthStateSuccess`.
        Happ.netManager.AsynGet(this, API.getAuthAccStage, API.BASE_HOST+API.getAuthAccStage.allName);
    }

    private void initData() {
        path = getIntent().getStringExtra("pdrUrl");
        // A file path takes priority over the title. If the path is missing and the title matches
        // none of the four names, nothing is loaded into the viewer.
        if (path != null) {
            displayFromFile(new File(path));
        } else {
            if("工商登记".equals(title)){
                displayFromPdf("business_registration.pdf");
            }else if("市金融办批文".equals(title)){
                displayFromPdf("city_finacial.pdf");
            }else if("区金融办批文".equals(title)){
                displayFromPdf("district_finacial.pdf");
            }else if("营业执照".equals(title)){
                displayFromPdf("yyzz1.pdf");
            }
        }
    }

    private void requestFacePerm() {
        // Below Android M, permissions are granted at install, so the code goes straight to
        // requesting the biz token.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//手机权限检测
                //如果没有这个权限
                String[] perms = new String[]{Manifest.permission.CAMERA};
                requestPermissions(perms, FACE_CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                //有这个权限
                requestFaceWriteExternalPerm();
            }
        } else {
            getBizToken();
        }
    }

    private void getBizToken() {
        // Shown before the token request. It is closed in `onPreFinish`, after `preDetect` has
        // run.
        LoadingUtil.getInstance().showLoading(mContext);

        Happ.netManager.AsynPost(PdfActivity.this, API.faceBizToken, new PostFormBuilder());
    }

    private void requestFaceWriteExternalPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断有没有权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//手机权限检测
                //如果没有这个权限
                String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(perms, FACE_EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                //有这个权限
                getBizToken();
            }
        } else {
            getBizToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Detection needs the camera, so a refused camera starts nothing. Storage is asked for but
        // not needed to go on: from Android 13 the system refuses it without asking the user.
        if (requestCode == FACE_CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result array, as after a cancelled dialog, is treated the same as a
            // refusal.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestFaceWriteExternalPerm();
            }
        } else if (requestCode == FACE_EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE) {
            // The storage reply goes on to the token request whether it was granted or refused.
            getBizToken();
        }
    }


    /**
     * 从asset路径下读取对应名称的pdf
     * asset路径为：src/main/assets
     *
     * @param assetFileName pdf文件名
     */
    private void displayFromPdf(String assetFileName) {
        // The asset and file loaders use the same viewer settings; only the source differs.
        pdfView.fromAsset(assetFileName)
                .defaultPage(0)                 //设置默认显示第1页
                .onPageChange(this)             //设置翻页监听
                .onLoad(this)                   //设置加载监听
                .onDraw(this)                   //绘图监听
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)         //垂直翻页
                .enableSwipe(true)              //允许翻页
                .load();
    }

    private void displayFromFile(File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)         //垂直翻页
                .enableSwipe(true)              //允许翻页
                .load();
    }

    public void goBack(View view){
        finish();
    }

    @Override
    public void onHttpSuccess(int id, String result, int tag) {
        // This check stands apart from the else-if chain below, so after it the id is still
        // compared with the auth stage, biz token and verify ids.
        if(id== API.agreeCredit.id){
            getAuthState();
        }
        if(id== API.getAuthAccStage.id){
            getAuthStateSuccess(result);
        }else if (id == API.faceBizToken.id) {
            LogUtil.log("repayPlan1","result="+result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // The biz token is read from the `result` field and passed to `preDetect` with
                // language "zh" and the detection host. This activity receives the `onPreStart`
                // and `onPreFinish` callbacks. If parsing fails, no detection starts.
                String biztoken = jsonObject.getString("result");

                megLiveManager.preDetect(this, biztoken, "zh", "https://api.megvii.com", this);
            } catch (JSONException e) {
                // 解析失败时忽略
            }

        } else if (id == API.faceVerifyv3.id) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                // Only code "0" stores the `is_face_check` flag, shows the toast and reveals the
                // confirm view. Any other code changes nothing here.
                if ("0".equals(code)) {
                    LogUtil.log("faceVerify","result="+result);

                    SpUtils.putBoolean(mContext, "is_face_check", true);
                    ToastUtils.showToast(mContext, "人脸识别成功");
                    tvOk.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                // 解析失败时忽略
            }
        }
    }

    /**
     * The stage data is a nested object under `result`. Gson maps it to `AuthStageInfo`, and its
     * flow code decides which screen `AuthManager.jumpNexStep` opens next.
     */
    private void getAuthStateSuccess(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultData = jsonObject.getString("result");
            AuthStageInfo authStageInfo = new Gson().fromJson(resultData, AuthStageInfo.class);
            String flowCode = authStageInfo.getFlowCode();
            AuthManager.jumpNexStep(mContext, flowCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFail(int id, int errorNo, String strMsg) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    /**
     * Sends the biz token and the liveness data from detection, with `isCredit` set to "true". The
     * reply is handled in the `faceVerifyv3` branch of `onHttpSuccess`.
     */
    private void verify(String bizToken, String megLiveData) {
        LoadingUtil.getInstance().showLoading(mContext);

        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("bizToken", bizToken);
        builder.addParams("megliveData", megLiveData);
        builder.addParams("isCredit", "true");
        Happ.netManager.AsynPost(PdfActivity.this, API.faceVerifyv3, builder);
    }


    @Override
    public void onDetectFinish(String bizToken, int errorCode, String errorMessage, String megLiveData) {
        // Closes the indicator opened after `startDetect`.
        LoadingUtil.getInstance().closeLoading();
        Log.d("trackOnPre", "onDetectFinish errorCode =>" + errorCode + "  errorMessage=>" + errorMessage);
        // Error code 1000 sends the result to the server. Code 6000 closes the screen without a
        // message. Any other code closes it and shows the SDK's error message.
        if (errorCode == 1000) {
            verify(bizToken, megLiveData);
        } else if (errorCode == 6000) {
            finish();
        } else {
            finish();
            ToastUtils.showToast(mContext, errorMessage);
        }
    }

    @Override
    public void onPreStart() {
        // Shown while `preDetect` works, and closed in `onPreFinish`.
        LoadingUtil.getInstance().showLoading(mContext);
    }

    @Override
    public void onPreFinish(String bizToken, int errorCode, String errorMessage) {
        LoadingUtil.getInstance().closeLoading();
        Log.d("trackOnPre", "onPreFinish errorCode =>" + errorCode + "  errorMessage=>" + errorMessage);
        if (errorCode == 1000) {
            // The detection type is set before detection starts. A fresh loading indicator covers
            // the detection and is closed in `onDetectFinish`.
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
            LoadingUtil.getInstance().showLoading(mContext);
        } else {
            // Any code other than 1000 shows the SDK's message and closes the screen, so detection
            // never starts.
            ToastUtils.showToast(mContext, errorMessage);
            finish();
        }
    }
}
