/*
 * Binds the twelve views HomeFragment uses from the supplied root view into the fragment's fields:
 * the SwipeRefreshLayoutCompat, the message icon, the title, the Banner and the advertise,
 * evaluate, guide, product and auth rows. Each field must be declared with a type the found view
 * can be assigned to, because findRequiredViewAsType casts to the class it is given. unbind may
 * run exactly once, and afterwards every bound field is null, so fragment code that runs after
 * unbinding must not touch them.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.SwipeRefreshLayoutCompat;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class; the quoted text only labels that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_fragment, "field 'refreshLayout'", SwipeRefreshLayoutCompat.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.top_img_message, "field 'ivMessage'", ImageView.class);
    target.rlBack_theme = Utils.findRequiredViewAsType(source, R.id.rl_back_theme, "field 'rlBack_theme'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llAdvertise = Utils.findRequiredViewAsType(source, R.id.ll_advertise, "field 'llAdvertise'", LinearLayout.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llEvaluate2 = Utils.findRequiredViewAsType(source, R.id.ll_evaluate2, "field 'llEvaluate2'", LinearLayout.class);
    target.llAppGuide = Utils.findRequiredViewAsType(source, R.id.ll_app_guide, "field 'llAppGuide'", LinearLayout.class);
    target.llProDes = Utils.findRequiredViewAsType(source, R.id.ll_product_des, "field 'llProDes'", LinearLayout.class);
    target.llMoreAuth = Utils.findRequiredViewAsType(source, R.id.ll_more_auth, "field 'llMoreAuth'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind fails here instead of quietly clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivMessage = null;
    target.rlBack_theme = null;
    target.tvTitle = null;
    target.banner = null;
    target.llAdvertise = null;
    target.llEvaluate = null;
    target.llEvaluate2 = null;
    target.llAppGuide = null;
    target.llProDes = null;
    target.llMoreAuth = null;
    target.tvLine = null;
  }
}
