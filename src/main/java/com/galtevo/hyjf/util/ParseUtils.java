/*
 * String helpers for masking phone, ID and card numbers, converting full-width characters, reading
 * JWT claims, and comparing dotted version numbers. checkTimes limits the update prompt to once a
 * day by storing the date through SpUtils.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParseUtils {

    public static boolean isInClude(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }

    // 手机号中间4位隐藏
    public static String parsePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // "13812345678" becomes "138****5678". Anything past 11 characters stays visible after the
        // mask.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // 身份证号只显示前4位和后4位
    public static String parseIDNo(String idNo) {
        if (idNo == null || idNo.length() <= 8) {
            return idNo;
        }
        // An 18-character number keeps 4 characters at each end with 10 stars between them.
        StringBuilder sb = new StringBuilder(idNo.substring(0, 4));
        for (int i = 4; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    // 全角转半角
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                // Full-width forms sit 65248 above their ASCII counterparts, so 65281 becomes 33,
                // '!'. The 12288 case above is the full-width space, mapped to a plain space.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    // token 为 JWT，取中间段 base64url 解码得到 claims 的 JSON 文本
    public static String getJson(String token) {
        try {
            String[] parts = token.split("\\.");
            // The flags match base64url without padding. A token with no middle segment throws
            // here, and the method returns an empty string.
            byte[] b = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new String(b, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 比较版本号: v1 > v2 返回正数, 相等返回0, 小于返回负数
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing segments count as 0, so "1.2" equals "1.2.0", and "1.10" beats "1.9" by 1.
            // Non-numeric parts make parseInt throw to the caller.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    // 非强制更新每天只提示一次
    public static boolean checkTimes(Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // The date is stored in SpUtils, so SpUtils.removeData also erases it and the prompt can
        // show again on the same day.
        if (today.equals(SpUtils.getString(context, "update_tip_date"))) {
            return false;
        }
        SpUtils.putString(context, "update_tip_date", today);
        return true;
    }

    // 银行卡号后4位
    public static String subBankNum(String num) {
        if (num == null || num.length() <= 4) {
            return num;
        }
        return num.substring(num.length() - 4);
    }

    public static String trimSpace(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
