/*
 * Finds the repay-record screen's views by id, assigns them to the activity's fields, and nulls
 * those fields again on unbind. Each instance binds exactly one target. The one-argument
 * constructor searches from the window's decor view.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class RepayRecordActivity_ViewBinding implements Unbinder {
  private RepayRecordActivity target;

  public RepayRecordActivity_ViewBinding(RepayRecordActivity target) {
    // Searching from the decor view means the content layout must already be set. Otherwise the
    // required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public RepayRecordActivity_ViewBinding(final RepayRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails loudly, and the quoted field name goes into the error, if the id is
    // missing or the view has another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepayRecordActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once the binding is
    // released.
    target.llBack = null;
    target.tvTitle = null;
    target.listView = null;
    target.llEmpty = null;
    target.llTitle = null;
  }
}
