// Stand-in for com.megvii.meglive_sdk.manager.MegLiveManager: the liveness SDK is not here and holds no licence, so pre-detection always fails.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {
    public static final int ERROR_NO_LICENSE = 1002;
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, final String bizToken, String language, String host, final PreCallback callback) {
        callback.onPreStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPreFinish(bizToken, ERROR_NO_LICENSE, "AUTHENTICATION_FAIL");
            }
        });
    }

    public void setVerticalDetectionType(int type) {
    }

    /**
     * Empty in this stub, so the callback never fires; the real SDK runs detection and reports to
     * it.
     */
    public void startDetect(DetectCallback callback) {
    }
}
