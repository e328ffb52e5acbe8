// Stand-in for com.megvii.meglive_sdk.listener.PreCallback: told when pre-detection starts and how it ended (1000 = success).
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
