/*
 * Connects the authorization screen's text fields, bank number input, camera icon and next button
 * to ZhimaxyAuthActivity. It sends clicks on the camera icon and the next button to the activity's
 * onViewClicked. unbind clears the fields, detaches both listeners and may run only once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class ZhimaxyAuthActivity_ViewBinding implements Unbinder {
  private ZhimaxyAuthActivity target;

  private View ivCameraView;
  private View btnNextView;

  /**
   * The lookup root is the decor view, so this needs the content view to be set first.
   */
  public ZhimaxyAuthActivity_ViewBinding(ZhimaxyAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhimaxyAuthActivity_ViewBinding(final ZhimaxyAuthActivity target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // etBankNum is bound as a plain EditText, with no click handling.
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    // The camera icon and the next button share onViewClicked, so the activity tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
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
  }

  @Override
  public void unbind() {
    ZhimaxyAuthActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvPhone = null;
    target.etBankNum = null;
    target.ivCamera = null;
    target.btnNext = null;

    // The kept View references let the listeners be removed after the typed fields on the target
    // have been nulled.
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
