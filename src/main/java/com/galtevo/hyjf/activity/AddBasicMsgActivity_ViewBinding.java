/*
 * Connects the activity's fourteen annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view; the two-argument one takes any root. unbind works once per binding and throws if called
 * again.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class AddBasicMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set during construction and nulled by unbind; the null is how a second unbind is detected.
   */
  private AddBasicMsgActivity target;

  public AddBasicMsgActivity_ViewBinding(AddBasicMsgActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddBasicMsgActivity_ViewBinding(AddBasicMsgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field description is used in that error message.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    target.mTvWorkCity = Utils.findRequiredViewAsType(source, R.id.tv_work_city, "field 'mTvWorkCity'", TextView.class);
    target.mRlChoiceCity = Utils.findRequiredViewAsType(source, R.id.rl_choice_city, "field 'mRlChoiceCity'", RelativeLayout.class);
    target.mTvJobProperty = Utils.findRequiredViewAsType(source, R.id.tv_job_property, "field 'mTvJobProperty'", TextView.class);
    target.mRlChoiceJobProperty = Utils.findRequiredViewAsType(source, R.id.rl_choice_job_property, "field 'mRlChoiceJobProperty'", RelativeLayout.class);
    target.mEtMonthIncom = Utils.findRequiredViewAsType(source, R.id.et_month_incom, "field 'mEtMonthIncom'", EditText.class);
    target.mTvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'mTvHouseArea'", TextView.class);
    target.mRlChoiceHouseArea = Utils.findRequiredViewAsType(source, R.id.rl_choice_house_area, "field 'mRlChoiceHouseArea'", RelativeLayout.class);
    target.mTvHouseCity = Utils.findRequiredViewAsType(source, R.id.tv_house_city, "field 'mTvHouseCity'", TextView.class);
    target.mRlChoiceHouseCity = Utils.findRequiredViewAsType(source, R.id.rl_choice_house_city, "field 'mRlChoiceHouseCity'", RelativeLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    AddBasicMsgActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are no longer
    // reachable through it after unbinding.
    target.mLlBack = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtCardNum = null;
    target.mTvWorkCity = null;
    target.mRlChoiceCity = null;
    target.mTvJobProperty = null;
    target.mRlChoiceJobProperty = null;
    target.mEtMonthIncom = null;
    target.mTvHouseArea = null;
    target.mRlChoiceHouseArea = null;
    target.mTvHouseCity = null;
    target.mRlChoiceHouseCity = null;
    target.mBtnNext = null;
  }
}
