package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class BankCardDetailsActivity_ViewBinding implements Unbinder {
  private BankCardDetailsActivity target;

  public BankCardDetailsActivity_ViewBinding(BankCardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankCardDetailsActivity_ViewBinding(final BankCardDetailsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.topImgRight = Utils.findRequiredViewAsType(source, R.id.top_img_right, "field 'topImgRight'", ImageView.class);
    target.tvRepayment = Utils.findRequiredViewAsType(source, R.id.tv_repayment, "field 'tvRepayment'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    BankCardDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.topImgRight = null;
    target.tvRepayment = null;
    target.tvCardId = null;
    target.tvBankName = null;
    target.ivPhoto = null;
  }
}
