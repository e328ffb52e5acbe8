/*
 * Connects the ForgetPwdActivity layout to the activity. It assigns the title, back row, several
 * ClearEditText inputs, a plain divider view and an id row to the activity's fields. The get-code
 * and register buttons are routed to onViewClicked. The two buttons are also kept in this class so
 * that unbind can strip their listeners after clearing the activity's fields. unbind is
 * single-use, and a second call throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.ClearEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;
    /**
     * Listener-bearing views, needed by unbind because target.btnGetCodeForget and
     * target.btnRegister are nulled first.
     */
    private View btnGetCodeForgetView;
    private View btnRegisterView;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // The decor view is the root, so setContentView must have run first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The layout id et_phone_forget maps to the etPhone field; each ClearEditText lookup fails
        // with IllegalStateException if the layout uses another view class.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_forget, "field 'etPhone'", ClearEditText.class);
        target.etModifyPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_pwd, "field 'etModifyPwd'", ClearEditText.class);
        // findRequiredView applies no cast here, so viewId accepts any View type the layout puts
        // at that id.
        target.viewId = Utils.findRequiredView(source, R.id.view_id, "field 'viewId'");
        target.etModifyId = Utils.findRequiredViewAsType(source, R.id.et_modify_id, "field 'etModifyId'", ClearEditText.class);
        target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
        target.etCodeForget = Utils.findRequiredViewAsType(source, R.id.et_code_forget, "field 'etCodeForget'", ClearEditText.class);
        // Clicks on both buttons reach the same onViewClicked, which must check the view id to
        // tell the get-code and register actions apart.
        View view = Utils.findRequiredView(source, R.id.btn_get_code_forget, "field 'btnGetCodeForget' and method 'onViewClicked'");
        target.btnGetCodeForget = Utils.castView(view, R.id.btn_get_code_forget, "field 'btnGetCodeForget'", Button.class);
        this.btnGetCodeForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused, and its previous value is already saved in
        // btnGetCodeForgetView.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        this.btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // this.target is nulled on the first unbind, so a second call ends here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etModifyPwd = null;
        target.viewId = null;
        target.etModifyId = null;
        target.llId = null;
        target.etCodeForget = null;
        target.btnGetCodeForget = null;
        target.btnRegister = null;
        // Clearing the listeners removes the anonymous listeners that hold the activity.
        this.btnGetCodeForgetView.setOnClickListener(null);
        this.btnGetCodeForgetView = null;
        this.btnRegisterView.setOnClickListener(null);
        this.btnRegisterView = null;
    }
}
