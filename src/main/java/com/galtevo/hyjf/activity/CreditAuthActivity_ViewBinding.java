/*
 * Butter Knife view binding for CreditAuthActivity that finds six views by resource id and assigns
 * them to the activity's package-visible fields, then nulls them on unbind. The one-argument
 * constructor binds against the window's decor view, so the content view must be set first. After
 * the first unbind the target reference is gone, and a further call throws IllegalStateException.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class CreditAuthActivity_ViewBinding implements Unbinder {
  private CreditAuthActivity target;

  public CreditAuthActivity_ViewBinding(CreditAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id absent from the source tree, or bound to a view of another class, makes
   * findRequiredViewAsType throw with the quoted field name in its message.
   */
  public CreditAuthActivity_ViewBinding(CreditAuthActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.nextTv, "field 'nextTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.stateIv, "field 'stateIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditAuthActivity target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails here and never reaches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.nextTv = null;
    target.timeTv = null;
    target.stateIv = null;
    target.statusTv = null;
  }
}
