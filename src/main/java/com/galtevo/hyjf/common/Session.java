package com.galtevo.hyjf.common;

import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.util.SpUtils;

/**
 * Every getter reads preferences through the application context on each call; nothing is cached
 * here.
 */
public class Session {

    public static String getToken() {
        String str = SpUtils.getString(Happ.getContext(), Constants.ACCESS_TOKEN);
        return str;
    }

    public static String getCellPhone() {
        String phone = SpUtils.getString(Happ.getContext(), Constants.USER_MOBILE);
        return phone;
    }

    public static int getTagId() {
        int tagId = SpUtils.getInt(Happ.getContext(), Constants.TAG_ID);
        return tagId;
    }

    public static long getUserId() {
        // This returns 0 when no user id is stored.
        long userId = SpUtils.getLong(Happ.getContext(), Constants.USER_ID, 0L);
        return userId;
    }

    public static void setClassify(String classify) {
        SpUtils.putString(Happ.getContext(), Constants.CLASSIFY, classify);
    }

    public static String getClassify() {
        // This returns an empty string when no classify value is stored.
        String classify = SpUtils.getString(Happ.getContext(), Constants.CLASSIFY, "");
        return classify;
    }
}
