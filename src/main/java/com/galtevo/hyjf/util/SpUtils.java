/*
 * Static access to one private SharedPreferences file. Each call fetches the file by name, and
 * writes go through apply, so later reads see them at once while the disk save happens in the
 * background.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据存储（退出登录时 removeData 清空）
 */
public class SpUtils {
    private static final String NAME = "hyjf_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 没有时返回 "", 因为 token 会直接放进请求头
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false here, and as 0 in getInt.
        return sp(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void removeData(Context context) {
        // Clears every key in this file, including entries other classes keep here such as
        // update_tip_date from ParseUtils. The SpOtherUtils file is untouched.
        sp(context).edit().clear().apply();
    }
}
