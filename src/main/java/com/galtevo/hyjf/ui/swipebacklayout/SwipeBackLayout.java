/*
 * Bare FrameLayout with only a code constructor, so it can be created in Java but not inflated
 * from XML.
 */
package com.galtevo.hyjf.ui.swipebacklayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout SwipeBackActivityBase hands out; nothing implements that interface yet.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
