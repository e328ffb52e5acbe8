package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.ClearEditText;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View ivCodeImgView;
  private View tvPrivacyRevView;
  private View btnGetCodeView;
  private View tvAgreeRevView;
  private View btnRegisterView;

  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.cetMobileNum = Utils.findRequiredViewAsType(source, R.id.cet_mobile_num, "field 'cetMobileNum'", ClearEditText.class);
    target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cet_pwd, "field 'cetPwd'", ClearEditText.class);
    target.cetCode = Utils.findRequiredViewAsType(source, R.id.cet_code, "field 'cetCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_rev, "field 'tvPrivacyRev' and method 'onViewClicked'");
    target.tvPrivacyRev = Utils.castView(view, R.id.tv_privacy_rev, "field 'tvPrivacyRev'", TextView.class);
    tvPrivacyRevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_rev, "field 'tvAgreeRev' and method 'onViewClicked'");
    target.tvAgreeRev = Utils.castView(view, R.id.tv_agree_rev, "field 'tvAgreeRev'", TextView.class);
    tvAgreeRevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkAgreeRev = Utils.findRequiredViewAsType(source, R.id.check_agree_rev, "field 'checkAgreeRev'", CheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.mRlTuxingCode = Utils.findRequiredViewAsType(source, R.id.rl_tuxing_code, "field 'mRlTuxingCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_code_img, "field 'mIvCodeImg' and method 'onViewClicked'");
    target.mIvCodeImg = Utils.castView(view, R.id.iv_code_img, "field 'mIvCodeImg'", ImageView.class);
    ivCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCodeImg = Utils.findRequiredViewAsType(source, R.id.et_code_img, "field 'mEtCodeImg'", ClearEditText.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEtInviteCode'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetMobileNum = null;
    target.cetPwd = null;
    target.cetCode = null;
    target.btnGetCode = null;
    target.tvPrivacyRev = null;
    target.tvAgreeRev = null;
    target.btnRegister = null;
    target.checkAgreeRev = null;
    target.tvTitle = null;
    target.llBack = null;
    target.mRlTuxingCode = null;
    target.mIvCodeImg = null;
    target.mEtCodeImg = null;
    target.mEtInviteCode = null;

    ivCodeImgView.setOnClickListener(null);
    ivCodeImgView = null;
    tvPrivacyRevView.setOnClickListener(null);
    tvPrivacyRevView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvAgreeRevView.setOnClickListener(null);
    tvAgreeRevView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
