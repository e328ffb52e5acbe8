/*
 * Wraps AES encryption and decryption of strings, with Base64 text on the outside.
 * encryptAESBASE64 and decryptAESBASE64 form one pair: they use CBC mode with the key's bytes also
 * serving as the IV, and rethrow failures as RuntimeException. encrypt and decrypt form another
 * pair in ECB mode with the key's UTF-8 bytes used as they are; decrypt2 first pads the key to 32
 * characters. The ECB methods log failures through handleException and return null.
 */
package com.galtevo.hyjf.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    private static final String TAG = "AESEncrypt --> ";
    public static final String PASSWORD = "PLACEHOLDER_KEY0";
    private static final String DEFAULT_VALUE = "0";
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";
    public static final int SECRET_KEY_LENGTH = 32;

    /*key必须为16个字符，否则返回null*/
    public static String encryptAESBASE64(String content, String key) {
        // A length other than 16 returns null before any cipher work, so callers get null rather
        // than an exception for a bad key.
        if (key == null || key.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//可设置的模式
            cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(key.getBytes()));// CBC模式
            //加密
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            // Flag 2 is Base64.NO_WRAP, giving one line with no line breaks, which matches what
            // decryptAESBASE64 decodes.
            String str = Base64.encodeToString(encrypted, 2);
            return str;
        } catch (Exception e) {
            // Only the message survives; the original exception's type and stack are not passed
            // on.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 解密
     *
     */
    public static String decryptAESBASE64(String content, String key) {
        if (key == null || key.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // This only reverses encryptAESBASE64 when given the same 16-character key, because
            // that key supplies both the key and the IV.
            cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(key.getBytes()));//偏移
            // 解密
            byte[] encrypted2 = Base64.decode(content.getBytes(StandardCharsets.UTF_8), 2);
            byte[] original2 = cipher.doFinal(encrypted2);
            return new String(original2, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 生成一个固定长度的字符串，短的后面加baseStr
     */
    private static String toMakeKey(String key, int length, String baseStr) {
        String str = key;
        int strLen = key.length();
        // Keys already at or above the length are returned unchanged, never truncated.
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            //长度不够时，循环在key后面补baseStr，到指定长度退出
            for (int i = 0; i < length - strLen; i++) {
                builder.append(baseStr);
            }
            str = builder.toString();
        }
        return str;
    }

    /**
     * 加密
     *
     * @param content 加密的字符串
     * @param key     加密key
     * @return
     */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes long;
            // any other size makes init throw, which ends in a null return.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key));
            byte[] encrypt = cipher.doFinal(content.getBytes(CHARSET_UTF8));

            return base64Encode(encrypt);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    public static String decrypt(String contentBase64, String key) {

        try {

            byte[] content = base64Decode(contentBase64);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key));
            // doFinal throws on bad padding, for example from a wrong key or corrupted input; that
            // is logged and null is returned.
            byte[] decrypt = cipher.doFinal(content);

            return new String(decrypt, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    public static String decrypt2(String contentBase64, String key) {

        try {

            byte[] content = base64Decode(contentBase64);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The only difference from decrypt is that the key is padded to 32 characters, so a
            // short key of single-byte characters becomes a 256-bit key.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey2(key));
            byte[] decrypt = cipher.doFinal(content);

            return new String(decrypt, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    public static byte[] base64Decode(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] content) {
        return Base64.encodeToString(content, Base64.NO_WRAP);
    }


    public static SecretKeySpec getSecretKey(String key) {
        return new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }

    public static SecretKeySpec getSecretKey2(String key) {
        String prefixKey = toMakeKey(key, SECRET_KEY_LENGTH, DEFAULT_VALUE);
        return new SecretKeySpec(prefixKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }

    private static void handleException(Exception e) {
        e.printStackTrace();
        Log.e(TAG, TAG + e);
    }

}
