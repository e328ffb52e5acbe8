// Stand-in for com.megvii.faceidiol.sdk.manager.IDCardInfo: the captured card side images.
package com.megvii.faceidiol.sdk.manager;

public class IDCardInfo {
    private final byte[] imageFrontside;
    private final byte[] imageBackside;

    public IDCardInfo(byte[] imageFrontside, byte[] imageBackside) {
        this.imageFrontside = imageFrontside;
        this.imageBackside = imageBackside;
    }

    public byte[] getImageFrontside() {
        return imageFrontside;
    }

    public byte[] getImageBackside() {
        return imageBackside;
    }
}
