/*
 * Contract for an activity hosting a SwipeBackLayout: exposing it, toggling swipe-back, and
 * finishing by scrolling content out.
 */
package com.galtevo.hyjf.ui.swipebacklayout;

public interface SwipeBackActivityBase {

    /**
     * Scroll out contentView and finish the activity
     */
    void scrollToFinishActivity();

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);
}
