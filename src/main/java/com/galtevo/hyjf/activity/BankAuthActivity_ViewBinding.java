package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class BankAuthActivity_ViewBinding implements Unbinder {
  private BankAuthActivity target;

  private View btnNextView;
  private View ivPhoneExplainView;
  private View rlChoiceBankView;
  private View ivCameraBankView;
  private View tvAgreeProtocolView;
  private View btnGetVerifyCodeView;
  private View tvBankView;
  private View tvRecommendBankView;

  public BankAuthActivity_ViewBinding(BankAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankAuthActivity_ViewBinding(final BankAuthActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    btnGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_explain, "field 'ivPhoneExplain' and method 'onViewClicked'");
    target.ivPhoneExplain = Utils.castView(view, R.id.iv_phone_explain, "field 'ivPhoneExplain'", ImageView.class);
    ivPhoneExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_bank, "field 'ivCameraBank' and method 'onViewClicked'");
    target.ivCameraBank = Utils.castView(view, R.id.iv_camera_bank, "field 'ivCameraBank'", ImageView.class);
    ivCameraBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_bank, "field 'rlChoiceBank' and method 'onViewClicked'");
    target.rlChoiceBank = Utils.castView(view, R.id.rl_choice_bank, "field 'rlChoiceBank'", RelativeLayout.class);
    rlChoiceBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'cbAgree'", CheckBox.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onViewClicked'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_bank, "field 'tvRecommendBank' and method 'onViewClicked'");
    target.tvRecommendBank = Utils.castView(view, R.id.tv_recommend_bank, "field 'tvRecommendBank'", TextView.class);
    tvRecommendBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_protocol, "method 'onViewClicked'");
    tvAgreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etBankName = null;
    target.etBankNum = null;
    target.etVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.btnNext = null;
    target.llBack = null;
    target.ivPhoneExplain = null;
    target.ivCameraBank = null;
    target.rlChoiceBank = null;
    target.cbAgree = null;
    target.etPhoneNum = null;
    target.tvBank = null;
    target.tvRecommendBank = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivPhoneExplainView.setOnClickListener(null);
    ivPhoneExplainView = null;
    rlChoiceBankView.setOnClickListener(null);
    rlChoiceBankView = null;
    ivCameraBankView.setOnClickListener(null);
    ivCameraBankView = null;
    tvAgreeProtocolView.setOnClickListener(null);
    tvAgreeProtocolView = null;
    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
    tvRecommendBankView.setOnClickListener(null);
    tvRecommendBankView = null;
  }
}
