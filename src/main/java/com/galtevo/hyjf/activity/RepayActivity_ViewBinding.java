/*
 * Binds RepayActivity's title bar, the two radio buttons, the indicator and the ViewPager through
 * ButterKnife. The constructor looks each view up under the source view, and unbind nulls the same
 * fields once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.ViewPagerIndicator;

public class RepayActivity_ViewBinding implements Unbinder {
  private RepayActivity target;

  public RepayActivity_ViewBinding(RepayActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RepayActivity_ViewBinding(RepayActivity target, View source) {
    this.target = target;

    // Any id absent from the layout, or of the wrong type, throws here.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbReadyToRepay = Utils.findRequiredViewAsType(source, R.id.rb_ready_to_repay, "field 'rbReadyToRepay'", RadioButton.class);
    target.rbAllToRepay = Utils.findRequiredViewAsType(source, R.id.rb_all_to_repay, "field 'rbAllToRepay'", RadioButton.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.vpi_myloan, "field 'indicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_myloan, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RepayActivity target = this.target;
    // Repeating unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.rbReadyToRepay = null;
    target.rbAllToRepay = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
