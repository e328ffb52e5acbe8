/*
 * Butter Knife view binding for EvaluateOverdueActivity that finds eight views by resource id and
 * writes them into the activity's package-visible fields, then nulls them on unbind. It uses the
 * same ids and field names as ContactResultActivity's binding, so both activities can bind against
 * a layout that provides these eight ids. The one-argument constructor reads the window's decor
 * view, so setContentView must run first; unbind can succeed only once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class EvaluateOverdueActivity_ViewBinding implements Unbinder {
  private EvaluateOverdueActivity target;

  public EvaluateOverdueActivity_ViewBinding(EvaluateOverdueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws, naming the quoted field, when an id is missing from the source
   * tree or its view is not the requested class.
   */
  public EvaluateOverdueActivity_ViewBinding(EvaluateOverdueActivity target, View source) {
    this.target = target;

    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'mTvErrorCode'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateOverdueActivity target = this.target;
    // Nulling target first makes any second unbind fail here rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mTvTitle = null;
    target.mIvImg = null;
    target.mTvStatus = null;
    target.mTvErrorCode = null;
    target.mTvMsg = null;
    target.mBtnNext = null;
    target.mLlView = null;
  }
}
