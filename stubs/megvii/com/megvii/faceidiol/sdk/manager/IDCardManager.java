// Stand-in for com.megvii.faceidiol.sdk.manager.IDCardManager: the ID-card SDK is not here and holds no licence, so init always fails.
package com.megvii.faceidiol.sdk.manager;

import android.content.Context;

public class IDCardManager {
    public static final int ERROR_NO_LICENSE = 1002;
    private static final IDCardManager INSTANCE = new IDCardManager();

    public interface InitCallBack {
        void initSuccess(String token);

        void initFailed(int errorCode, String msg);
    }

    public static IDCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String sign, String signType, UserDetectConfig config, InitCallBack callBack) {
        callBack.initFailed(ERROR_NO_LICENSE, "AUTHENTICATION_FAIL: ID-card SDK not available, no licence");
    }

    public void setIdCardDetectListener(IDCardDetectListener listener) {
    }

    /**
     * Does nothing here, so no result ever reaches the listener, unlike the SDK, which starts
     * capture.
     */
    public void startDetect(Context context, String token, String extra) {
    }
}
