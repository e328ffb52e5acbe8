/*
 * Turns Base64 text into a Bitmap. Any exception while decoding is logged and yields null, and
 * bytes the image decoder can't read also give null.
 */
package com.galtevo.hyjf.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {
    // Base64 字符串转图片，失败返回 null
    public static Bitmap stringTobitmap(String str) {
        try {
            byte[] b = Base64.decode(str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
