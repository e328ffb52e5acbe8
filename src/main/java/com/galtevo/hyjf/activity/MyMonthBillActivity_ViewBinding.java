/*
 * Looks up ll_back, tv_title and listview under a source view and stores them in
 * MyMonthBillActivity's fields, then nulls those fields on unbind. The one-argument constructor
 * searches the window's decor view, and each lookup fails when its id is missing or of the wrong
 * type.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class MyMonthBillActivity_ViewBinding  implements Unbinder{
    private MyMonthBillActivity target;

    public MyMonthBillActivity_ViewBinding(MyMonthBillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyMonthBillActivity_ViewBinding(MyMonthBillActivity target, View source) {
        this.target = target;
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        MyMonthBillActivity target = this.target;
        // target is cleared by the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.listview = null;
    }
}
