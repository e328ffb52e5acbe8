/*
 * Assigns HomeFragmentNew's view fields from views found by id under the given root, and clears
 * them again on unbind. findRequiredViewAsType fails when a view is absent or of another type,
 * naming the field in its message.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.SwipeRefreshLayoutCompat;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  private HomeFragmentNew target;

  public HomeFragmentNew_ViewBinding(HomeFragmentNew target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayoutCompat.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopImgMessage = Utils.findRequiredViewAsType(source, R.id.top_img_message, "field 'mTopImgMessage'", ImageView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragmentNew target = this.target;
    // unbind works once, because target is nulled right after this check; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshlayout = null;
    target.mTvTitle = null;
    target.mTopImgMessage = null;
    target.mRlTitle = null;
  }
}
