/*
 * Binds the GestureSettingActivity layout to the activity by assigning six views found by id to
 * its fields, with a type check on each. No click handlers are attached. unbind only nulls the
 * activity's fields and this object's target, and it may run only once.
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

public class GestureSettingActivity_ViewBinding implements Unbinder {
    private GestureSettingActivity target;

    public GestureSettingActivity_ViewBinding(GestureSettingActivity target) {
        // The decor view of the activity's window is used as the root, which requires the content
        // view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public GestureSettingActivity_ViewBinding(GestureSettingActivity target, View source) {
        this.target = target;
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The lock indicator must be a LockIndicator at lock_indicator, or the lookup throws
        // IllegalStateException with the quoted field name.
        target.lockIndicator = Utils.findRequiredViewAsType(source, R.id.lock_indicator, "field 'lockIndicator'", LockIndicator.class);
        target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
        target.gestureTipLayout = Utils.findRequiredViewAsType(source, R.id.gesture_tip_layout, "field 'gestureTipLayout'", LinearLayout.class);
        target.mGestureContainer = Utils.findRequiredViewAsType(source, R.id.gesture_container, "field 'mGestureContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GestureSettingActivity target = this.target;
        // The target is nulled on the first call, so a repeated unbind is rejected here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.lockIndicator = null;
        target.textTip = null;
        target.gestureTipLayout = null;
        target.mGestureContainer = null;
    }
}
