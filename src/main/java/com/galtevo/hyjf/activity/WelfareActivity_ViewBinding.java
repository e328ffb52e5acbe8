/*
 * Fills WelfareActivity's seven view fields from its layout by id and clears them again in unbind.
 * Each lookup throws when the id is missing or the view has another type. No listeners are set
 * here, so unbind only nulls fields. unbind may run once; a second call throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.ViewPagerIndicator;

public class WelfareActivity_ViewBinding implements Unbinder {
  private WelfareActivity target;

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required; the quoted text names the field in the error thrown when a lookup
   * fails.
   */
  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.top_img_question, "field 'ivQuestion'", ImageView.class);
    target.rbUseful = Utils.findRequiredViewAsType(source, R.id.rb_useful, "field 'rbUseful'", RadioButton.class);
    target.rbNoUse = Utils.findRequiredViewAsType(source, R.id.rb_no_use, "field 'rbNoUse'", RadioButton.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.vpi_myWelfare, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_myWelfare, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.ivQuestion = null;
    target.rbUseful = null;
    target.rbNoUse = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
