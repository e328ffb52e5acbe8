/*
 * Catches exceptions that no thread handles and writes a crash report with device and stack
 * details to internal storage. It then hands the exception on to whatever default handler was
 * installed before. The constructor saves the previous default handler, and init must run
 * afterwards to record the application context and install this instance.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 全局异常捕捉
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context applicationContext;
    private Thread.UncaughtExceptionHandler defaultUEH;

    public GlobalExceptionHandler() {
        // Captured at construction, before init replaces the default, so delegation reaches the
        // earlier handler and not this one.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // The boolean result is ignored; delegation happens whether or not writing the report
        // worked.
        handlelException(ex);
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(thread, ex);
        }
    }

    private boolean handlelException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        try {
            String crashReport = getCrashReport(ex);
            Log.e("track", "handlelException====>" + crashReport);
            saveExceptionToSdcard(crashReport);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private String getCrashReport(Throwable ex) {
        StringBuffer exceptionStr = new StringBuffer();
        if (ex != null) {
            exceptionStr.append("OS Version：" + Build.VERSION.RELEASE);
            exceptionStr.append("_");
            exceptionStr.append(Build.VERSION.SDK_INT + "\n");
            exceptionStr.append("Vendor: " + Build.MANUFACTURER + "\n");
            exceptionStr.append("Model: " + Build.MODEL + "\n");

            // get the cause exception of the throwable
            String cause = ex.getLocalizedMessage();
            // Falls back from the localized message to the message to toString, so an exception
            // with no message still shows its class name.
            if (TextUtils.isEmpty(cause))
                cause = ex.getMessage();

            if (TextUtils.isEmpty(cause))
                cause = ex.toString();

            exceptionStr.append("Exception: " + cause + "\n");

            // add trace info
            StackTraceElement[] stackTrace = ex.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    exceptionStr.append(stackTrace[i].toString() + "\n");
                }
            }
        } else {
            exceptionStr.append("no exception. Throwable is null\n");
        }
        return exceptionStr.toString();
    }

    private void saveExceptionToSdcard(String crashReport) {
        try {
            Log.e("CrashDemo", "AppUncaughtExceptionHandler执行了一次");
            // 内部存储
            String path = applicationContext.getFilesDir().getAbsolutePath();
            File file = new File(path, "crash");
            if (!file.exists()) {
                file.mkdirs();
            }
            File crashFile = new File(file.getAbsoluteFile(), "crash.txt");

            // FileOutputStream without append truncates the file, so crash.txt only ever holds the
            // most recent report.
            FileOutputStream out = new FileOutputStream(crashFile);
            out.write(crashReport.getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("CrashDemo", "an error occured while writing file..." + e.getMessage());
        }
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so an activity is not
        // held after it finishes.
        this.applicationContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }
}
