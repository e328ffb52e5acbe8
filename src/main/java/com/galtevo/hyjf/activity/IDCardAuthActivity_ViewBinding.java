/*
 * Wires the IDCardAuthActivity layout to the activity. It assigns the title, back row, next
 * button, front and back press rows, both image views, the name and ID-number inputs, the
 * agreement text and the agree checkbox to its fields. The next button, both press rows and the
 * agreement text all send clicks to the one onViewClicked method. Those four views are also held
 * here so unbind can remove their listeners after it nulls the activity's fields. unbind works
 * once; a second call throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class IDCardAuthActivity_ViewBinding implements Unbinder {
    private IDCardAuthActivity target;
    /**
     * Each of these four fields holds a clickable view only so that unbind can reach it once the
     * activity fields are null.
     */
    private View tvAgreeProtocolView;
    private View btnNextView;
    private View llPressFrontView;
    private View llPressBackView;

    public IDCardAuthActivity_ViewBinding(IDCardAuthActivity target) {
        // The decor view is the root, so setContentView must have run first, or the first required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public IDCardAuthActivity_ViewBinding(final IDCardAuthActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        this.btnNextView = view;
        // Each listener drops rapid repeat taps and forwards the view to onViewClicked, which must
        // branch on the id to tell the four clickable views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reassigned for each clickable view, so its previous value
        // must already be stored in its holder field.
        view = Utils.findRequiredView(source, R.id.ll_press_front, "field 'llPressFront' and method 'onViewClicked'");
        target.llPressFront = Utils.castView(view, R.id.ll_press_front, "field 'llPressFront'", LinearLayout.class);
        this.llPressFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_press_back, "field 'llPressBack' and method 'onViewClicked'");
        target.llPressBack = Utils.castView(view, R.id.ll_press_back, "field 'llPressBack'", LinearLayout.class);
        this.llPressBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivFront and ivBack are bound from iv_front_image and iv_back_image; a missing id or a
        // non-ImageView throws IllegalStateException.
        target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFront'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBack'", ImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
        // The layout id tv_agree_protocol fills the agreeMent field, and its holder here is
        // tvAgreeProtocolView, so the field, the id and the holder use three different names.
        view = Utils.findRequiredView(source, R.id.tv_agree_protocol, "field 'agreeMent' and method 'onViewClicked'");
        target.agreeMent = Utils.castView(view, R.id.tv_agree_protocol, "field 'agreeMent'", TextView.class);
        this.tvAgreeProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The checkbox has no listener here, so only its field is bound.
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'cbAgree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        IDCardAuthActivity target = this.target;
        // The first unbind nulls this.target, so any later call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.llBack = null;
        target.btnNext = null;
        target.llPressFront = null;
        target.llPressBack = null;
        target.ivFront = null;
        target.ivBack = null;
        target.etName = null;
        target.etIdcard = null;
        target.agreeMent = null;
        target.cbAgree = null;
        // The listeners are removed in the same order they were attached, and each removal drops a
        // listener that holds the activity.
        this.btnNextView.setOnClickListener(null);
        this.btnNextView = null;
        this.llPressFrontView.setOnClickListener(null);
        this.llPressFrontView = null;
        this.llPressBackView.setOnClickListener(null);
        this.llPressBackView = null;
        this.tvAgreeProtocolView.setOnClickListener(null);
        this.tvAgreeProtocolView = null;
    }
}
