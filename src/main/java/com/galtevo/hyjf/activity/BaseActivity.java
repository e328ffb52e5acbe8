/*
 * Base activity that BankCardListActivity and BankChoiceActivity extend, providing shared setup, a
 * lock check on return and app-wide broadcasts. onCreate registers the activity with AppManager,
 * makes the status bar translucent and tints it black; onDestroy hands it back to AppManager. The
 * static IsInBackground flag links onStop and onResume across activities: onStop records whether
 * the app went to the background, and the next onResume shows the gesture-lock screen once if the
 * lock is on and a login token exists. Helper methods send local broadcasts for login, logout,
 * update and authentication events.
 */
package com.galtevo.hyjf.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AppManager;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.SystemUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends FragmentActivity {
    public LocalBroadcastManager broadcastManager;
    /**
     * Static, so all activities share it; onStop sets it, and onResume reads and clears it.
     */
    public static boolean IsInBackground;//是否在后台运行
    public Context mContext;
    SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        broadcastManager = LocalBroadcastManager.getInstance(this);
        AppManager.getInstance().addActivity(this);
        setTranslucentStatus();
        // Built after setTranslucentStatus because the tint manager checks the window's
        // translucent flag when constructed.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.black);
    }

    private void setTranslucentStatus() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onResume() {
        // 在此判断是否启动手势界面
        super.onResume();
        boolean isOpen = SpUtils.getBoolean(mContext, "is_gersture_lock", false);
        String token = SpUtils.getString(mContext, "access_token", "");
        // An empty token means no one is logged in, so no lock screen appears even with the lock
        // enabled.
        if (BaseActivity.IsInBackground && isOpen && !token.equals("")) {
            startActivity(new Intent(mContext, GestureVerifyActivity.class));
            // Cleared at once, so later resumes do not launch the lock screen again until another
            // onStop sets the flag.
            BaseActivity.IsInBackground = false;
        }
    }

    @Override
    protected void onStop() {
        // Without agree_app stored as true, the flag keeps its last value, which is false unless
        // set earlier.
        boolean agreeApp = SpOtherUtils.getBoolean(this, "agree_app", false);
        if (agreeApp){
            // 判断是否在后台运行
            BaseActivity.IsInBackground = SystemUtils.isAppIsInBackground(mContext);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate and runs after the platform teardown.
        AppManager.getInstance().finishActivity(this);
    }

    /*发送已登录广播*/
    protected void LoginSuccess(String tag) {
        // Sent through LocalBroadcastManager, so it reaches only receivers registered within this
        // app, under action login_success with the tag in tag_login.
        Intent intent = new Intent();
        intent.setAction("login_success");
        intent.putExtra("tag_login", tag);
        broadcastManager.sendBroadcast(intent);
    }

    /*发送退出登录广播*/
    protected void OutLogin() {
        Intent intent = new Intent();
        intent.setAction("out_login");
        broadcastManager.sendBroadcast(intent);
    }

    /*是否更新App*/
    protected void AppUpdate(boolean flag) {
        Intent intent = new Intent();
        intent.setAction("update_app");
        intent.putExtra("update_flag", flag);
        broadcastManager.sendBroadcast(intent);
    }

    /*认证完成*/
    protected void AuthOver() {
        Intent intent = new Intent();
        intent.setAction("auth_flag");
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Loads url in the view when it is a page of own's site (same scheme and host), where the
     * view's bridge is; any other address opens in the browser.
     */
    protected void loadOnOwnSite(WebView view, String url, String own) {
        Uri page = Uri.parse(url), site = Uri.parse(own);
        // Authority includes user info and port, so the same host on another port counts as a
        // different site; under TextUtils.equals, two null schemes also compare equal.
        if (TextUtils.equals(page.getScheme(), site.getScheme()) && TextUtils.equals(page.getAuthority(), site.getAuthority())) {
            view.loadUrl(url);
        } else {
            try {
                // When no app can view the address, the exception is only logged and nothing
                // opens.
                startActivity(new Intent(Intent.ACTION_VIEW, page));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 禁止application受系统字体大小的影响
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default configuration has font scale 1, and applying it on every call keeps text
        // sizes fixed even if the system setting changes while the app runs.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
