/*
 * Binds the eight views of `YYSResultActivity` to its fields by resource id, and clears them again
 * on `unbind`.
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

public class YYSResultActivity_ViewBinding implements Unbinder {
  private YYSResultActivity target;

  public YYSResultActivity_ViewBinding(YYSResultActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public YYSResultActivity_ViewBinding(YYSResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so a layout
    // mismatch shows up as soon as the activity binds. The field names in the messages are the
    // ones reported.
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
    YYSResultActivity target = this.target;
    // Calling `unbind` a second time throws, because the target reference was already cleared on
    // the first call. The fields below are all nulled, so the activity no longer holds its views
    // after unbinding.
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
