/*
 * EditText that reserves extra right padding for a clear icon, draws the icon only while focused
 * and non-empty, and clears the text when a tap is released in that padding.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧画出清除图标，点击清空
 */
public class ClearEditText extends EditText {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon size is 18 dp in pixels, so at density 3 it is 54 px with a 6 px stroke; the
        // added right padding keeps text from running under the icon.
        size = (int) (18 * getResources().getDisplayMetrics().density);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + size, getPaddingBottom());
        paint.setStrokeWidth(size / 9f);
    }

    private boolean showIcon() {
        return isFocused() && length() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showIcon()) return;
        // The scroll offsets are added because the canvas uses scrolled content coordinates. The
        // circle sits at the inner edge of the right padding, to the left of any padding the view
        // already had.
        float r = size / 2f, cx = getScrollX() + getWidth() - getPaddingRight() + r, cy = getScrollY() + getHeight() / 2f;
        paint.setColor(0xFFBBBBBB);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFFFFF);
        float d = r / 2.2f;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any up event to the right of width minus paddingRight counts, which covers both the icon
        // and the original padding; the event is consumed there.
        if (event.getAction() == MotionEvent.ACTION_UP && showIcon()
                && event.getX() > getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
