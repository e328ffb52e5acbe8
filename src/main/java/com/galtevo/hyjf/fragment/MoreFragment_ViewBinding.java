/*
 * Wires MoreFragment to its inflated layout. The constructor looks up each required view under
 * `source`, stores the typed views in the fragment's fields and attaches a debounced click
 * listener to seven rows. All seven listeners forward the clicked view to the one
 * `target.onViewClicked` handler. `unbind` reverses this: it nulls the fragment's fields, detaches
 * every listener and drops its own references, and it may be called only once after construction.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Held so `unbind` can clear the fragment's fields; it is set to null by `unbind`, which marks
   * the bindings as cleared.
   */
  private MoreFragment target;

  /**
   * Each of these View fields keeps a clickable row so `unbind` can detach its listener. The rows
   * are kept here as well as on the fragment so this works without relying on the fragment's
   * fields.
   */
  private View mSettingView;

  private View mSystemView;

  private View rlAboutMeView;

  private View rlToEvaluateView;

  private View rlWeixingPublicView;

  private View rlVersionNameView;

  /**
   * The privacy row has no matching field on the fragment, so this is the only reference the
   * binding keeps to it.
   */
  private View privacySetting;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, naming the field in its message, so a layout without
    // any of these views fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The row is found once as a plain View and then cast, so the same instance becomes both the
    // fragment's typed field and the holder of the listener.
    view = Utils.findRequiredView(source, R.id.rl_security_setting, "field 'mSetting' and method 'onViewClicked'");
    target.mSetting = Utils.castView(view, R.id.rl_security_setting, "field 'mSetting'", RelativeLayout.class);
    mSettingView = view;
    // The debouncing listener ignores a rapid repeat tap on the row, so `onViewClicked` does not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_check, "field 'mSystem' and method 'onViewClicked'");
    target.mSystem = Utils.castView(view, R.id.rl_system_check, "field 'mSystem'", RelativeLayout.class);
    mSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_me, "field 'rlAboutMe' and method 'onViewClicked'");
    target.rlAboutMe = Utils.castView(view, R.id.rl_about_me, "field 'rlAboutMe'", RelativeLayout.class);
    rlAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_evaluate, "field 'rlToEvaluate' and method 'onViewClicked'");
    target.rlToEvaluate = Utils.castView(view, R.id.rl_to_evaluate, "field 'rlToEvaluate'", RelativeLayout.class);
    rlToEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixing_public, "field 'rlWeixingPublic' and method 'onViewClicked'");
    target.rlWeixingPublic = Utils.castView(view, R.id.rl_weixing_public, "field 'rlWeixingPublic'", RelativeLayout.class);
    rlWeixingPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two text views are bound only for display and get no listener, so `unbind` only has to
    // null them.
    target.tvWeixinPublic = Utils.findRequiredViewAsType(source, R.id.tv_weixin_public, "field 'tvWeixinPublic'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version_name, "field 'rlVersionName' and method 'onViewClicked'");
    target.rlVersionName = Utils.castView(view, R.id.rl_version_name, "field 'rlVersionName'", RelativeLayout.class);
    rlVersionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row is looked up only for its click, so it is not cast to a type and no field on the
    // fragment is set.
    view = Utils.findRequiredView(source, R.id.rl_privacy_setting, "method 'onViewClicked'");
    privacySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying `target` to a local variable lets the method null the field first, so a second call
    // reaches the check and throws.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSetting = null;
    target.mSystem = null;
    target.rlAboutMe = null;
    target.rlToEvaluate = null;
    target.rlWeixingPublic = null;
    target.tvWeixinPublic = null;
    target.tvVersionName = null;
    target.rlVersionName = null;

    // The anonymous listeners capture `target`, so each one is removed before its view is dropped.
    // After that, a tap on a row that is still on screen can no longer call back into the
    // fragment.
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mSystemView.setOnClickListener(null);
    mSystemView = null;
    rlAboutMeView.setOnClickListener(null);
    rlAboutMeView = null;
    rlToEvaluateView.setOnClickListener(null);
    rlToEvaluateView = null;
    rlWeixingPublicView.setOnClickListener(null);
    rlWeixingPublicView = null;
    rlVersionNameView.setOnClickListener(null);
    rlVersionNameView = null;
    privacySetting.setOnClickListener(null);
    privacySetting = null;
  }
}
