/*
 * ButterKnife binding for WelfareNouseFragment: the constructor looks up the RecyclerView and the
 * empty-state layout in the inflated view and stores them in the fragment's fields. unbind nulls
 * those fields and may run only once.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class WelfareNouseFragment_ViewBinding implements Unbinder {
  private WelfareNouseFragment target;

  @UiThread
  public WelfareNouseFragment_ViewBinding(WelfareNouseFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from the view or the view has another type, so a layout change
    // breaks this binding at once.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.rl_no_welfare02, "field 'llNoRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareNouseFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNoRecord = null;
  }
}
