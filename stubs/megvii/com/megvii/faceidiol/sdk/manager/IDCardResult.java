// Stand-in for com.megvii.faceidiol.sdk.manager.IDCardResult: holds the capture's card info (none without the SDK).
package com.megvii.faceidiol.sdk.manager;

public class IDCardResult {
    private final IDCardInfo idCardInfo;

    public IDCardResult(IDCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public IDCardInfo getIdCardInfo() {
        return idCardInfo;
    }
}
