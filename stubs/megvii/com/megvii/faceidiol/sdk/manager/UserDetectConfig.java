// Stand-in for com.megvii.faceidiol.sdk.manager.UserDetectConfig: takes the card side to capture, which nothing here reads.
package com.megvii.faceidiol.sdk.manager;

public class UserDetectConfig {
    public void setCaptureImage(int captureImage) {
    }
}
