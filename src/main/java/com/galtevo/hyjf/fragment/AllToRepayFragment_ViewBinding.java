/*
 * Connects AllToRepayFragment's recycler view, pull-to-refresh frame and empty-state layout to
 * views found under the given root, and releases them again on unbind. The constructor must
 * receive the inflated fragment view, because every lookup is required and throws if an id is
 * missing.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class AllToRepayFragment_ViewBinding implements Unbinder {
  private AllToRepayFragment target;

  public AllToRepayFragment_ViewBinding(final AllToRepayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_all_torepay, "field 'recyclerView'", RecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_all_torepay, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllToRepayFragment target = this.target;
    // target is set to null right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
    target.llEmpty = null;
  }
}
