/*
 * Connects the view fields of LoanRepayActivity to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup goes
 * through findRequiredViewAsType, which fails, naming the field, if the id is absent or the view
 * has another type. unbind nulls every bound field and forgets the target.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class LoanRepayActivity_ViewBinding implements Unbinder {
  private LoanRepayActivity target;

  public LoanRepayActivity_ViewBinding(LoanRepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoanRepayActivity_ViewBinding(LoanRepayActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalMoneyToRepay = Utils.findRequiredViewAsType(source, R.id.tv_total_money_to_repay, "field 'tvTotalMoneyToRepay'", TextView.class);
    target.tvOrginalInterest = Utils.findRequiredViewAsType(source, R.id.tv_orginal_interest, "field 'tvOrginalInterest'", TextView.class);
    target.llListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'llListTitle'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
  }

  @Override
  public void unbind() {
    LoanRepayActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvTotalMoneyToRepay = null;
    target.tvOrginalInterest = null;
    target.llListTitle = null;
    target.listView = null;
    target.tvTotalFee = null;
  }
}
