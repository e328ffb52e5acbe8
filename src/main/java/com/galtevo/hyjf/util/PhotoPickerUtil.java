/*
 * Opens the photo picker library to choose exactly one picture, optionally offering the camera.
 * The choice comes back to the activity's onActivityResult under the given request code.
 */
package com.galtevo.hyjf.util;

import android.app.Activity;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * @description 使用相册照片选择器
 */
public class PhotoPickerUtil {
    /**
     * 跳转图片选择器，只选择一张图片
     *
     * @param activity
     * @param requestCode 选择器请求码
     * @param showCamera 是否可以拍照
     */
    public static void startPhotoPickerActivity(Activity activity, int requestCode, boolean showCamera) {
        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
        intent.setPhotoCount(1);
        intent.setShowCamera(showCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
