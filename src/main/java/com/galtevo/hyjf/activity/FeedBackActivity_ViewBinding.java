/*
 * Finds the FeedBackActivity views under a root view, assigns them to the activity's fields, and
 * wires the complete button and the phone row to the activity's onViewClicked. Only those two
 * views are also kept here, because unbind needs them to detach listeners after it has nulled
 * every activity field. Binding and unbinding come in pairs: unbind may run once, and any later
 * call throws IllegalStateException.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;
    private View btnCompleteView;
    private View llPhoneView;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // The decor view is the root, so setContentView must have run first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The layout id rg_radiogroup fills the rgGroup field; renaming the id breaks this lookup
        // only at run time.
        target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_radiogroup, "field 'rgGroup'", RadioGroup.class);
        target.etTextInput = Utils.findRequiredViewAsType(source, R.id.et_text_input, "field 'etTextInput'", EditText.class);
        target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        this.btnCompleteView = view;
        // onViewClicked is shared by both clickable views and receives the clicked view, so it
        // must branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        this.llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RecyclerView comes from the androidx library, so the layout must declare that same
        // class for the type check to pass.
        target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'rvRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails the null check above.
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.rgGroup = null;
        target.etTextInput = null;
        target.tvTextSize = null;
        target.btnComplete = null;
        target.llPhone = null;
        target.rvRecyclerView = null;
        // Detaching the listeners breaks the link from the views back to the activity captured in
        // each listener.
        this.btnCompleteView.setOnClickListener(null);
        this.btnCompleteView = null;
        this.llPhoneView.setOnClickListener(null);
        this.llPhoneView = null;
    }
}
