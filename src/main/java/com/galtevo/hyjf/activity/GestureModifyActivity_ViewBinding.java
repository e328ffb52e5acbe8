/*
 * Looks up the GestureModifyActivity views under a root view and assigns them to its fields: the
 * title, back row, lock indicator, tip text, tip layout and gesture container. No click listeners
 * are set, so unbind only clears those fields and the stored target, and it throws if it is called
 * again.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.LockIndicator;

public class GestureModifyActivity_ViewBinding implements Unbinder {
    private GestureModifyActivity target;

    public GestureModifyActivity_ViewBinding(GestureModifyActivity target) {
        // The decor view is the search root, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GestureModifyActivity_ViewBinding(GestureModifyActivity target, View source) {
        this.target = target;
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each required lookup throws IllegalStateException when the id is missing or the view is
        // not the field's declared type.
        target.mLockIndicator = Utils.findRequiredViewAsType(source, R.id.lock_indicator, "field 'mLockIndicator'", LockIndicator.class);
        target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
        target.gestureTipLayout = Utils.findRequiredViewAsType(source, R.id.gesture_tip_layout, "field 'gestureTipLayout'", LinearLayout.class);
        target.mGestureContainer = Utils.findRequiredViewAsType(source, R.id.gesture_container, "field 'mGestureContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GestureModifyActivity target = this.target;
        // A null target means unbind has already run, because the first call clears it just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.mLockIndicator = null;
        target.textTip = null;
        target.gestureTipLayout = null;
        target.mGestureContainer = null;
    }
}
