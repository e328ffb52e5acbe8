/*
 * Wraps a private SharedPreferences file separate from the one SpUtils uses. SpUtils.removeData
 * clears only its own file, so these values survive it. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 与用户无关、退出登录后仍保留的数据（agree_app、key_guide、not_to_tip、adver_show、device_id）
 */
public class SpOtherUtils {
    private static final String NAME = "hyjf_other";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
