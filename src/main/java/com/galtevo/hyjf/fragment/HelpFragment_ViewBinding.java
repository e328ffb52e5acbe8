/*
 * Looks up HelpFragment's root layout, title and feedback text views, progress bar and rl_white
 * layout under the supplied root view and stores them in the fragment's fields; unbind sets all
 * five back to null. Every lookup is required, so a missing id or a view of another type makes the
 * constructor throw, with the quoted field name in the message.
 */
package com.galtevo.hyjf.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_help, "field 'mLinearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedBack'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.rlWhite = Utils.findRequiredViewAsType(source, R.id.rl_white, "field 'rlWhite'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // The first call leaves target null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.tvTitle = null;
    target.tvFeedBack = null;
    target.progressBar = null;
    target.rlWhite = null;
  }
}
