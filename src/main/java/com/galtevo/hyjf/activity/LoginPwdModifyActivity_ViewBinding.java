package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.ClearEditText;

public class LoginPwdModifyActivity_ViewBinding implements Unbinder {
  private LoginPwdModifyActivity target;

  private View btnModifyView;
  private View ivSee1View;
  private View ivSee2View;

  public LoginPwdModifyActivity_ViewBinding(LoginPwdModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdModifyActivity_ViewBinding(final LoginPwdModifyActivity target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", ClearEditText.class);
    target.etSetPsw = Utils.findRequiredViewAsType(source, R.id.et_set_psw, "field 'etSetPsw'", ClearEditText.class);
    target.etConfirmPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_psw, "field 'etConfirmPsw'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see1, "field 'ivSee1' and method 'onViewClicked'");
    target.ivSee1 = Utils.castView(view, R.id.iv_see1, "field 'ivSee1'", ImageView.class);
    ivSee1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see2, "field 'ivSee2' and method 'onViewClicked'");
    target.ivSee2 = Utils.castView(view, R.id.iv_see2, "field 'ivSee2'", ImageView.class);
    ivSee2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPwdModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.etOldPsw = null;
    target.etSetPsw = null;
    target.etConfirmPsw = null;
    target.btnModify = null;
    target.ivSee1 = null;
    target.ivSee2 = null;

    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    ivSee1View.setOnClickListener(null);
    ivSee1View = null;
    ivSee2View.setOnClickListener(null);
    ivSee2View = null;
  }
}
