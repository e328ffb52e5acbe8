/*
 * ButterKnife binding for WelfareUsefulFragment: the constructor fills the fragment's four view
 * fields from the inflated layout, and unbind sets them back to null. ButterKnife.bind in
 * onCreateView returns this object as the fragment's Unbinder, which onDestroyView calls once.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class WelfareUsefulFragment_ViewBinding implements Unbinder {
  private WelfareUsefulFragment target;

  @UiThread
  public WelfareUsefulFragment_ViewBinding(WelfareUsefulFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so the layout
    // must contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.getWelfare = Utils.findRequiredViewAsType(source, R.id.get_welfare, "field 'getWelfare'", Button.class);
    target.rlNoWelfare = Utils.findRequiredViewAsType(source, R.id.rl_no_welfare01, "field 'rlNoWelfare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareUsefulFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed views, so nothing may use them after
    // onDestroyView.
    target.recyclerView = null;
    target.tvText = null;
    target.getWelfare = null;
    target.rlNoWelfare = null;
  }
}
