// Stand-in for com.megvii.idcardlib.util.GenerateSign: the sign only goes to the stand-in IDCardManager.init, which refuses
// without reading it, so this joins the key and the times plainly.
package com.megvii.idcardlib.util;

public class GenerateSign {

    public static String appSign(String apiKey, String secretKey, long currtTime, long expireTime) {
        return apiKey + ":" + currtTime + ":" + expireTime;
    }
}
