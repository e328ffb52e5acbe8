/*
 * Binds the four views of `YYSAuthActivity` to its fields by resource id, and clears them again on
 * `unbind`.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class YYSAuthActivity_ViewBinding implements Unbinder {
  private YYSAuthActivity target;

  public YYSAuthActivity_ViewBinding(YYSAuthActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public YYSAuthActivity_ViewBinding(YYSAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails at bind time rather than later.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.llYYsWeb = Utils.findRequiredViewAsType(source, R.id.ll_yys_web, "field 'llYYsWeb'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    YYSAuthActivity target = this.target;
    // A second `unbind` throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
    target.llYYsWeb = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
