/*
 * Turns the current time, or a millisecond epoch value, into text; each call builds its own
 * SimpleDateFormat with the China locale and the default time zone, so no formatter is shared
 * between threads.
 */
package com.galtevo.hyjf.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // 毫秒时间戳转日期
    public static String parseTime(long time) {
        // Unlike getNowTime this drops the seconds; the argument is milliseconds since the epoch,
        // so 0 formats the epoch in the device's zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
