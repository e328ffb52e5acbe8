/*
 * Format checks built on String.matches, which must match the whole string, so any extra character
 * fails.
 */
package com.galtevo.hyjf.util;

public class MatchUtils {
    // 11位，1开头
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    // 6-16位字母加数字
    public static boolean checkPsw(String psw) {
        // The lookaheads require at least one digit and one ASCII letter: "abc123" passes, while
        // "abcdef" and "123456" fail.
        return psw != null && psw.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");
    }
}
