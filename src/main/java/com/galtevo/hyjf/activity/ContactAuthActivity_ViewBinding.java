/*
 * Binds the views of a ContactAuthActivity layout to the activity's fields and sends clicks on the
 * next button and on the two relative-layout rows to the activity's onViewClicked. The constructor
 * finds each view by resource id under a root view, casts it to the field's type and stores it on
 * the activity. It also keeps the three clickable views here so that their listeners can be
 * removed later. unbind undoes all of this once: it nulls the activity's fields and detaches the
 * listeners, and a second call throws.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class ContactAuthActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, and that is how a repeated unbind is
     * detected.
     */
    private ContactAuthActivity target;
    /**
     * The clickable views are held here only for unbind, because the matching activity fields are
     * nulled before the listeners are cleared.
     */
    private View rlSelectRelationsView;
    private View btnNextView;
    private View rlReadContactsView;

    public ContactAuthActivity_ViewBinding(ContactAuthActivity target) {
        // The window's decor view is the search root, so the content view must already be set;
        // otherwise the first required lookup throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    public ContactAuthActivity_ViewBinding(final ContactAuthActivity target, View source) {
        this.target = target;
        // If the id is missing from the layout or the view has another type, this throws
        // IllegalStateException, and the quoted text names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        this.btnNextView = view;
        // Every clickable view gets its own debouncing listener that drops rapid repeat clicks and
        // calls the single onViewClicked, which must tell the views apart by id; the listener
        // keeps a reference to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContactPerson = Utils.findRequiredViewAsType(source, R.id.et_contact_person, "field 'etContactPerson'", EditText.class);
        // The local view variable is reused for each clickable view, so it is copied into its
        // holder field before being reassigned.
        view = Utils.findRequiredView(source, R.id.rl_read_contacts, "field 'rlReadContacts' and method 'onViewClicked'");
        target.rlReadContacts = Utils.castView(view, R.id.rl_read_contacts, "field 'rlReadContacts'", RelativeLayout.class);
        this.rlReadContactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_select_relations, "field 'rlSelectRelations' and method 'onViewClicked'");
        target.rlSelectRelations = Utils.castView(view, R.id.rl_select_relations, "field 'rlSelectRelations'", RelativeLayout.class);
        this.rlSelectRelationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etEmailInput = Utils.findRequiredViewAsType(source, R.id.et_email_input, "field 'etEmailInput'", EditText.class);
        target.llToZmxy = Utils.findRequiredViewAsType(source, R.id.ll_to_zmxy, "field 'llToZmxy'", LinearLayout.class);
        target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ContactAuthActivity target = this.target;
        // The target reference is cleared just below, so any second unbind fails here instead of
        // nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.llBack = null;
        target.btnNext = null;
        target.etContactPerson = null;
        target.rlReadContacts = null;
        target.etRelation = null;
        target.rlSelectRelations = null;
        target.etEmailInput = null;
        target.llToZmxy = null;
        target.rlRecycler = null;
        // Removing the listeners drops the views' references to the activity that the anonymous
        // listeners captured.
        this.btnNextView.setOnClickListener(null);
        this.btnNextView = null;
        this.rlReadContactsView.setOnClickListener(null);
        this.rlReadContactsView = null;
        this.rlSelectRelationsView.setOnClickListener(null);
        this.rlSelectRelationsView = null;
    }
}
