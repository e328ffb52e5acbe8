package com.galtevo.hyjf;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.galtevo.hyjf.entity.MechineInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.http.LogInterceptor;
import com.galtevo.hyjf.util.FileUtils;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application class. Extends MultiDexApplication so classes in secondary dex files load on older
 * platforms.
 */
public class Happ extends MultiDexApplication {

    private static Happ app;
    public static Context mContext;
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(); // 悬浮球的窗口参数
    //设备信息实体类,初始化
    public static MechineInfo mechineInfo = new MechineInfo();
    public static HttpManager netManager;
    public static boolean isFirstGesture = true;
    public static boolean isFirstLogin = false;
    public static boolean isYYSOn = false;
    public static boolean isZMOn = false;
    public static int classifyType = 0;//1 激活用户 2 流失用户
    public  static int mCreditStatus =-1;//用户额度评估 状态

    /**
     * The framework constructs the Application, and this records that instance for getInstance().
     */
    public Happ() {
        app = this;
    }

    /**
     * Returns the framework-created instance. An instance made here never gets onCreate, so it
     * leaves mContext and netManager unset.
     */
    public static synchronized Happ getInstance() {
        if (app == null) {
            app = new Happ();
        }

        return app;
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        netManager = new HttpManager(this);
        // NO_PROXY ignores system proxy settings. Both connect and read time out after 20000 ms,
        // which is 20 s.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS) // 超时时间20s
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LogInterceptor("YiLog"))
                .build();
        // Runs on every launch, consent or not, so OkHttpUtils requests work before init().
        OkHttpUtils.initClient(okHttpClient);

        //用户已同意授权时才初始化app
        if (SpOtherUtils.getBoolean(this, "agree_app", false)) {
            // "agree_app" defaults to false, so on a first launch FileUtils and Bugly stay off
            // until init() is called after consent.
            init();
        }

        //全局异常
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Set after init(), so it hands the exception on to any default handler installed
            // before it, such as the crash reporter's. A later init() call can install one over it.
            Log.e("GlobalException", "Uncaught Exception: " + e.getMessage(), e);
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
            // Exits with status 1 after logging, if the handler before it has not ended the process.
            System.exit(1);
        });
    }


    public void init() {
        FileUtils.register(this);
        //腾讯bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * Always returns the same object, so changes a caller makes persist for every later caller.
     */
    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }


}
