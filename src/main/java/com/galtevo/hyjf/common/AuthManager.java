/*
 * Drives the verification steps of a loan application from flags kept in shared preferences. Each
 * is* check reads one boolean under a Constants key and gives false when the key is absent.
 * jumpNextAuth chains these checks to open the screen of the first unfinished step for a given
 * flow type. jumpNexStep instead maps a server flow code straight to a screen. Its credit
 * authorization code goes through requestWriteExternalPerm, which checks storage permission before
 * gotoPdf downloads an agreement PDF and opens it.
 */
package com.galtevo.hyjf.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.activity.AddBasicMsgActivity;
import com.galtevo.hyjf.activity.BankAuthActivity;
import com.galtevo.hyjf.activity.ContactAuthActivity;
import com.galtevo.hyjf.activity.ContactAuthNewActivity;
import com.galtevo.hyjf.activity.ContactResultActivity;
import com.galtevo.hyjf.activity.CreditAuthActivity;
import com.galtevo.hyjf.activity.EvaluateQuotaActivity;
import com.galtevo.hyjf.activity.IDCardAuthActivity;
import com.galtevo.hyjf.activity.PdfActivity;
import com.galtevo.hyjf.activity.YYSAuthActivity;
import com.galtevo.hyjf.activity.YYSResultActivity;
import com.galtevo.hyjf.activity.ZhimaWebviewActivity;
import com.galtevo.hyjf.activity.ZhimaxyAuthActivity;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AuthManager {

    /**
     * 所有的流程是否走完
     *
     * @return
     */
    public static boolean isAllAuth(Context mContext) {
        // All four flags must be true, and && stops at the first false one, so a key that was
        // never written fails the check.
        return SpUtils.getBoolean(mContext, Constants.IS_REALNAME, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_BANK_REAL, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_CONTACT_REAL, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_ZMXY_OK, false);
    }

    /**
     * 所有的流程是否走完
     *
     * @return
     */
    public static boolean isXykAllAuth(Context mContext) {
        // Same as isAllAuth plus the IS_XYK_OK flag, so it can only be true when isAllAuth is also
        // true.
        return SpUtils.getBoolean(mContext, Constants.IS_REALNAME, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_BANK_REAL, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_CONTACT_REAL, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_ZMXY_OK, false) &&
                SpUtils.getBoolean(mContext, Constants.IS_XYK_OK, false);

    }


    /**
     * 实名认证是否通过
     *
     * @return
     */
    public static boolean isRealAuth(Context mContext) {
        return SpUtils.getBoolean(mContext, Constants.IS_REALNAME, false);
    }

    /**
     * 银行卡
     *
     * @return
     */
    public static boolean isBankAuth(Context mContext) {
        return SpUtils.getBoolean(mContext, Constants.IS_BANK_REAL, false);
    }

    /**
     * 联系人
     *
     * @return
     */
    public static boolean isContactAuth(Context mContext) {
        return SpUtils.getBoolean(mContext, Constants.IS_CONTACT_REAL, false);
    }

    /**
     * 芝麻信用
     *
     * @return
     */
    public static boolean isZmAuth(Context mContext) {
        return SpUtils.getBoolean(mContext, Constants.IS_ZMXY_OK, false);
    }

    /**
     * 信用卡是否通过
     *
     * @return
     */
    public static boolean isXYKAuth(Context mContext) {
        return SpUtils.getBoolean(mContext, Constants.IS_XYK_OK, false);
    }

    /**
     * 运营商认证是否通过
     *
     * @param mContext
     * @return
     */
    public static boolean isYYSAuth(Context mContext) {
        // IS_YYS_OK is not part of isAllAuth or isXykAllAuth; in this class only jumpNextAuth
        // reads it, and only when isYysOn is true.
        return SpUtils.getBoolean(mContext, Constants.IS_YYS_OK, false);
    }

    /**
     * Mutable process-wide flags that this class never reads; any caller can change them, and they
     * return to true and false only when the process starts again.
     */
    public static boolean isFromHomePageToAuth = true;
    public static boolean isFromMinePageToAuth = false;


    /**
     * 跳转到下一个页面
     *
     * @param location
     */
    public static void jumpNextAuth(Context mContext, int location, boolean isYysOn, boolean isZmxyOn) {
        // Each step opens one activity and returns, so the first flag still false decides the
        // screen, and EvaluateQuotaActivity opens only after every checked step is done. For
        // example, with real name done but IS_ZMXY_OK unset, flow 1 opens ZhimaWebviewActivity
        // with source 1 and stops. A location other than 1, 2 or 3 opens nothing.
        if (location == 1) {
            if (!isRealAuth(mContext)) {
                mContext.startActivity(new Intent(mContext, IDCardAuthActivity.class));
                return;
            }
            if (!isZmAuth(mContext)) {
                Intent intent = new Intent(mContext, ZhimaWebviewActivity.class);
                intent.putExtra("title", "芝麻信用认证");
                intent.putExtra("source", 1);
                mContext.startActivity(intent);
                return;
            }

            if (!isContactAuth(mContext)) {
                mContext.startActivity(new Intent(mContext, ContactAuthActivity.class));
                return;
            }
            if (isYysOn && !isYYSAuth(mContext)) {
                Intent intent = new Intent(mContext, YYSAuthActivity.class);
                intent.putExtra("title", "运营商授权");

                mContext.startActivity(intent);
                return;
            }
            mContext.startActivity(new Intent(mContext, EvaluateQuotaActivity.class));
        } else if (location == 2) {  //流程类型：2:先实名认证 -> 信用卡 -> 芝麻信用 -> 联系人 -> 运营商
            if (!isRealAuth(mContext)) {
                mContext.startActivity(new Intent(mContext, IDCardAuthActivity.class));
                return;
            }
            // In flow 2 the credit card flag gates the rest: while IS_XYK_OK is false the user
            // goes to ZhimaxyAuthActivity whatever the later flags say. When isZmxyOn is false,
            // the Zhima step is skipped entirely.
            if (isXYKAuth(mContext)) {
                if (isZmxyOn && !isZmAuth(mContext)) {
                    Intent intent = new Intent(mContext, ZhimaWebviewActivity.class);
                    intent.putExtra("title", "芝麻信用认证");
                    intent.putExtra("source", 1);
                    mContext.startActivity(intent);
                    return;
                }
                if (!isContactAuth(mContext)) {
                    mContext.startActivity(new Intent(mContext, ContactAuthActivity.class));
                    return;
                }
                if (isYysOn && !isYYSAuth(mContext)) {
                    Intent intent = new Intent(mContext, YYSAuthActivity.class);
                    intent.putExtra("title", "运营商授权");
                    // Only this flow-2 carrier intent carries the isYysOn extra; the flow-1 intent
                    // sends just the title.
                    intent.putExtra("isYysOn", isYysOn);

                    mContext.startActivity(intent);
                    return;
                }
                mContext.startActivity(new Intent(mContext, EvaluateQuotaActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, ZhimaxyAuthActivity.class));
            }

        } else if (location == 3) {  //流程类型：3:先实名认证 -> 银行卡 -> 联系人
            if (!isRealAuth(mContext)) {
                mContext.startActivity(new Intent(mContext, IDCardAuthActivity.class));
                return;
            }
            // Flow 3 replaces the Zhima and carrier steps with the bank card check and ends after
            // contacts.
            if (!isBankAuth(mContext)) {
                mContext.startActivity(new Intent(mContext, BankAuthActivity.class));
                return;
            }

            if (!isContactAuth(mContext)) {
                mContext.startActivity(new Intent(mContext, ContactAuthActivity.class));
                return;
            }
            mContext.startActivity(new Intent(mContext, EvaluateQuotaActivity.class));
        }
    }

    /**
     * 根据流程code 跳转下一步操作
     */
    public static boolean jumpNexStep(Context mContext, String code) {
        // code must not be null, because a switch on a null String throws NullPointerException
        // before any case is tried.
        LogUtil.log("flowCode:" + code);
        // Several codes share one target screen. A code that matches no case opens nothing, yet
        // the method still returns true, so the result does not show whether navigation happened.
        switch (code) {
            case Constants.code_BIGRULE_01:
            case Constants.code_BIGRULE_02:
            case Constants.code_BIGRULE_03:
            case Constants.code_YYS_01:
            case Constants.code_YYS_02:
            case Constants.code_YYS_03:
            case Constants.code_YYSRULE_01:
            case Constants.code_YYSRULE_03:
                mContext.startActivity(new Intent(mContext, YYSResultActivity.class));  //运营商结果确认页
                break;
            case Constants.code_RISK_FIRST_02:
            case Constants.code_RISK_FIRST_03:
            case Constants.code_CC_01:
            case Constants.code_CC_02:
            case Constants.code_CC_03:
            case Constants.code_RISK_FINAL_02:
            case Constants.code_RISK_FINAL_03:
                mContext.startActivity(new Intent(mContext, ContactResultActivity.class));  //结果确认页
                break;
            case Constants.code_IDC_00:
            case Constants.code_IDC_03:
                mContext.startActivity(new Intent(mContext, IDCardAuthActivity.class));  //实名认证
                break;
            case Constants.code_PERSONINFO_00:
            case Constants.code_PERSONINFO_03:
            case Constants.code_CA_00:
            case Constants.code_CA_03:
            case Constants.code_CC_00:
                mContext.startActivity(new Intent(mContext, ContactAuthNewActivity.class));  //联系人授权
                break;
            case Constants.code_ACC_00:  //  征信授权

                Log.d("trackAuth", "code_ACC_00");

                // This code opens no screen directly: the agreement PDF is fetched only if storage
                // permission is already held, and otherwise only the permission request starts.
                requestWriteExternalPerm(mContext);
                break;
            case Constants.code_ACC_01:
            case Constants.code_ACC_02:
            case Constants.code_ACC_03:
            case Constants.code_ACC_04:
                mContext.startActivity(new Intent(mContext, CreditAuthActivity.class));  //征信授权
                break;
            case Constants.code_YYS_00:
                Intent intent = new Intent(mContext, YYSAuthActivity.class);
                intent.putExtra("title", "运营商授权");
                mContext.startActivity(intent);
                break;
            case Constants.code_HI_00:
            case Constants.code_HI_03:
            case Constants.code_PI_00:
            case Constants.code_PI_03:
                mContext.startActivity(new Intent(mContext, AddBasicMsgActivity.class));  //基本信息补充
                break;
        }
        return true;
    }

    /**
     * 检查存储权限，已获得则下载并打开协议pdf
     */
    public static void requestWriteExternalPerm(Context mContext) {
        // 如果是Android 11及以上版本，则需要获取管理全部文件权限

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 未获得权限时跳转到设置页申请
            if (!Environment.isExternalStorageManager()) {
                // On Android 11 and later without all-files access, the user is sent to the system
                // settings page for this package. mContext must be an Activity because the result
                // is requested through startActivityForResult, and gotoPdf is not called on this
                // path.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                ((Activity) mContext).startActivityForResult(intent, 2591);

            } else {
                gotoPdf(mContext);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 to 10 the runtime WRITE_EXTERNAL_STORAGE permission is requested
            // instead, again through an Activity cast; below Android 6 the permission is granted
            // at install, so gotoPdf runs directly.
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                gotoPdf(mContext);
            }
        } else {
            gotoPdf(mContext);
        }
    }


    public static void gotoPdf(Context mContext) {
        Log.d("trackAuth", "gotoPdf");


        Long userid = SpUtils.getLong(mContext, Constants.USER_ID, 0l);
        String token = SpUtils.getString(mContext, Constants.ACCESS_TOKEN);

        //用户授权查看pdf
        String downloadUrl = API.BASE_HOST + API.previewCreditAcc.allName + "?downLoadOrSee=true";

        Map<String, String> headers = new HashMap<>();
        // The access token goes in an Access-Token header; the URL carries only the downLoadOrSee
        // query flag.
        headers.put("Access-Token", SpUtils.getString(mContext, Constants.ACCESS_TOKEN));
        Log.d("trackAuth", "downloadUrl " + downloadUrl);


        GetBuilder builder = OkHttpUtils
                .get()
                .url(downloadUrl);


        // The response is saved under FileConstant.CACHE_DIR_PDF with a file name taken from the
        // current time in milliseconds, so each download makes a new file rather than overwriting
        // an earlier one. Touching FileConstant here runs its static block, which creates the
        // directories.
        builder.headers(headers).build().execute(new FileCallBack(FileConstant.CACHE_DIR_PDF, System.currentTimeMillis() + ".pdf") {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks close the shared loading indicator so it does not stay on screen
                // whatever the outcome; on error, nothing else happens.
                LoadingUtil.getInstance().closeLoading();
                Log.d("trackAuth", "downloadUrl error" + e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                LoadingUtil.getInstance().closeLoading();

                Log.d("trackAuth", "downloadUrl success " + response.getAbsolutePath());

                LogUtil.log("downloadUrl", "onResponse :" + response.getAbsolutePath());

                // The saved file's absolute path goes in the pdrUrl extra, along with isShowOk
                // true and a title meaning agreement, for PdfActivity to display.
                Intent intent = new Intent(mContext, PdfActivity.class);
                intent.putExtra("pdrUrl", response.getAbsolutePath());
                intent.putExtra("isShowOk", true);
                intent.putExtra("title", "协议");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 是否选中对应的产品
     *
     * @param type
     * @return
     */
    public static int getChannel(String type) {
        // Starts at 3, the result for any non-empty type that matches neither product constant.
        // For example, null or "" gives 0, Constants._ZMD gives 1, Constants._XYKD gives 2, and
        // any other name gives 3. equals is called on the constant, so a null type cannot throw.
        int position = 3;
        if (TextUtils.isEmpty(type)) {
            position = 0;
        } else if (Constants._ZMD.equals(type)) {
            position = 1;
        } else if (Constants._XYKD.equals(type)) {
            position = 2;
        }
        return position;
    }
}
