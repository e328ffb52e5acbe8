/*
 * Connects SystemCheckActivity's annotated view fields to the views in its layout and clears them
 * again later. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument constructor, which looks up each id and assigns the matching
 * field. unbind nulls every field and the stored target, so the views are released and a second
 * unbind is rejected.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class SystemCheckActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the "already cleared" flag.
   */
  private SystemCheckActivity target;

  public SystemCheckActivity_ViewBinding(SystemCheckActivity target) {
    // The decor view is the window's top-level view, so every id in the layout set by
    // setContentView lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public SystemCheckActivity_ViewBinding(SystemCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name is used only to build that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRegisterId = Utils.findRequiredViewAsType(source, R.id.tv_register_id, "field 'tvRegisterId'", TextView.class);
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    target.tvPhoneType = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
    target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tv_system_version, "field 'tvSystemVersion'", TextView.class);
    target.tvScreenResolution = Utils.findRequiredViewAsType(source, R.id.tv_screen_resolution, "field 'tvScreenResolution'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'tvNetworkState'", TextView.class);
    target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tvIpAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemCheckActivity target = this.target;
    // Rejects a second unbind instead of silently nulling an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are no longer held through these
    // fields.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRegisterId = null;
    target.tvNowTime = null;
    target.tvPhoneType = null;
    target.tvSystemVersion = null;
    target.tvScreenResolution = null;
    target.tvDeviceId = null;
    target.tvAppVersion = null;
    target.tvNetworkState = null;
    target.tvIpAddress = null;
  }
}
