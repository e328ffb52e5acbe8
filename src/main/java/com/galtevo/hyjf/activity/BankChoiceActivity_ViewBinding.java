package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class BankChoiceActivity_ViewBinding implements Unbinder {
  private BankChoiceActivity target;

  public BankChoiceActivity_ViewBinding(BankChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankChoiceActivity_ViewBinding(final BankChoiceActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  public void unbind() {
    BankChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.lvListview = null;
  }
}
