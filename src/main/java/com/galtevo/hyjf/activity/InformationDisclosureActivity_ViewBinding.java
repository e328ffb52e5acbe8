/*
 * Binds the InformationDisclosureActivity layout by assigning the back row, the title and five
 * RelativeLayout rows to the activity's fields. Every one of the five rows sends clicks to the
 * activity's onViewClicked. The five rows are also stored in this class, so unbind can detach
 * their listeners after it has nulled the activity's fields. unbind clears the target on its first
 * call and throws on any call after that.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class InformationDisclosureActivity_ViewBinding implements Unbinder {
    private InformationDisclosureActivity target;
    /**
     * Five holder fields, one per clickable row, exist only so unbind can clear the listeners once
     * the activity fields are null.
     */
    private View rlBusinessLicenseView;
    private View rlBusinessRegistrationView;
    private View rlProvinceFinancialView;
    private View rlCityFinancialView;
    private View rlDistrictFinancialView;

    public InformationDisclosureActivity_ViewBinding(InformationDisclosureActivity target) {
        // The decor view is used as the lookup root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public InformationDisclosureActivity_ViewBinding(final InformationDisclosureActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type throws IllegalStateException, and the quoted
        // text names the field in that message.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each of the five rows repeats the same steps: find the view, cast it to RelativeLayout,
        // keep it here, and attach a debouncing listener.
        View view = Utils.findRequiredView(source, R.id.rl_business_license, "field 'rlBusinessLicense' and method 'onViewClicked'");
        target.rlBusinessLicense = Utils.castView(view, R.id.rl_business_license, "field 'rlBusinessLicense'", RelativeLayout.class);
        this.rlBusinessLicenseView = view;
        // The single onViewClicked serves all five rows, so it must switch on the clicked view's
        // id; for example, a tap on rl_city_financial arrives with that id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each row, so the earlier row must already be saved
        // in its holder field before this reassignment.
        view = Utils.findRequiredView(source, R.id.rl_business_registration, "field 'rlBusinessRegistration' and method 'onViewClicked'");
        target.rlBusinessRegistration = Utils.castView(view, R.id.rl_business_registration, "field 'rlBusinessRegistration'", RelativeLayout.class);
        this.rlBusinessRegistrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_province_financial, "field 'rlProvinceFinancial' and method 'onViewClicked'");
        target.rlProvinceFinancial = Utils.castView(view, R.id.rl_province_financial, "field 'rlProvinceFinancial'", RelativeLayout.class);
        this.rlProvinceFinancialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_city_financial, "field 'rlCityFinancial' and method 'onViewClicked'");
        target.rlCityFinancial = Utils.castView(view, R.id.rl_city_financial, "field 'rlCityFinancial'", RelativeLayout.class);
        this.rlCityFinancialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_district_financial, "field 'rlDistrictFinancial' and method 'onViewClicked'");
        target.rlDistrictFinancial = Utils.castView(view, R.id.rl_district_financial, "field 'rlDistrictFinancial'", RelativeLayout.class);
        this.rlDistrictFinancialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InformationDisclosureActivity target = this.target;
        // this.target is set to null on the first call, so a second unbind reaches this check and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the activity fields are nulled, so a failure later in this
        // method still leaves the binding marked as cleared.
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.rlBusinessLicense = null;
        target.rlBusinessRegistration = null;
        target.rlProvinceFinancial = null;
        target.rlCityFinancial = null;
        target.rlDistrictFinancial = null;
        // Each of the five listeners is detached and its holder nulled, which removes the views'
        // references to the activity held by the anonymous listeners.
        this.rlBusinessLicenseView.setOnClickListener(null);
        this.rlBusinessLicenseView = null;
        this.rlBusinessRegistrationView.setOnClickListener(null);
        this.rlBusinessRegistrationView = null;
        this.rlProvinceFinancialView.setOnClickListener(null);
        this.rlProvinceFinancialView = null;
        this.rlCityFinancialView.setOnClickListener(null);
        this.rlCityFinancialView = null;
        this.rlDistrictFinancialView.setOnClickListener(null);
        this.rlDistrictFinancialView = null;
    }
}
