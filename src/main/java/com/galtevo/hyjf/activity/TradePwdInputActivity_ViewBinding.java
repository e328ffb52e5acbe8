/*
 * Connects TradePwdInputActivity's view fields to the views in a layout and later disconnects
 * them. Each field is looked up by id under the source view and cast to its declared type.
 * Utils.findRequiredViewAsType fails at bind time if a view is missing or has another type.
 * unbind() clears every field and may run only once.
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

public class TradePwdInputActivity_ViewBinding implements Unbinder {
  private TradePwdInputActivity target;

  public TradePwdInputActivity_ViewBinding(TradePwdInputActivity target) {
    // With no source given, lookups search the whole window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public TradePwdInputActivity_ViewBinding(TradePwdInputActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ppetInputPwd = Utils.findRequiredViewAsType(source, R.id.ppet_input_pwd, "field 'ppetInputPwd'", PayPwdEditText.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.modify_forget_pwd_input, "field 'tvForget'", TextView.class);
    target.vkKeyBoard = Utils.findRequiredViewAsType(source, R.id.Input_keyboard, "field 'vkKeyBoard'", VirtualKeyboardView.class);
  }

  @Override
  public void unbind() {
    TradePwdInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind() hits the check above and throws.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.ppetInputPwd = null;
    target.tvForget = null;
    target.vkKeyBoard = null;
  }
}
