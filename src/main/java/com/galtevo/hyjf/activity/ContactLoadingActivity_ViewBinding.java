/*
 * Connects ContactLoadingActivity's back area, title and timer text to views by id, and clears
 * them again on unbind. No listeners are involved, and unbinding twice throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class ContactLoadingActivity_ViewBinding implements Unbinder {
  private ContactLoadingActivity target;

  public ContactLoadingActivity_ViewBinding(ContactLoadingActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactLoadingActivity_ViewBinding(ContactLoadingActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactLoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.mTvTimer = null;
  }
}
