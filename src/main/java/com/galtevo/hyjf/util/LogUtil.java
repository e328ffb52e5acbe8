/*
 * Writes debug logs through android.util.Log, skipping everything once setIsRelease(true) has been
 * called. Both log methods find their caller's file name and line from a fresh stack trace and
 * pick the Log level from logType. logType is private with no setter, so only the "d" branches
 * ever run. In the one-argument form, that branch prints the text in chunks and without the caller
 * details.
 */
package com.galtevo.hyjf.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @description 打印日志的工具类
 * 使用说明：
 * 一个参数的时候会使用默认的tag值 YiLog 输出对应值传两个参数 默认类型是log.d()
 * 类型有["v","d","e","i","w"],对应log里面的五个日志类型 分别是:Log.v,Log.d,Log.e,Log.i,Log.w,
 * 如果isRelease为true，则都不会打印日志
 */

public class LogUtil {
    /**
     * 设置是否是发布版本，true是不日志，false是不发布版本的日志
     */
    private static boolean isRelease;

    /**
     * 日志类型
     */
    private static String logType = "d";


    /**
     * 设置是否是发布版本，true是不显示日志，false是不发布版本显示日志
     */
    public static void setIsRelease(boolean isRelease) {
        // This is static and shared, so one call switches logging off or on for the whole process;
        // it starts false, so logs print until this is called.
        LogUtil.isRelease = isRelease;
    }

    /**
     * 显示自定义tag的日志
     *
     * @param tag 标签内容
     * @param log 日志内容
     */
    public static void log(String tag, String log) {
        // Returning first avoids building the stack trace and date when logging is off.
        if (isRelease) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Index 0 is this method and index 1 is whoever called log, so calling through another
        // wrapper would report that wrapper instead.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        StringBuffer callerInformation = new StringBuffer();
        callerInformation.append("\n跟踪类:" + caller.getFileName() + "\n");
        callerInformation.append("行号:" + caller.getLineNumber() + "\n");
        callerInformation.append("时间:" + formatter.format(new Date()) + "");
        // The five checks are independent ifs, but logType can match only one of them.
        if (logType.equals("v")) {
            Log.v(tag, "******** log start line ********");
            Log.v(tag, callerInformation + "\n日志内容:" + log);
            Log.v(tag, "******** log end line ********");
        }
        if (logType.equals("d")) {
            Log.d(tag, "******** log start line ********");
            Log.d(tag, callerInformation + "\n日志内容:" + log);
            Log.d(tag, "******** log end line ********");
        }
        if (logType.equals("e")) {
            Log.e(tag, "******** log start line ********");
            Log.e(tag, callerInformation + "\n日志内容:" + log);
            Log.e(tag, "******** log end line ********");
        }
        if (logType.equals("i")) {
            Log.i(tag, "******** log start line ********");
            Log.i(tag, callerInformation + "\n日志内容:" + log);
            Log.i(tag, "******** log end line ********");
        }
        if (logType.equals("w")) {
            Log.w(tag, "******** log start line ********");
            Log.w(tag, callerInformation + "\n日志内容:" + log);
            Log.w(tag, "******** log end line ********");
        }
    }


    /**
     * 显示默认tag的日志
     *
     * @param log 日志内容
     */
    public static void log(String log) {
        if (isRelease) {
            return;
        }
        String tag = "YiLog";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        StringBuffer callerInformation = new StringBuffer();
        callerInformation.append("\n跟踪类:" + caller.getFileName() + "\n");
        callerInformation.append("行号:" + caller.getLineNumber() + "\n");
        callerInformation.append("时间:" + formatter.format(new Date()) + "");
        if (logType.equals("v")) {
            Log.v(tag, "******** log start line ********");
            Log.v(tag, callerInformation + "\n日志内容:" + log);
            Log.v(tag, "******** log end line ********");
        }
        if (logType.equals("d")) {

            // Splits the text into 1000-character pieces, one Log.d entry each; the caller details
            // built above are not printed here.
            int maxStrLength = 1000;
            // 分段输出，每段最多1000个字符，最多100段
            int index = 0;
            while (index < 100) {
                // For a 2500-character log, the pieces are [0,1000) and [1000,2000); then end 3000
                // reaches past 2500, so [2000,2500) prints and the loop stops.
                int start = index++ * maxStrLength;
                int end = start + maxStrLength;

                // A log of exactly 1000 characters prints whole on the first pass; text beyond 100
                // pieces (100000 characters) is never printed.
                if (log.length() <= end) {
                    Log.d(tag, log.substring(start, log.length()));
                    break;
                } else {
                    Log.d(tag, log.substring(start, end));
                }
            }
        }
        if (logType.equals("e")) {
            Log.e(tag, "******** log start line ********");
            Log.e(tag, callerInformation + "\n日志内容:" + log);
            Log.e(tag, "******** log end line ********");
        }
        if (logType.equals("i")) {
            Log.i(tag, "******** log start line ********");
            Log.i(tag, callerInformation + "\n日志内容:" + log);
            Log.i(tag, "******** log end line ********");
        }
        if (logType.equals("w")) {
            Log.w(tag, "******** log start line ********");
            Log.w(tag, callerInformation + "\n日志内容:" + log);
            Log.w(tag, "******** log end line ********");
        }
    }
}
