// Stand-in for com.megvii.faceidiol.sdk.manager.IDCardDetectListener: told the ID-card capture result.
package com.megvii.faceidiol.sdk.manager;

public interface IDCardDetectListener {
    void onIdCardDetectFinish(IDCardResult result);
}
