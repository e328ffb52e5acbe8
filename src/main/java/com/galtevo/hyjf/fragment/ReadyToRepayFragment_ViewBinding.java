/*
 * Binds three views of ReadyToRepayFragment by id: the list, its pull-to-refresh container and the
 * empty-state layout. It attaches no click handlers. `unbind` nulls the three fields and may run
 * only once.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galtevo.hyjf.R;

public class ReadyToRepayFragment_ViewBinding implements Unbinder {
  private ReadyToRepayFragment target;

  public ReadyToRepayFragment_ViewBinding(ReadyToRepayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_all_ready_torepay, "field 'recyclerView'", RecyclerView.class);
    // The typed lookup checks that the view under this id is a PtrClassicFrameLayout and throws on
    // a missing id or a wrong type.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_ready_torepay, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadyToRepayFragment target = this.target;
    // After the first `unbind` this field is null, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
    target.llEmpty = null;
  }
}
