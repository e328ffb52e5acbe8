/*
 * Connects the forget-trade-password screen to TradePwdForgetActivity. It sets its labels and its
 * two ClearEditText inputs onto the activity's fields. Clicks on the get-code and commit buttons
 * go to the activity's onViewClicked. unbind reverses this once, clearing the fields and detaching
 * both listeners.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.ClearEditText;

public class TradePwdForgetActivity_ViewBinding implements Unbinder {
  private TradePwdForgetActivity target;

  private View getCodeView;
  private View commitView;

  /**
   * The decor view is the lookup root, so the content view must already be set.
   */
  public TradePwdForgetActivity_ViewBinding(TradePwdForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradePwdForgetActivity_ViewBinding(final TradePwdForgetActivity target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // Both buttons share onViewClicked, so the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'onViewClicked'");
    target.btGetCode = Utils.castView(view, R.id.bt_get_code, "field 'btGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etCode and etIdCard must be ClearEditText in the layout. Otherwise the cast fails with an
    // error that names the field.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TradePwdForgetActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvUpdate = null;
    target.tv1 = null;
    target.btGetCode = null;
    target.etCode = null;
    target.tv2 = null;
    target.etIdCard = null;
    target.btCommit = null;

    // Listeners are removed through the kept View references, because the button fields on the
    // target were nulled above.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
