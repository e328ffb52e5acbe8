/*
 * Starts the UCrop screen on a local image file for the given activity, fixing the aspect ratio
 * and writing the cropped JPEG to a new file in the app's cache directory; the outcome comes back
 * to that activity's onActivityResult under the request code.
 */
package com.galtevo.hyjf.util;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * @description 图片裁剪，结果由 UCrop.getOutput 取得
 */
public class UCropUtil {
    /**
     * @param activity
     * @param path        待裁剪图片路径
     * @param requestCode 裁剪请求码
     * @param aspectX     宽高比的宽
     * @param aspectY     宽高比的高
     */
    public static void startUCrop(Activity activity, String path, int requestCode, int aspectX, int aspectY) {
        Uri sourceUri = Uri.fromFile(new File(path));
        // The millisecond timestamp gives each crop its own output name, so an earlier result file
        // is not overwritten by a later crop.
        File outFile = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(sourceUri, Uri.fromFile(outFile))
                .withAspectRatio(aspectX, aspectY)
                .start(activity, requestCode);
    }
}
