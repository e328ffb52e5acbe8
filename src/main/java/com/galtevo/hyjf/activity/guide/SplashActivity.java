/*
 * Decides where a launch goes after a short delay. First the user must accept a privacy dialog and
 * SignCheck must pass; otherwise the process exits. Users who finished the guide also trigger an
 * ad-config request. Its image URLs are rotated through a stored counter, then downloaded and
 * shown with a 4-second skip countdown that replaces the 3-second default. Both countdowns and the
 * skip button end in jumpNextPage, which sends first-time users to GuideActivity and others to
 * MainActivity.
 */
package com.galtevo.hyjf.activity.guide;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.AgreementActivity;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.span.NoLineCllikcSpan;
import com.galtevo.hyjf.ui.dialog.PrivacyTipDialog;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SignCheck;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends Activity implements View.OnClickListener, HttpManager.HttpListener {

    private Button jumpButton;
    private ImageView ivAdvertise;
    private ImageView ivWelLogo;
    private CountDownTimer defaultTimer;
    /**
     * Both timers can call jumpNextPage. defaultTimer is cancelled when an ad arrives, and both
     * timers are cancelled in onDestroy.
     */
    private CountDownTimer adTimer;
    private boolean guideSeen;
    /**
     * Rotation index, loaded from and written back to the adver_show preference.
     */
    private int count;
    private Context mContext;
    private String downloadUrl;
    private List<Config> configs=new ArrayList<>();
    private List<String> adverList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        ivAdvertise = findViewById(R.id.iv_advertise);
        jumpButton = findViewById(R.id.btn_jump);
        ivWelLogo = findViewById(R.id.welcome_logo);

        jumpButton.setOnClickListener(this);
        // Only users who have finished the guide request an ad. First-time users see the logo and
        // rely on the default countdown to reach the guide.
        guideSeen = SpOtherUtils.getBoolean(this, "key_guide", false);
        if (guideSeen) {
            initData();
        } else {
            ivWelLogo.setVisibility(View.VISIBLE);
        }

        // This runs whether or not the ad request is still pending, so defaultTimer may already be
        // counting when the ad arrives.
        jumpToApp();
    }

    private void jumpToApp() {
        // agree_app persists the dialog choice, so the dialog appears only until the user agrees
        // once.
        boolean hasAgree = SpOtherUtils.getBoolean(this, "agree_app", false);
        if(hasAgree){
            jump();
        } else {
            showAgreePrivacyDialog();
        }
    }

    private void jump() {
        Boolean isSafe = false;
        String encrypt = " UKGdBJn1bC3FWxcCo2MHY3EoPjeKN1/LlsLBcBk4GLxYTdNs/PhNtx9PKIKScSropLTeHPV+ZMbNi6pFYIciag==";
        // The decrypted text is handed to SignCheck, and navigation starts only when check()
        // returns true.
        String sou = AESEncrypt.decrypt2(encrypt, "YOUR_AES_KEY_16B");
        SignCheck signCheck = new SignCheck(this, sou);
        isSafe = signCheck.check() ? true : false;

        if (isSafe) {
            // 默认时间倒计时
            defaultTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    jumpNextPage();
                }
            };
            // Navigates 3000 ms after start unless an ad's countdown replaces it or onDestroy
            // cancels it.
            defaultTimer.start();
        } else {
            //如不安全，退出操作
            finish();
            // Exits the whole process, not just this activity, when the check fails.
            System.exit(0);
        }
    }

    /**
     * The reply arrives through onHttpSuccess, since this activity is the HttpListener, and is
     * matched by API.adverLoad.id.
     */
    private void initData() {
        //请求开屏广告配置
        Happ.netManager.AsynGet(this, API.adverLoad, API.BASE_HOST + API.adverLoad.allName);
    }

    private void loadAdervise() {
        try {
            count = SpOtherUtils.getInt(mContext,"adver_show", 0);
            // An empty list, either because the config had no matching key or because no request
            // succeeded, falls back to the logo.
            if (adverList.size() == 0) {
                ivWelLogo.setVisibility(View.VISIBLE);
            } else {
                // Round-robin pick: with three ads and a stored count of 4, index 4 % 3 = 1 is
                // shown and 5 is saved for the next launch.
                downloadUrl = adverList.get(count % adverList.size());
                SpOtherUtils.putInt(mContext,"adver_show", ++count);
                // The image is saved as splash.png in the external storage root, and each download
                // overwrites the previous one.
                OkHttpUtils.get().url(downloadUrl).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "splash.png") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingUtil.getInstance().closeLoading();
                        ivWelLogo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LoadingUtil.getInstance().closeLoading();
                        LogUtil.log("downloadUrl", "onResponse :" + response.getAbsolutePath());
                        // An ad that comes after the screen has moved on starts no second countdown.
                        if (isFinishing()) return;
                        // defaultTimer is cancelled so that only the ad countdown navigates.
                        if (defaultTimer != null) {
                            defaultTimer.cancel();
                        }
                        //倒计时设置
                        adTimer = new CountDownTimer(4000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                LogUtil.log("millisUntilFinished", "" + millisUntilFinished);
                                // Integer division floors the remaining time, so 3999 ms shows as
                                // 3s.
                                jumpButton.setText("跳过(" + millisUntilFinished / 1000 + "s)");
                            }

                            @Override
                            public void onFinish() {
                                jumpNextPage();
                            }
                        };
                        adTimer.start();
                        // The bitmap is decoded from the saved file only after the countdown has
                        // started.
                        Bitmap bitmap = BitmapFactory.decodeFile(response.getAbsolutePath());
                        ivAdvertise.setImageBitmap(bitmap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入到各页面
     */

    private void jumpNextPage() {
        goToSplash();
    }


    /**
     * Routes on key_guide. If it is false, GuideActivity opens. If it is true, MainActivity opens,
     * and new_login is added only when no access_token is stored.
     */
    private void goToSplash() {
        boolean isGuide = SpOtherUtils.getBoolean(this, "key_guide", false);
        if (!isGuide) {
            //第一启动，去引导页
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            //已经引导过了、
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(TextUtils.isEmpty(SpUtils.getString(this, "access_token"))) {
                intent.putExtra("new_login",true);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * 显示隐私协议的弹框
     */
    private void showAgreePrivacyDialog() {
        PrivacyTipDialog dialog = new PrivacyTipDialog(mContext, R.style.Dialog);
        // Not cancellable, so the back key and outside taps cannot close the dialog; only its two
        // buttons move on.
        dialog.setCancelable(false);

        dialog.setConfirmBtnStr("同意");
        dialog.setDismissBtnStr("不同意");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("    " + "感谢您使用我们的产品和服务。依据相关法律法规，我们将在充分保障您的知情权且获得您的明确授权后收集、使用您的个人信息。请仔细阅读《隐私政策》，并确保您已全部了解关于您个人信息的收集使用规则。\n\n    点击同意,代表您已知悉并同意");
        // The span offsets 118–124 below depend on the first append being exactly 118 characters,
        // so that they cover this six-character 《隐私政策》. Editing the text above shifts them.
        builder.append("《隐私政策》");
        builder.append("的全部内容。");

        builder.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_title", "隐私政策");
                intent.putExtra("url", API.privacyAgreement);
                // Opens the policy page in AgreementActivity and leaves the dialog in place
                // underneath.
                startActivity(intent);
            }
        }, 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setContentStr(builder);
        dialog.setTitleStr("示例应用隐私政策");

        dialog.setOnConirmClickListener(new PrivacyTipDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                dialog.cancel();
                SpOtherUtils.putBoolean(SplashActivity.this, "agree_app", true);
                //要在同意隐私协议以后调用初始化
                Happ.getInstance().init();
                jump();
            }
        });
        dialog.setOnDismissClickListener(new PrivacyTipDialog.OnDismissClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                dialog.cancel();
                // Refusing ends the process. Nothing is stored, so the dialog appears again on the
                // next launch.
                System.exit(0);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jump://跳过
                // The skip button works at any time, even before an ad is shown, and navigates
                // immediately.
                jumpNextPage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending countdown from launching another activity after this one
        // is gone.
        if (defaultTimer != null) defaultTimer.cancel();
        if (adTimer != null) adTimer.cancel();
    }

    @Override
    public void onHttpSuccess(int requestCode, String result, int id) {
        if (requestCode == API.adverLoad.id) {
            LogUtil.log("adverLoad", "result=" + result);
            try {
                JSONArray array = new JSONArray(result);
                Gson gson = new Gson();
                // The reply must be a JSON array of Config objects; other shapes throw
                // JSONException and skip the ad.
                configs = gson.fromJson(array.toString(),
                        new TypeToken<ArrayList<Config>>() {
                        }.getType());

                //获得开屏广告图片地址
                for (Config config : configs) {
                    // Each matching entry clears the list, so if several entries carry this key,
                    // only the last non-empty one is used.
                    if ("开屏广告".equals(config.getItemKey())) {
                        String image = config.getItemValue();
                        if(!TextUtils.isEmpty(image)) {
                            adverList.clear();
                            if(!image.contains(";")){
                                image += ";";
                            }
                            // Values are separated by ';' and treated as paths under BASE_HOST.
                            // split drops trailing empty pieces, so "a.png;" yields one URL.
                            for (String s : image.split(";")) {
                                adverList.add(API.BASE_HOST + s);
                            }
                        }
                    }
                }

                // 网络请求成功后，加载广告图
                loadAdervise();
            } catch (JSONException e) {
                // On a parse error, loadAdervise is not reached, so neither the logo nor an ad is
                // shown. defaultTimer still navigates.
                e.printStackTrace();
            }
        }
    }

    /**
     * On failure, nothing is shown and defaultTimer alone navigates.
     */
    @Override
    public void onHttpFail(int requestCode, int msgCode, String msg) {

    }

    private boolean checkPermission() {
        int checkSelfPermission = ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE}, 100);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Navigation follows any non-empty result, whether the permission was granted or
                // denied.
                if (grantResults.length > 0) {
                    goToSplash();
                }
                break;
        }
    }
}
