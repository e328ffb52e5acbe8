/*
 * Returns the lowercase hex MD5 digest of a string's default-charset bytes, or an empty string for
 * null or empty input.
 */
package com.galtevo.hyjf.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getMD5(String info) {
        if (TextUtils.isEmpty(info)) return "";
        String md5info = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(info.getBytes());
            for (byte b : digest) {
                // Masking with 0xFF makes the byte unsigned, so -1 becomes ff, and padding turns
                // 0x0a's "a" into "0a", so a digest always yields 32 characters.
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                md5info += str;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5info;
    }

}
