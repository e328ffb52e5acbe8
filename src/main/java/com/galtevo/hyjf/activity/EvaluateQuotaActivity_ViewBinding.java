/*
 * Fills the activity's annotated view fields with the views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup is required
 * and typed, so a missing id or a view of the wrong class fails while binding. unbind nulls all
 * nine fields and the target reference.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.MyGridView;

public class EvaluateQuotaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterward.
   */
  private EvaluateQuotaActivity target;

  public EvaluateQuotaActivity_ViewBinding(EvaluateQuotaActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateQuotaActivity_ViewBinding(EvaluateQuotaActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing or has the wrong
    // type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit_to_show, "field 'llCredit'", LinearLayout.class);
    target.btnLoan = Utils.findRequiredViewAsType(source, R.id.btn_to_loan, "field 'btnLoan'", Button.class);
    target.btnRepay = Utils.findRequiredViewAsType(source, R.id.btn_repay, "field 'btnRepay'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_to_apply, "field 'btnApply'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_recyclerView, "field 'mRecyclerView'", MyGridView.class);
    target.llMoreAuth = Utils.findRequiredViewAsType(source, R.id.ll_more_auth, "field 'llMoreAuth'", LinearLayout.class);
    target.flMoreAuth = Utils.findRequiredViewAsType(source, R.id.fl_more_content, "field 'flMoreAuth'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateQuotaActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llCredit = null;
    target.btnLoan = null;
    target.btnRepay = null;
    target.btnApply = null;
    target.mRecyclerView = null;
    target.llMoreAuth = null;
    target.flMoreAuth = null;
  }
}
