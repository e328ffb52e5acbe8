/*
 * Connects the back bar, title, progress bar and a container layout of ZhimaWebviewActivity to its
 * fields, with no listeners. unbind clears them once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class ZhimaWebviewActivity_ViewBinding implements Unbinder {
  private ZhimaWebviewActivity target;

  public ZhimaWebviewActivity_ViewBinding(ZhimaWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhimaWebviewActivity_ViewBinding(ZhimaWebviewActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The id pb_progress fills the field progressBar, and that view must be a ProgressBar or the
    // lookup throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    // llZhima must be a LinearLayout, or the lookup throws.
    target.llZhima = Utils.findRequiredViewAsType(source, R.id.ll_zhima, "field 'llZhima'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhimaWebviewActivity target = this.target;
    // A repeated unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.llZhima = null;
  }
}
