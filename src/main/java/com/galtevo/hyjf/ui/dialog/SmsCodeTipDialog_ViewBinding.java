/*
 * Fills SmsCodeTipDialog's annotated view fields by looking up each id in a root view and casting
 * it, and clears them again in unbind. ButterKnife.bind(this) in the dialog reaches the
 * one-argument constructor.
 */
package com.galtevo.hyjf.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class SmsCodeTipDialog_ViewBinding implements Unbinder {
  private SmsCodeTipDialog target;

  public SmsCodeTipDialog_ViewBinding(SmsCodeTipDialog target) {
    // With no root given, the dialog window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SmsCodeTipDialog_ViewBinding(SmsCodeTipDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_smscode_title, "field 'tvTipTitle'", TextView.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_smscode_content, "field 'tvTipContent'", TextView.class);
    target.btnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_smscode_dismiss, "field 'btnDismiss'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_smscode_confirm, "field 'btnConfirm'", Button.class);
    target.btnSmsCode = Utils.findRequiredViewAsType(source, R.id.btn_smscode, "field 'btnSmsCode'", Button.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsCodeTipDialog target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipTitle = null;
    target.tvTipContent = null;
    target.btnDismiss = null;
    target.btnConfirm = null;
    target.btnSmsCode = null;
    target.tvCode = null;
  }
}
