/*
 * Binds RelationShipListActivity's view fields through ButterKnife. The constructor looks each
 * view up by id under the source view and assigns it to the matching field on the target. unbind
 * nulls every one of those fields and may be called only once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class RelationShipListActivity_ViewBinding implements Unbinder {
  private RelationShipListActivity target;

  /**
   * Uses the window's decor view as the lookup root when no source is supplied.
   */
  public RelationShipListActivity_ViewBinding(RelationShipListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RelationShipListActivity_ViewBinding(RelationShipListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout missing any of these views fails at binding time.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.main_contact_title, "field 'titleLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.main_contact_sortkey, "field 'title'", TextView.class);
    target.rlToast = Utils.findRequiredViewAsType(source, R.id.section_toast_layout, "field 'rlToast'", RelativeLayout.class);
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.layout, "field 'llIndex'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.section_toast_text, "field 'tvToast'", TextView.class);
    target.mToAdd = Utils.findRequiredViewAsType(source, R.id.to_add_contact, "field 'mToAdd'", RelativeLayout.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.tvTextView = Utils.findRequiredViewAsType(source, R.id.tip_for_permission, "field 'tvTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RelationShipListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call takes the throwing branch.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.lvListview = null;
    target.titleLayout = null;
    target.title = null;
    target.rlToast = null;
    target.llIndex = null;
    target.tvToast = null;
    target.mToAdd = null;
    target.mContact = null;
    target.mProgressBar = null;
    target.tvTextView = null;
  }
}
