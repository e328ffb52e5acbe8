/*
 * Lets the pull-to-refresh layout ignore sideways swipes. The touch-down point is stored, and each
 * later move is compared against it before the normal interception logic runs.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：横向滑动（如轮播图）时不拦截事件
 */
public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {
    private float startX, startY;

    public SwipeRefreshLayoutCompat(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY)) {
            // Horizontal distance from the down point exceeds vertical (e.g. dx=30, dy=10), so the
            // gesture is left to the child. A tie still goes to the refresh logic.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
