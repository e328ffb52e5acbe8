/*
 * Static helper that starts LoginActivity from the given Context with a plain explicit Intent,
 * adding no flags or extras.
 */
package com.galtevo.hyjf.ui;

import android.content.Context;
import android.content.Intent;

import com.galtevo.hyjf.activity.LoginActivity;

public class UIHelper {

    /*跳转登录页*/
    public static void showLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
