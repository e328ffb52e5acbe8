/*
 * Gives paths inside the app's own cache and files directories. It uses the Application passed to
 * register when one was set, and Happ.getContext() otherwise.
 */
package com.galtevo.hyjf.util;

import android.app.Application;
import android.content.Context;

import com.galtevo.hyjf.Happ;

/**
 * 文件存储目录：应用自己的 cache / files 目录
 */
public class FileUtils {
    private static Application app;

    public static void register(Application application) {
        app = application;
    }

    private static Context context() {
        return app != null ? app : Happ.getContext();
    }

    // 以 "/" 结尾
    public static String getStorePath() {
        // Callers can append a file name to this path directly, but must add "/" themselves for
        // getDataStorePath.
        return context().getCacheDir().getAbsolutePath() + "/";
    }

    // 不以 "/" 结尾
    public static String getDataStorePath() {
        return context().getFilesDir().getAbsolutePath();
    }
}
