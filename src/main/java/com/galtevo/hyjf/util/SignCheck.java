/*
 * Compares the installed package's signing certificate fingerprint with the value given at
 * construction. check returns true only when both values exist and are equal after trimming the
 * expected one.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 签名校验：比较已安装包签名证书的 SHA1 指纹与给定值
 */
public class SignCheck {
    private final Context context;
    private final String realCer;

    public SignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
    }

    // SHA1 指纹，形如 AB:CD:...，取不到时为 null
    public String getCertificateSHA1Fingerprint() {
        try {
            Signature[] signs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signs[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte becomes two uppercase hex digits, joined by colons, so SHA-1's 20
                // bytes give a 59-character string. The expected value must use the same form,
                // because equals is case-sensitive.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean check() {
        if (realCer == null) {
            LogUtil.log("SignCheck", "未设置签名");
            return false;
        }
        String cer = getCertificateSHA1Fingerprint();
        return cer != null && cer.equals(realCer.trim());
    }
}
