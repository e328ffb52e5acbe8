/*
 * Connects the security settings screen's views to the fields of SecuritySettingActivity and sends
 * clicks on seven rows to its onViewClicked. The constructor looks up each view under source and
 * stores it on the target. For clickable rows it also keeps the View locally, so unbind can remove
 * that row's listener. unbind clears the target's fields and those listeners, and it may run only
 * once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the bindings as already cleared.
   */
  private SecuritySettingActivity target;

  /**
   * These keep the clickable views apart from the target's typed fields, so listeners can still be
   * detached after those fields are nulled.
   */
  private View outLoginView;
  private View changeLoginPswView;
  private View changeTradePswView;
  private View forgetTradePswView;
  private View tosetTradePswView;
  private View gesturePswView;
  private View cncellationView;

  /**
   * Uses the window's decor view as the lookup root, so it has to be called after setContentView
   * has inflated the layout.
   */
  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecuritySettingActivity_ViewBinding(final SecuritySettingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is not found under source or if the view is not of the given
    // class. The quoted text names the field in that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable rows are fetched untyped first, so the same reference can be cast into the field
    // and also receive the listener. The text names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.rl_out_login, "field 'rlOutLogin' and method 'onViewClicked'");
    target.rlOutLogin = Utils.castView(view, R.id.rl_out_login, "field 'rlOutLogin'", RelativeLayout.class);
    outLoginView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven rows share onViewClicked, so the activity has to tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_login_psw, "field 'rlChangeLoginPsw' and method 'onViewClicked'");
    target.rlChangeLoginPsw = Utils.castView(view, R.id.rl_change_login_psw, "field 'rlChangeLoginPsw'", RelativeLayout.class);
    changeLoginPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_trade_psw, "field 'rlChangeTradePsw' and method 'onViewClicked'");
    target.rlChangeTradePsw = Utils.castView(view, R.id.rl_change_trade_psw, "field 'rlChangeTradePsw'", RelativeLayout.class);
    changeTradePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_forget_trade_psw, "field 'rlForgetTradePsw' and method 'onViewClicked'");
    target.rlForgetTradePsw = Utils.castView(view, R.id.rl_forget_trade_psw, "field 'rlForgetTradePsw'", RelativeLayout.class);
    forgetTradePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toset_trade_psw, "field 'rlTosetTradePsw' and method 'onViewClicked'");
    target.rlTosetTradePsw = Utils.castView(view, R.id.rl_toset_trade_psw, "field 'rlTosetTradePsw'", RelativeLayout.class);
    tosetTradePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The gesture text is bound as a plain field with no listener. Its row, rlGesturePsw below, is
    // what takes the click.
    target.tvSetGesturePsw = Utils.findRequiredViewAsType(source, R.id.tv_set_gesture_psw, "field 'tvSetGesturePsw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gesture_psw, "field 'rlGesturePsw' and method 'onViewClicked'");
    target.rlGesturePsw = Utils.castView(view, R.id.rl_gesture_psw, "field 'rlGesturePsw'", RelativeLayout.class);
    gesturePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cncellation, "field 'rlCncellation' and method 'onViewClicked'");
    target.rlCncellation = Utils.castView(view, R.id.rl_cncellation, "field 'rlCncellation'", RelativeLayout.class);
    cncellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SecuritySettingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so code that runs after unbinding must not
    // touch them.
    target.llBack = null;
    target.tvTitle = null;
    target.rlOutLogin = null;
    target.rlChangeLoginPsw = null;
    target.rlChangeTradePsw = null;
    target.rlForgetTradePsw = null;
    target.rlTosetTradePsw = null;
    target.tvSetGesturePsw = null;
    target.rlGesturePsw = null;
    target.rlCncellation = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to
    // target.
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    changeLoginPswView.setOnClickListener(null);
    changeLoginPswView = null;
    changeTradePswView.setOnClickListener(null);
    changeTradePswView = null;
    forgetTradePswView.setOnClickListener(null);
    forgetTradePswView = null;
    tosetTradePswView.setOnClickListener(null);
    tosetTradePswView = null;
    gesturePswView.setOnClickListener(null);
    gesturePswView = null;
    cncellationView.setOnClickListener(null);
    cncellationView = null;
  }
}
