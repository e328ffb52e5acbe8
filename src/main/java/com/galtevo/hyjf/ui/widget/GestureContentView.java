/*
 * FrameLayout that owns one full-size GestureDrawline and passes clearDrawlineState on to it. Only
 * the four-argument constructor supplies verify mode, the expected password and a callback. The
 * XML and one-argument paths leave the drawline without a callback, so no gesture drawn there is
 * ever reported.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码容器，承载绘制层GestureDrawline
 */
public class GestureContentView extends FrameLayout {
    private GestureDrawline drawline;

    public GestureContentView(Context context) {
        this(context, false, "", null);
    }

    public GestureContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawline = new GestureDrawline(context);
        addView(drawline, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        drawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(drawline, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /*加入父布局*/
    public void setParentView(ViewGroup parent) {
        // Adds this view at full size; it must not already have a parent, or addView throws.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void clearDrawlineState(long delayTime) {
        drawline.clearDrawlineState(delayTime);
    }
}
