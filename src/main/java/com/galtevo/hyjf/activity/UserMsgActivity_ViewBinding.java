/*
 * Connects UserMsgActivity's view fields to the views in its layout, sends clicks on three rows to
 * the activity's onViewClicked, and undoes all of this in unbind. The constructor looks up each
 * view by id and fails if a view is missing or has the wrong type. It also keeps its own reference
 * to every view that got a listener, so unbind can detach those listeners. unbind may run only
 * once after construction; a second call throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.CircleImageView;

public class UserMsgActivity_ViewBinding implements Unbinder {
  private UserMsgActivity target;

  /**
   * The three rows that get click listeners are kept here, apart from the target's fields, so
   * unbind can still reach them after it has nulled those fields.
   */
  private View rlChoicePicView;

  private View rlEmerContactView;

  private View rlRelationshipView;

  @UiThread
  public UserMsgActivity_ViewBinding(UserMsgActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // window; the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMsgActivity_ViewBinding(final UserMsgActivity target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
    // The lookup is split into findRequiredView and castView so the untyped view can be stored for
    // unbind and given a listener. The listener drops clicks that come too soon after another one.
    // It passes the clicked view, so onViewClicked can tell the three rows apart by id.
    view = Utils.findRequiredView(source, R.id.rl_choice_pic, "field 'rlChoicePic' and method 'onViewClicked'");
    target.rlChoicePic = Utils.castView(view, R.id.rl_choice_pic, "field 'rlChoicePic'", RelativeLayout.class);
    rlChoicePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUserReal = Utils.findRequiredViewAsType(source, R.id.tv_user_real, "field 'tvUserReal'", TextView.class);
    target.rlRealNameAuth = Utils.findRequiredViewAsType(source, R.id.rl_real_name_auth, "field 'rlRealNameAuth'", RelativeLayout.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.rlIdCardnum = Utils.findRequiredViewAsType(source, R.id.rl_id_cardnum, "field 'rlIdCardnum'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlPhoneNum = Utils.findRequiredViewAsType(source, R.id.rl_phone_num, "field 'rlPhoneNum'", RelativeLayout.class);
    target.etEmailInput = Utils.findRequiredViewAsType(source, R.id.et_email_input, "field 'etEmailInput'", EditText.class);
    // The field is typed EditText though its id starts with tv_; the cast checks the real layout
    // view, so the layout must put an EditText there.
    target.etEmergencyInfo = Utils.findRequiredViewAsType(source, R.id.tv_emergency_info, "field 'etEmergencyInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_emer_contact, "field 'rlEmerContact' and method 'onViewClicked'");
    target.rlEmerContact = Utils.castView(view, R.id.rl_emer_contact, "field 'rlEmerContact'", RelativeLayout.class);
    rlEmerContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation_info, "field 'etRelation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_relationship, "field 'rlRelationship' and method 'onViewClicked'");
    target.rlRelationship = Utils.castView(view, R.id.rl_relationship, "field 'rlRelationship'", RelativeLayout.class);
    rlRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMsgActivity target = this.target;
    // A second unbind throws here, before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvUpdate = null;
    target.ivImg = null;
    target.rlChoicePic = null;
    target.tvUserReal = null;
    target.rlRealNameAuth = null;
    target.tvIdcard = null;
    target.rlIdCardnum = null;
    target.tvPhone = null;
    target.rlPhoneNum = null;
    target.etEmailInput = null;
    target.etEmergencyInfo = null;
    target.rlEmerContact = null;
    target.etRelation = null;
    target.rlRelationship = null;
    target.rlRecycler = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which refer
    // to the activity.
    rlChoicePicView.setOnClickListener(null);
    rlChoicePicView = null;
    rlEmerContactView.setOnClickListener(null);
    rlEmerContactView = null;
    rlRelationshipView.setOnClickListener(null);
    rlRelationshipView = null;
  }
}
