/*
 * Connects RepayWebActivity's progress bar and container layout fields to views found by id under
 * a root view, and clears them on unbind. The one-argument constructor uses the window's decor
 * view as the root. unbind works only once: a second call throws IllegalStateException.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class RepayWebActivity_ViewBinding implements Unbinder {
  private RepayWebActivity target;

  public RepayWebActivity_ViewBinding(RepayWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepayWebActivity_ViewBinding(RepayWebActivity target, View source) {
    this.target = target;

    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.llRepayWeb = Utils.findRequiredViewAsType(source, R.id.ll_repay_web, "field 'llRepayWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
    target.llRepayWeb = null;
  }
}
