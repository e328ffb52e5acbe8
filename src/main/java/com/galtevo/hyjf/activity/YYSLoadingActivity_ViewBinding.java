/*
 * Connects the back bar, the title and the timer text of YYSLoadingActivity to its fields, with no
 * click handling. unbind clears them once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class YYSLoadingActivity_ViewBinding implements Unbinder {
  private YYSLoadingActivity target;

  public YYSLoadingActivity_ViewBinding(YYSLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YYSLoadingActivity_ViewBinding(YYSLoadingActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The layout id tv_timer is stored in the field mTvTimer, so the id and the field name differ.
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    YYSLoadingActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.mTvTimer = null;
  }
}
