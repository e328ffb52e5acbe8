/*
 * Links the four @BindView fields of CustomTipDialog to their views by id, and can later clear
 * them again. The one-argument constructor searches the dialog window's decor view, so the
 * dialog's content view must already be set.
 */
package com.galtevo.hyjf.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class CustomTipDialog_ViewBinding implements Unbinder {
  private CustomTipDialog target;

  public CustomTipDialog_ViewBinding(CustomTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomTipDialog_ViewBinding(CustomTipDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name is
    // used in the error if the view is missing.
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
    target.btnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_dismiss, "field 'btnDismiss'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    CustomTipDialog target = this.target;
    // Clearing target before the fields are nulled makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null, so its methods must not be called again.
    target.tvTipTitle = null;
    target.tvTipContent = null;
    target.btnDismiss = null;
    target.btnConfirm = null;
  }
}
