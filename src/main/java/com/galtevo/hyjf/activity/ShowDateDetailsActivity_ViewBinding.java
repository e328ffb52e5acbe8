/*
 * Binds the two ButterKnife-annotated fields of ShowDateDetailsActivity. The one-argument
 * constructor uses the window's decor view as the search root and looks up tv_title and ll_back as
 * required views. unbind clears both fields and the target, and throws IllegalStateException if it
 * is called a second time.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class ShowDateDetailsActivity_ViewBinding implements Unbinder {
  private ShowDateDetailsActivity target;

  public ShowDateDetailsActivity_ViewBinding(ShowDateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowDateDetailsActivity_ViewBinding(ShowDateDetailsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowDateDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
  }
}
