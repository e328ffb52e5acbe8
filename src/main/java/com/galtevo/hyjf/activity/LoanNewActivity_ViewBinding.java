/*
 * Binds LoanNewActivity's view fields to views found under a root view and routes clicks from
 * eleven views to the activity's single onViewClicked method. Each click view goes through the
 * same steps: find it once, cast it into the target's field when there is one, keep the raw view
 * in a local field, and attach a debouncing listener. unbind reverses this by nulling every target
 * field and detaching every stored listener, and a second call to unbind throws. The constructor
 * must run after the activity's layout is set, since every lookup is required and fails on a
 * missing id.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.MyGridView;

public class LoanNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private LoanNewActivity target;

  /**
   * These raw view references exist so unbind can detach the click listeners even after the
   * target's fields are nulled. For product1Rl and product2Rl they are the only references, since
   * those two have no target field.
   */
  private View btnLoanView;
  private View agreeMentView;
  private View etRepayTypeView;
  private View etBanksView;
  private View etWelfareView;
  private View rlBanksView;
  private View btnCodeView;
  private View tvRepayPlanView;
  private View productRlView;
  private View product1RlView;
  private View product2RlView;

  /**
   * Uses the window's decor view as the search root, so every id anywhere in the activity's
   * content can be found. The content view must already be set.
   */
  public LoanNewActivity_ViewBinding(LoanNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoanNewActivity_ViewBinding(LoanNewActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a LinearLayout. The quoted string only names
    // the field in that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoreBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvMoreBank'", TextView.class);
    View view;
    // The description names both the field and the method, so an error message shows which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.btn_loan, "field 'btnLoan' and method 'onViewClicked'");
    target.btnLoan = Utils.castView(view, R.id.btn_loan, "field 'btnLoan'", Button.class);
    btnLoanView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. A fast double tap on the loan button therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener forwards to this same method. The activity tells the sources apart
        // by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_protocol, "field 'agreeMent' and method 'onViewClicked'");
    target.agreeMent = Utils.castView(view, R.id.tv_agree_protocol, "field 'agreeMent'", TextView.class);
    agreeMentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at tv_loan_money must really be an EditText, even though the field is prefixed tv.
    // Otherwise the cast check throws here.
    target.tvLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_money, "field 'tvLoanMoney'", EditText.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvAvailableCredit = Utils.findRequiredViewAsType(source, R.id.tv_available_credit, "field 'tvAvailableCredit'", TextView.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    // Both grids must be MyGridView instances in the layout, or binding fails at this point.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", MyGridView.class);
    target.mGridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'mGridView2'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.et_repay_type, "field 'etRepayType' and method 'onViewClicked'");
    target.etRepayType = Utils.castView(view, R.id.et_repay_type, "field 'etRepayType'", EditText.class);
    etRepayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_bank_cards, "field 'etBanks' and method 'onViewClicked'");
    target.etBanks = Utils.castView(view, R.id.et_bank_cards, "field 'etBanks'", EditText.class);
    etBanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_welfare, "field 'etWelfare' and method 'onViewClicked'");
    target.etWelfare = Utils.castView(view, R.id.et_welfare, "field 'etWelfare'", EditText.class);
    etWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_cards, "field 'rlBanks' and method 'onViewClicked'");
    target.rlBanks = Utils.castView(view, R.id.rl_bank_cards, "field 'rlBanks'", RelativeLayout.class);
    rlBanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener are found and cast in a single call, and nothing is stored
    // for unbind except the target field.
    target.rlTotalFee = Utils.findRequiredViewAsType(source, R.id.rl_total_fee, "field 'rlTotalFee'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_get_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInterest = Utils.findRequiredViewAsType(source, R.id.et_total_interest, "field 'etInterest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_repay_plan, "field 'tvRepayPlan' and method 'onViewClicked'");
    target.tvRepayPlan = Utils.castView(view, R.id.tv_repay_plan, "field 'tvRepayPlan'", TextView.class);
    tvRepayPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.warmTip = Utils.findRequiredViewAsType(source, R.id.warmtip, "field 'warmTip'", TextView.class);
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.orderLl, "field 'orderLl'", LinearLayout.class);
    target.product1Ll = Utils.findRequiredViewAsType(source, R.id.product1Ll, "field 'product1Ll'", LinearLayout.class);
    target.product1NameTv = Utils.findRequiredViewAsType(source, R.id.product1NameTv, "field 'product1NameTv'", TextView.class);
    target.product1PriceTv = Utils.findRequiredViewAsType(source, R.id.product1PriceTv, "field 'product1PriceTv'", TextView.class);
    target.memoryTv = Utils.findRequiredViewAsType(source, R.id.memoryTv, "field 'memoryTv'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.modelTv, "field 'modelTv'", TextView.class);
    target.deviceCodeTv = Utils.findRequiredViewAsType(source, R.id.deviceCodeTv, "field 'deviceCodeTv'", TextView.class);
    target.product2Ll = Utils.findRequiredViewAsType(source, R.id.product2Ll, "field 'product2Ll'", LinearLayout.class);
    target.product2NameTv = Utils.findRequiredViewAsType(source, R.id.product2NameTv, "field 'product2NameTv'", TextView.class);
    target.product2PriceTv = Utils.findRequiredViewAsType(source, R.id.product2PriceTv, "field 'product2PriceTv'", TextView.class);
    target.memory2Tv = Utils.findRequiredViewAsType(source, R.id.memory2Tv, "field 'memory2Tv'", TextView.class);
    target.brand2Tv = Utils.findRequiredViewAsType(source, R.id.brand2Tv, "field 'brand2Tv'", TextView.class);
    target.model2Tv = Utils.findRequiredViewAsType(source, R.id.model2Tv, "field 'model2Tv'", TextView.class);
    target.device2CodeTv = Utils.findRequiredViewAsType(source, R.id.deviceCode2Tv, "field 'device2CodeTv'", TextView.class);
    // productRl is the only product row with both a field and a click route. The two rows below
    // have a click route only.
    view = Utils.findRequiredView(source, R.id.productRl, "field 'productRl' and method 'onViewClicked'");
    target.productRl = Utils.castView(view, R.id.productRl, "field 'productRl'", RelativeLayout.class);
    productRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.param2ListLl = Utils.findRequiredViewAsType(source, R.id.param2ListLl, "field 'param2ListLl'", LinearLayout.class);
    target.param1ListLl = Utils.findRequiredViewAsType(source, R.id.param1ListLl, "field 'param1ListLl'", LinearLayout.class);
    target.allProductIv = Utils.findRequiredViewAsType(source, R.id.allProductIv, "field 'allProductIv'", ImageView.class);
    target.priceRightIv = Utils.findRequiredViewAsType(source, R.id.priceRightIv, "field 'priceRightIv'", ImageView.class);
    target.priceRight2Iv = Utils.findRequiredViewAsType(source, R.id.priceRight2Iv, "field 'priceRight2Iv'", ImageView.class);
    // No target field is assigned. The description lists only the method, so errors for this id
    // mention only onViewClicked.
    view = Utils.findRequiredView(source, R.id.product1Rl, "method 'onViewClicked'");
    product1RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product2Rl, "method 'onViewClicked'");
    product2RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs the constructor's work in reverse: clears the target reference, nulls the view fields,
   * then detaches the listeners.
   */
  @Override
  public void unbind() {
    LoanNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails the check above instead of touching
    // views twice.
    this.target = null;

    // After this the activity holds no reference to the views, so it must not touch these fields
    // once unbind has run.
    target.llBack = null;
    target.tvTitle = null;
    target.tvMoreBank = null;
    target.btnLoan = null;
    target.agreeMent = null;
    target.tvLoanMoney = null;
    target.seekBar = null;
    target.tvAvailableCredit = null;
    target.checkAgree = null;
    target.mGridView = null;
    target.mGridView2 = null;
    target.etRepayType = null;
    target.etBanks = null;
    target.etWelfare = null;
    target.rlBanks = null;
    target.rlTotalFee = null;
    target.etCode = null;
    target.btnCode = null;
    target.etInterest = null;
    target.tvRepayPlan = null;
    target.tvTotalFee = null;
    target.warmTip = null;
    target.orderLl = null;
    target.product1Ll = null;
    target.product1NameTv = null;
    target.product1PriceTv = null;
    target.memoryTv = null;
    target.brandTv = null;
    target.modelTv = null;
    target.deviceCodeTv = null;
    target.product2Ll = null;
    target.product2NameTv = null;
    target.product2PriceTv = null;
    target.memory2Tv = null;
    target.brand2Tv = null;
    target.model2Tv = null;
    target.device2CodeTv = null;
    target.productRl = null;
    target.param2ListLl = null;
    target.param1ListLl = null;
    target.allProductIv = null;
    target.priceRightIv = null;
    target.priceRight2Iv = null;

    // Each anonymous listener captured the target activity. Removing the listener breaks the
    // view's reference back to it.
    btnLoanView.setOnClickListener(null);
    btnLoanView = null;
    agreeMentView.setOnClickListener(null);
    agreeMentView = null;
    etRepayTypeView.setOnClickListener(null);
    etRepayTypeView = null;
    etBanksView.setOnClickListener(null);
    etBanksView = null;
    etWelfareView.setOnClickListener(null);
    etWelfareView = null;
    rlBanksView.setOnClickListener(null);
    rlBanksView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    tvRepayPlanView.setOnClickListener(null);
    tvRepayPlanView = null;
    productRlView.setOnClickListener(null);
    productRlView = null;
    // The only place these two product rows lose their listeners, since the target has no field
    // for them.
    product1RlView.setOnClickListener(null);
    product1RlView = null;
    product2RlView.setOnClickListener(null);
    product2RlView = null;
  }
}
