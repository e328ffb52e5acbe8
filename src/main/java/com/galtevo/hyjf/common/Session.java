/*
 * Static accessors for the logged-in session's values in shared preferences, all going through the
 * application context from Happ, so callers need no Context of their own.
 */
package com.galtevo.hyjf.common;

import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.util.SpUtils;

public class Session {

    public static String getToken() {
        return SpUtils.getString(Happ.getContext(), Constants.ACCESS_TOKEN);
    }

    public static String getCellPhone() {
        return SpUtils.getString(Happ.getContext(), Constants.USER_MOBILE);
    }

    public static int getTagId() {
        return SpUtils.getInt(Happ.getContext(), Constants.TAG_ID);
    }

    /**
     * Returns 0 when no user id has been stored. setClassify and getClassify share the CLASSIFY
     * key, and getClassify gives an empty string before any set.
     */
    public static long getUserId() {
        return SpUtils.getLong(Happ.getContext(), Constants.USER_ID, 0L);
    }

    public static void setClassify(String classify) {
        SpUtils.putString(Happ.getContext(), Constants.CLASSIFY, classify);
    }

    public static String getClassify() {
        return SpUtils.getString(Happ.getContext(), Constants.CLASSIFY, "");
    }
}
