/*
 * Connects five views of the trade password entry screen to TradePwdSetActivity, including a
 * PayPwdEditText and a VirtualKeyboardView. It attaches no click listeners, so unbind only clears
 * those fields and the target.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.PayPwdEditText;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;

public class TradePwdSetActivity_ViewBinding implements Unbinder {
  private TradePwdSetActivity target;

  public TradePwdSetActivity_ViewBinding(TradePwdSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or its class differs, so the layout must contain all
   * five views with these types.
   */
  public TradePwdSetActivity_ViewBinding(TradePwdSetActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ppetInputPwd = Utils.findRequiredViewAsType(source, R.id.ppet_input_pwd, "field 'ppetInputPwd'", PayPwdEditText.class);
    target.InputKeyboard = Utils.findRequiredViewAsType(source, R.id.Input_keyboard, "field 'InputKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  public void unbind() {
    TradePwdSetActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.ppetInputPwd = null;
    target.InputKeyboard = null;
  }
}
