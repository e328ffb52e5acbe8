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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View ivQuestionView;
  private View ivCameraBankView;
  private View rlChoiceBankView;
  private View btnGetVerifyCodeView;
  private View tvAgreeBankProtocolView;
  private View tvAgreeProtocolView;
  private View btCommitView;
  private View tvBankView;

  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onViewClicked'");
    target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    ivQuestionView = view;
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
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_choice_bank, "field 'rlChoiceBank' and method 'onViewClicked'");
    target.rlChoiceBank = Utils.castView(view, R.id.rl_choice_bank, "field 'rlChoiceBank'", RelativeLayout.class);
    rlChoiceBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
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
    target.verifyRl = Utils.findRequiredViewAsType(source, R.id.verifyRl, "field 'verifyRl'", RelativeLayout.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agree_bank_protocol, "field 'tvAgreeBankProtocol' and method 'onViewClicked'");
    target.tvAgreeBankProtocol = Utils.castView(view, R.id.tv_agree_bank_protocol, "field 'tvAgreeBankProtocol'", TextView.class);
    tvAgreeBankProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.andText = Utils.findRequiredViewAsType(source, R.id.and_text, "field 'andText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree_protocol, "field 'tvAgreeProtocol' and method 'onViewClicked'");
    target.tvAgreeProtocol = Utils.castView(view, R.id.tv_agree_protocol, "field 'tvAgreeProtocol'", TextView.class);
    tvAgreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onViewClicked'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQuestion = null;
    target.ivCameraBank = null;
    target.etBankName = null;
    target.rlChoiceBank = null;
    target.etBankNum = null;
    target.etPhoneNum = null;
    target.etVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.verifyRl = null;
    target.checkAgree = null;
    target.tvAgreeBankProtocol = null;
    target.andText = null;
    target.tvAgreeProtocol = null;
    target.btCommit = null;
    target.tvTitle = null;
    target.tvBank = null;
    target.llBack = null;

    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
    ivCameraBankView.setOnClickListener(null);
    ivCameraBankView = null;
    rlChoiceBankView.setOnClickListener(null);
    rlChoiceBankView = null;
    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
    tvAgreeBankProtocolView.setOnClickListener(null);
    tvAgreeBankProtocolView = null;
    tvAgreeProtocolView.setOnClickListener(null);
    tvAgreeProtocolView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
  }
}
