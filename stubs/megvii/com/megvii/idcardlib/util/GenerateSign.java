// Stand-in for com.megvii.idcardlib.util.GenerateSign: builds the sign's plain request string (base64), signed with no key.
package com.megvii.idcardlib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public class GenerateSign {

    public static String appSign(String apiKey, String secretKey, long currtTime, long expireTime) {
        String raw = "a=" + apiKey + "&b=" + expireTime + "&c=" + currtTime + "&d=" + Math.abs(new Random().nextInt());
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
