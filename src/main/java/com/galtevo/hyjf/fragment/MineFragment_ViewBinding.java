/*
 * Wires MineFragment's profile views and clickable rows to the fragment. Each row is found under
 * the root view, stored in a field when the fragment has one, and given a click listener that
 * forwards the clicked view to target.onViewClicked. Every row shares that one method, so
 * onViewClicked must tell the rows apart by the view it receives, typically by its id. The binding
 * keeps its own reference to each clickable view, so unbind can remove the listeners even after it
 * has nulled the fragment's fields.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These are the views that received listeners, kept here so unbind can detach them;
   * rlMyMonthbillView has no matching field on the fragment.
   */
  private View rlCreditAuthView;
  private View rlMyBorrowView;
  private View rlBankCenterView;
  private View rlMessageCenterView;
  private View tvServicePhoneView;
  private View rlWelfareView;
  private View rlMyMonthbillView;
  private View rlUserMsgView;
  private View rlActivityZoneView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The view is fetched once with findRequiredView and then cast, so the field and the listener
    // refer to the same object. The lookup throws if the id is missing, and the cast throws if the
    // view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_activity_zone, "field 'rlActivity' and method 'onViewClicked'");
    target.rlActivity = Utils.castView(view, R.id.rl_activity_zone, "field 'rlActivity'", RelativeLayout.class);
    rlActivityZoneView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself through a post to the
    // main thread, so a rapid double tap normally reaches onViewClicked once. The anonymous
    // listener holds target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no clicks go straight into their fields through findRequiredViewAsType.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack_theme = Utils.findRequiredViewAsType(source, R.id.rl_back_theme, "field 'rlBack_theme'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_message_center, "field 'rlMessageCenter' and method 'onViewClicked'");
    target.rlMessageCenter = Utils.castView(view, R.id.rl_message_center, "field 'rlMessageCenter'", RelativeLayout.class);
    rlMessageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tvReal'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_credit_auth, "field 'rlCreditAuth' and method 'onViewClicked'");
    target.rlCreditAuth = Utils.castView(view, R.id.rl_credit_auth, "field 'rlCreditAuth'", RelativeLayout.class);
    rlCreditAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_center, "field 'rlBankCenter' and method 'onViewClicked'");
    target.rlBankCenter = Utils.castView(view, R.id.rl_bank_center, "field 'rlBankCenter'", RelativeLayout.class);
    rlBankCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_borrow, "field 'rlMyBorrow' and method 'onViewClicked'");
    target.rlMyBorrow = Utils.castView(view, R.id.rl_my_borrow, "field 'rlMyBorrow'", RelativeLayout.class);
    rlMyBorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_welfare, "field 'rlWelfare' and method 'onViewClicked'");
    target.rlWelfare = Utils.castView(view, R.id.rl_welfare, "field 'rlWelfare'", RelativeLayout.class);
    rlWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_msg, "field 'rlUserMsg' and method 'onViewClicked'");
    target.rlUserMsg = Utils.castView(view, R.id.rl_user_msg, "field 'rlUserMsg'", RelativeLayout.class);
    rlUserMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvServicePhone is a TextView rather than a RelativeLayout, yet it shares the same click
    // handler as the rows.
    view = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'tvServicePhone' and method 'onViewClicked'");
    target.tvServicePhone = Utils.castView(view, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    tvServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_my_monthbill gets only a listener and no fragment field, so its error label names just
    // the method.
    view = Utils.findRequiredView(source, R.id.rl_my_monthbill, "method 'onViewClicked'");
    rlMyMonthbillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a second unbind throws at the check above instead
    // of reaching the null views below.
    this.target = null;

    // After this block the fragment's view fields are null, and its code must not read them once
    // unbinding has happened.
    target.rlActivity = null;
    target.ivPhoto = null;
    target.tvTitle = null;
    target.rlBack_theme = null;
    target.rlMessageCenter = null;
    target.tvPhone = null;
    target.tvReal = null;
    target.tvLine = null;
    target.rlCreditAuth = null;
    target.rlBankCenter = null;
    target.rlMyBorrow = null;
    target.rlWelfare = null;
    target.rlUserMsg = null;
    target.tvServicePhone = null;

    // Clearing each listener breaks the reference from the view to the fragment that the anonymous
    // listeners hold. The order of these pairs does not matter, but every view must be non-null,
    // which the constructor guarantees.
    rlCreditAuthView.setOnClickListener(null);
    rlCreditAuthView = null;
    rlMyBorrowView.setOnClickListener(null);
    rlMyBorrowView = null;
    rlBankCenterView.setOnClickListener(null);
    rlBankCenterView = null;
    rlMessageCenterView.setOnClickListener(null);
    rlMessageCenterView = null;
    tvServicePhoneView.setOnClickListener(null);
    tvServicePhoneView = null;
    rlWelfareView.setOnClickListener(null);
    rlWelfareView = null;
    rlMyMonthbillView.setOnClickListener(null);
    rlMyMonthbillView = null;
    rlUserMsgView.setOnClickListener(null);
    rlUserMsgView = null;
    rlActivityZoneView.setOnClickListener(null);
    rlActivityZoneView = null;
  }
}
