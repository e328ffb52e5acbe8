/*
 * Debounces clicks with one timestamp shared by every caller, so a tap anywhere within a second of
 * the last accepted tap counts as fast.
 */
package com.galtevo.hyjf.util;

import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_DELAY = 1000;
    /**
     * Starts far in the past but only at half of Long.MIN_VALUE. That way, now minus this value
     * can't overflow, and the first call is never reported as fast.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    // 1秒内重复点击返回 true
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_DELAY) {
            return true;
        }
        // Only accepted taps move the timestamp. Taps at 0, 500 and 1200 ms therefore return
        // false, true, false.
        lastClickTime = now;
        return false;
    }
}
