package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class LoanRepayActivity2_ViewBinding implements Unbinder {
  private LoanRepayActivity2 target;

  public LoanRepayActivity2_ViewBinding(LoanRepayActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoanRepayActivity2_ViewBinding(final LoanRepayActivity2 target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalMoneyToRepay = Utils.findRequiredViewAsType(source, R.id.tv_total_money_to_repay, "field 'tvTotalMoneyToRepay'", TextView.class);
    target.tvOrginalInterest = Utils.findRequiredViewAsType(source, R.id.tv_orginal_interest, "field 'tvOrginalInterest'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.rlShowDateTip = Utils.findRequiredViewAsType(source, R.id.show_date_tip_rl, "field 'rlShowDateTip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoanRepayActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvTotalMoneyToRepay = null;
    target.tvOrginalInterest = null;
    target.listview = null;
    target.tvTotalFee = null;
    target.rlShowDateTip = null;
  }
}
