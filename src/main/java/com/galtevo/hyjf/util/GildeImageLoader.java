/*
 * Banner image loader that passes whatever path object the banner supplies straight to Glide,
 * which loads it into the given ImageView under that context's lifecycle.
 */
package com.galtevo.hyjf.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * @description banner 图片加载器，通过 Glide 加载
 */
public class GildeImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
