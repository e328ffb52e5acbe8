/*
 * Links the four @BindView fields of CustomDialogConfirmID to their views by id, and can later
 * clear them again. The one-argument constructor searches the dialog window's decor view, so the
 * dialog's content view must already be set.
 */
package com.galtevo.hyjf.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class CustomDialogConfirmID_ViewBinding implements Unbinder {
  private CustomDialogConfirmID target;

  public CustomDialogConfirmID_ViewBinding(CustomDialogConfirmID target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomDialogConfirmID_ViewBinding(CustomDialogConfirmID target, View source) {
    this.target = target;

    // The lookup finds the view by id and casts it to the given type. The quoted field name is
    // used in the error if the view is missing.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tvIdno'", TextView.class);
    target.returnFirst = Utils.findRequiredViewAsType(source, R.id.return_first, "field 'returnFirst'", Button.class);
    target.toSetTrade = Utils.findRequiredViewAsType(source, R.id.to_set_trade, "field 'toSetTrade'", Button.class);
  }

  @Override
  public void unbind() {
    CustomDialogConfirmID target = this.target;
    // Clearing target before the fields are nulled makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdno = null;
    target.returnFirst = null;
    target.toSetTrade = null;
  }
}
