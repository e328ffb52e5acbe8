// Stand-in for com.megvii.meglive_sdk.listener.DetectCallback: told how liveness detection ended (1000 = success).
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
