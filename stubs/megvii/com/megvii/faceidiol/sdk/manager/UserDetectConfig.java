// Stand-in for com.megvii.faceidiol.sdk.manager.UserDetectConfig: which card side to capture.
package com.megvii.faceidiol.sdk.manager;

public class UserDetectConfig {
    private int captureImage;

    public void setCaptureImage(int captureImage) {
        this.captureImage = captureImage;
    }

    public int getCaptureImage() {
        return captureImage;
    }
}
