/*
 * Connects twelve view fields of ContactAuthNewActivity to layout views by id. These cover the
 * back area, title, education, loan-usage and relation inputs with their selector rows, the email
 * input, the contact-person input with its read-contacts row, and the next button. No click
 * listeners are set here, so unbind only clears the fields and the stored target. Each binding can
 * be released once.
 */
package com.galtevo.hyjf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.EmailAutoCompleteTextView;

public class ContactAuthNewActivity_ViewBinding implements Unbinder {
  private ContactAuthNewActivity target;

  public ContactAuthNewActivity_ViewBinding(ContactAuthNewActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactAuthNewActivity_ViewBinding(ContactAuthNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted text names the field in that error.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'mEtEducation'", EditText.class);
    target.mRlSelectEducation = Utils.findRequiredViewAsType(source, R.id.rl_select_education, "field 'mRlSelectEducation'", RelativeLayout.class);
    target.mEtLoanUsate = Utils.findRequiredViewAsType(source, R.id.et_loan_usate, "field 'mEtLoanUsate'", EditText.class);
    target.mRlSelectLoanUsage = Utils.findRequiredViewAsType(source, R.id.rl_select_loan_usage, "field 'mRlSelectLoanUsage'", RelativeLayout.class);
    // The type check here expects the custom EmailAutoCompleteTextView, so a plain EditText at
    // this id would fail the lookup.
    target.mEtEmailInput = Utils.findRequiredViewAsType(source, R.id.et_email_input, "field 'mEtEmailInput'", EmailAutoCompleteTextView.class);
    target.mEtContactPerson = Utils.findRequiredViewAsType(source, R.id.et_contact_person, "field 'mEtContactPerson'", EditText.class);
    target.mRlReadContacts = Utils.findRequiredViewAsType(source, R.id.rl_read_contacts, "field 'mRlReadContacts'", RelativeLayout.class);
    target.mEtRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'mEtRelation'", EditText.class);
    target.mRlSelectRelations = Utils.findRequiredViewAsType(source, R.id.rl_select_relations, "field 'mRlSelectRelations'", RelativeLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    ContactAuthNewActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding its views after unbinding.
    target.mLlBack = null;
    target.mTvTitle = null;
    target.mEtEducation = null;
    target.mRlSelectEducation = null;
    target.mEtLoanUsate = null;
    target.mRlSelectLoanUsage = null;
    target.mEtEmailInput = null;
    target.mEtContactPerson = null;
    target.mRlReadContacts = null;
    target.mEtRelation = null;
    target.mRlSelectRelations = null;
    target.mBtnNext = null;
  }
}
