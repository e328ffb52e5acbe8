/*
 * Connects TradePwdModifyActivity's view fields to the layout and routes clicks on the
 * forget-password link to onViewClicked. Each field is found by id and cast to its declared type,
 * failing at bind time if a view is missing or has another type. The link view is kept in a field
 * so unbind() can detach its listener as well as null every target field. unbind() runs at most
 * once; a second call throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.PayPwdEditText;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;

public class TradePwdModifyActivity_ViewBinding implements Unbinder {
  private TradePwdModifyActivity target;

  /**
   * Held only so unbind() can remove the click listener set on it.
   */
  private View modifyForgetPwdView;

  public TradePwdModifyActivity_ViewBinding(TradePwdModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradePwdModifyActivity_ViewBinding(final TradePwdModifyActivity target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.modifyTradeTip = Utils.findRequiredViewAsType(source, R.id.modify_trade_tip, "field 'modifyTradeTip'", TextView.class);
    target.ppetInputModify = Utils.findRequiredViewAsType(source, R.id.ppet_input_modify, "field 'ppetInputModify'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.modify_forget_pwd, "field 'modifyForgetPwd' and method 'onViewClicked'");
    target.modifyForgetPwd = Utils.castView(view, R.id.modify_forget_pwd, "field 'modifyForgetPwd'", TextView.class);
    modifyForgetPwdView = view;
    // DebouncingOnClickListener passes a click on to doClick but ignores rapid repeats, so a quick
    // double tap opens TradePwdForgetActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vkKeyBoard = Utils.findRequiredViewAsType(source, R.id.changing_keyboard, "field 'vkKeyBoard'", VirtualKeyboardView.class);
  }

  @Override
  public void unbind() {
    TradePwdModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.modifyTradeTip = null;
    target.ppetInputModify = null;
    target.modifyForgetPwd = null;
    target.vkKeyBoard = null;

    // Detaching the listener stops a late click from calling onViewClicked on the cleared target.
    modifyForgetPwdView.setOnClickListener(null);
    modifyForgetPwdView = null;
  }
}
