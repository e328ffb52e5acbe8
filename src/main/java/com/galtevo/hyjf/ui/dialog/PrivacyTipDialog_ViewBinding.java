/*
 * Binds the title, content and two button views of a PrivacyTipDialog into its fields by id, and
 * clears them on unbind; no click listeners are attached here, since the dialog sets its own in
 * initView.
 */
package com.galtevo.hyjf.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class PrivacyTipDialog_ViewBinding implements Unbinder {
  private PrivacyTipDialog target;

  public PrivacyTipDialog_ViewBinding(PrivacyTipDialog target) {
    // Searches the dialog window's decor view, so setContentView must have run first, as it does
    // in PrivacyTipDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyTipDialog_ViewBinding(PrivacyTipDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when its id is missing or has the wrong
    // view type.
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
    target.btnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_dismiss, "field 'btnDismiss'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    PrivacyTipDialog target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipTitle = null;
    target.tvTipContent = null;
    target.btnDismiss = null;
    target.btnConfirm = null;
  }
}
