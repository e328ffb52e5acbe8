/*
 * Lays out radio buttons in a row and draws an underline beneath them. scroll takes a page index
 * plus a fractional offset, stores the sum and repaints, so the line moves smoothly between tabs.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 页签指示器：横向RadioGroup，底部下划线随ViewPager滑动
 */
public class ViewPagerIndicator extends RadioGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(0xFF2D7FF9);
    }

    /*页面滑动时移动下划线*/
    public void scroll(int position, float offset) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Tabs are treated as equal-width slots. max(1, ...) avoids dividing by zero when there
        // are no children.
        float w = getWidth() / (float) Math.max(1, getChildCount());
        float h = 3 * getResources().getDisplayMetrics().density;
        // The line is half a slot wide and centred in its slot. With 4 tabs across 400 px and
        // position 1.5, it spans 175 to 225.
        float left = position * w + w / 4;
        canvas.drawRect(left, getHeight() - h, left + w / 2, getHeight(), paint);
    }
}
