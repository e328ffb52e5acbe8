package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class PayChannelActivity_ViewBinding implements Unbinder {
  private PayChannelActivity target;

  public PayChannelActivity_ViewBinding(PayChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayChannelActivity_ViewBinding(final PayChannelActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvRepayMoney = Utils.findRequiredViewAsType(source, R.id.tv_repay_money, "field 'tvRepayMoney'", TextView.class);
    target.llRepayChannel = Utils.findRequiredViewAsType(source, R.id.ll_repay_channel, "field 'llRepayChannel'", LinearLayout.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    PayChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.tvRepayMoney = null;
    target.llRepayChannel = null;
    target.btnSure = null;
  }
}
