/*
 * Wires GestureVerifyActivity's @BindView fields and its click handler to views under a given
 * root, and undoes that wiring on unbind. The constructor looks up each id and casts it to the
 * field type, failing if a view is missing or of another type. The text_other_account view also
 * gets a DebouncingOnClickListener that forwards to onViewClicked. unbind nulls every field,
 * removes that listener and may be called only once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.CircleImageView;

public class GestureVerifyActivity_ViewBinding implements Unbinder {
  private GestureVerifyActivity target;

  /**
   * Kept so unbind can remove the click listener after the target reference is released.
   */
  private View textOtherAccountView;

  /**
   * Uses the window's decor view as the root, so the activity must have set its content view
   * before binding, as its onCreate does.
   */
  public GestureVerifyActivity_ViewBinding(GestureVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GestureVerifyActivity_ViewBinding(final GestureVerifyActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'mTextCancel'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'ivPhoto'", CircleImageView.class);
    target.mTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.text_phone_number, "field 'mTextPhoneNumber'", TextView.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.gestureTipLayout = Utils.findRequiredViewAsType(source, R.id.gesture_tip_layout, "field 'gestureTipLayout'", LinearLayout.class);
    target.mGestureContainer = Utils.findRequiredViewAsType(source, R.id.gesture_container, "field 'mGestureContainer'", FrameLayout.class);
    // One lookup serves both the mTextOther field and the click binding; the description string
    // names both for the error message.
    View view = Utils.findRequiredView(source, R.id.text_other_account, "field 'mTextOther' and method 'onViewClicked'");
    target.mTextOther = Utils.castView(view, R.id.text_other_account, "field 'mTextOther'", TextView.class);
    textOtherAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  public void unbind() {
    GestureVerifyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.mTextTitle = null;
    target.mTextCancel = null;
    target.mTopLayout = null;
    target.ivPhoto = null;
    target.mTextPhoneNumber = null;
    target.mTextTip = null;
    target.gestureTipLayout = null;
    target.mGestureContainer = null;
    target.mTextOther = null;
    target.tvLine = null;

    textOtherAccountView.setOnClickListener(null);
    textOtherAccountView = null;
  }
}
