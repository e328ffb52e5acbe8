/*
 * Wires RepaymentDetailsActivity's fields to views looked up by id under a root view. Clicks on
 * eight of these views go to the activity's single onViewClicked method, which receives the
 * clicked View to tell them apart. Each clickable view is also stored in a private field here so
 * that unbind can detach its listener. unbind then nulls every activity field and those stored
 * views. A lookup throws if a view is missing or has the wrong type, and the quoted field
 * description appears in the error message.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class RepaymentDetailsActivity_ViewBinding implements Unbinder {
  private RepaymentDetailsActivity target;

  /**
   * This field and the seven below hold the views that received click listeners. unbind clears the
   * activity's own fields first, so it needs these references to remove the listeners.
   */
  private View tvBankCardView;

  private View tvContractView;

  private View tvRepayPlanView;

  private View tvRepayRecordView;

  private View llSwitchOnOffView;

  private View btnSureView;

  private View btntiqianView;

  private View tvCheckShowDateContractView;

  /**
   * The decor view as root means ids are searched across the whole window content. setContentView
   * must therefore have run before this constructor, or the required lookups throw.
   */
  public RepaymentDetailsActivity_ViewBinding(RepaymentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call it directly, not through
   * this.target.
   */
  public RepaymentDetailsActivity_ViewBinding(final RepaymentDetailsActivity target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view. It stores the untyped lookup result so that
    // the view can be both cast into the activity field and kept locally.
    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topImgRight = Utils.findRequiredViewAsType(source, R.id.top_img_right, "field 'topImgRight'", ImageView.class);
    target.tvLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_money, "field 'tvLoanMoney'", TextView.class);
    target.tvBizName = Utils.findRequiredViewAsType(source, R.id.tv_biz_name, "field 'tvBizName'", TextView.class);
    target.tvContractCode = Utils.findRequiredViewAsType(source, R.id.tv_contract_code, "field 'tvContractCode'", TextView.class);
    target.tvLoanDate = Utils.findRequiredViewAsType(source, R.id.tv_loan_date, "field 'tvLoanDate'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports that the
    // click binding is affected too.
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard' and method 'onViewClicked'");
    target.tvBankCard = Utils.castView(view, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    tvBankCardView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepayType = Utils.findRequiredViewAsType(source, R.id.tv_repay_type, "field 'tvRepayType'", TextView.class);
    target.tvContractStatus = Utils.findRequiredViewAsType(source, R.id.tv_contract_status, "field 'tvContractStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onViewClicked'");
    target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
    tvContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repay_plan, "field 'tvRepayPlan' and method 'onViewClicked'");
    target.tvRepayPlan = Utils.castView(view, R.id.tv_repay_plan, "field 'tvRepayPlan'", TextView.class);
    tvRepayPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repay_record, "field 'tvRepayRecord' and method 'onViewClicked'");
    target.tvRepayRecord = Utils.castView(view, R.id.tv_repay_record, "field 'tvRepayRecord'", TextView.class);
    tvRepayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain display fields from here to llLastRepay get no listener, so they need no stored
    // copy and unbind only nulls them.
    target.tvHadRepayTitle = Utils.findRequiredViewAsType(source, R.id.tv_had_repay_title, "field 'tvHadRepayTitle'", TextView.class);
    target.tvHaveRepay = Utils.findRequiredViewAsType(source, R.id.tv_had_repay, "field 'tvHaveRepay'", TextView.class);
    target.tvLastRepayTitle = Utils.findRequiredViewAsType(source, R.id.tv_last_repay_title, "field 'tvLastRepayTitle'", TextView.class);
    target.tvLastRepay = Utils.findRequiredViewAsType(source, R.id.tv_last_repay, "field 'tvLastRepay'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_arr_right, "field 'ivImage'", ImageView.class);
    target.llRepayPlanList = Utils.findRequiredViewAsType(source, R.id.ll_repay_plan_list, "field 'llRepayPlanList'", LinearLayout.class);
    // viewLine is declared as a plain View, so findRequiredView is used with no type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llLastRepay = Utils.findRequiredViewAsType(source, R.id.ll_last_repay, "field 'llLastRepay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_switch_onoff, "field 'llSwitchOnOff' and method 'onViewClicked'");
    target.llSwitchOnOff = Utils.castView(view, R.id.ll_switch_onoff, "field 'llSwitchOnOff'", LinearLayout.class);
    llSwitchOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tiqian, "field 'btntiqian' and method 'onViewClicked'");
    target.btntiqian = Utils.castView(view, R.id.btn_tiqian, "field 'btntiqian'", Button.class);
    btntiqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four RelativeLayouts and the three TextViews after them are display-only.
    target.rlShowDateMoney = Utils.findRequiredViewAsType(source, R.id.show_date_money_rl, "field 'rlShowDateMoney'", RelativeLayout.class);
    target.rlShowDateContractCode = Utils.findRequiredViewAsType(source, R.id.show_date_code_rl, "field 'rlShowDateContractCode'", RelativeLayout.class);
    target.rlShowDate = Utils.findRequiredViewAsType(source, R.id.show_date_rl, "field 'rlShowDate'", RelativeLayout.class);
    target.rlShowDateContract = Utils.findRequiredViewAsType(source, R.id.show_date_contract_rl, "field 'rlShowDateContract'", RelativeLayout.class);
    target.tvShowDateMoney = Utils.findRequiredViewAsType(source, R.id.tv_show_date_money, "field 'tvShowDateMoney'", TextView.class);
    target.tvShowDateContractCode = Utils.findRequiredViewAsType(source, R.id.tv_show_date_contract_code, "field 'tvShowDateContractCode'", TextView.class);
    target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tvShowDate'", TextView.class);
    // The last clickable view; its stored reference is released last in unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_show_date_contract, "field 'tvCheckShowDateContract' and method 'onViewClicked'");
    target.tvCheckShowDateContract = Utils.castView(view, R.id.tv_check_show_date_contract, "field 'tvCheckShowDateContract'", TextView.class);
    tvCheckShowDateContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all bindings so the activity's views can be collected after the screen is destroyed.
   */
  @Override
  public void unbind() {
    RepaymentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is nulled before any other work, so a repeated call fails the check above even
    // if this call throws partway through.
    this.target = null;

    // After this block the activity's view fields are null, and any code that reads them
    // afterwards gets a NullPointerException.
    target.llBack = null;
    target.tvTitle = null;
    target.topImgRight = null;
    target.tvLoanMoney = null;
    target.tvBizName = null;
    target.tvContractCode = null;
    target.tvLoanDate = null;
    target.tvBankCard = null;
    target.tvRepayType = null;
    target.tvContractStatus = null;
    target.tvContract = null;
    target.tvRepayPlan = null;
    target.tvRepayRecord = null;
    target.tvHadRepayTitle = null;
    target.tvHaveRepay = null;
    target.tvLastRepayTitle = null;
    target.tvLastRepay = null;
    target.ivImage = null;
    target.llRepayPlanList = null;
    target.viewLine = null;
    target.llLastRepay = null;
    target.llSwitchOnOff = null;
    target.btnSure = null;
    target.btntiqian = null;
    target.rlShowDateMoney = null;
    target.rlShowDateContractCode = null;
    target.rlShowDate = null;
    target.rlShowDateContract = null;
    target.tvShowDateMoney = null;
    target.tvShowDateContractCode = null;
    target.tvShowDate = null;
    target.tvCheckShowDateContract = null;

    // Removing each listener drops the anonymous object that captured the activity, so the views
    // no longer keep the activity reachable. These calls must come after the checks above, because
    // the stored views are only valid while the binding is live.
    tvBankCardView.setOnClickListener(null);
    tvBankCardView = null;
    tvContractView.setOnClickListener(null);
    tvContractView = null;
    tvRepayPlanView.setOnClickListener(null);
    tvRepayPlanView = null;
    tvRepayRecordView.setOnClickListener(null);
    tvRepayRecordView = null;
    llSwitchOnOffView.setOnClickListener(null);
    llSwitchOnOffView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btntiqianView.setOnClickListener(null);
    btntiqianView = null;
    tvCheckShowDateContractView.setOnClickListener(null);
    tvCheckShowDateContractView = null;
  }
}
