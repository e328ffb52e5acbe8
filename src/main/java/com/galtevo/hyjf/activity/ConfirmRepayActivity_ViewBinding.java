/*
 * Connects ConfirmRepayActivity's annotated view fields to the views with matching ids and sends
 * btn_sure clicks to onViewClicked. unbind undoes both steps, once per binding.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class ConfirmRepayActivity_ViewBinding implements Unbinder {
  private ConfirmRepayActivity target;

  private View btnSureView;

  public ConfirmRepayActivity_ViewBinding(ConfirmRepayActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmRepayActivity_ViewBinding(final ConfirmRepayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.tvShouldMoney = Utils.findRequiredViewAsType(source, R.id.tv_should_money, "field 'tvShouldMoney'", TextView.class);
    target.tvMinusRepay = Utils.findRequiredViewAsType(source, R.id.tv_minus_repay, "field 'tvMinusRepay'", TextView.class);
    // The button is looked up once, then cast for the field and kept in btnSureView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmRepayActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.lvListview = null;
    target.tvShouldMoney = null;
    target.tvMinusRepay = null;
    target.btnSure = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
