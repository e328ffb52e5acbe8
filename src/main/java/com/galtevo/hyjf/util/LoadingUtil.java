/*
 * Lazily created singleton that holds at most one loading dialog. Showing always dismisses the
 * previous dialog first, and closing clears the reference even if dismiss fails.
 */
package com.galtevo.hyjf.util;

import android.app.Activity;
import android.content.Context;

import com.galtevo.hyjf.ui.dialog.LoadingDialog;

/**
 * 加载框，同一时间只显示一个
 */
public class LoadingUtil {
    private static LoadingUtil instance;
    private LoadingDialog dialog;

    public static synchronized LoadingUtil getInstance() {
        if (instance == null) {
            instance = new LoadingUtil();
        }
        return instance;
    }

    public void showLoading(Context context) {
        closeLoading();
        // A finishing activity can't host a new dialog window, so nothing is shown and dialog
        // stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context);
        dialog.show();
    }

    public void closeLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss threw, so the next showLoading starts from a clean state.
        dialog = null;
    }
}
