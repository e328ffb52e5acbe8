/*
 * Connects a DialogPicShowDateCode to its layout. The constructor looks up the edit text, the
 * image button and two buttons by id, stores them in the dialog's fields, and routes clicks on the
 * three clickable views to onViewClicked. unbind reverses this by clearing the fields and click
 * listeners, and it may run only once per binding.
 */
package com.galtevo.hyjf.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevo.hyjf.R;

public class DialogPicShowDateCode_ViewBinding implements Unbinder {
  private DialogPicShowDateCode target;

  private View ibImgCodeView;
  private View btnDismissView;
  private View btnConfirmView;

  /**
   * Uses the dialog window's decor view as the search root, so it must run after setContentView,
   * which the dialog's onCreate calls before ButterKnife.bind.
   */
  public DialogPicShowDateCode_ViewBinding(DialogPicShowDateCode target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogPicShowDateCode_ViewBinding(final DialogPicShowDateCode target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error quoting the description string when the id is
    // absent or the view has the wrong type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.dialog_et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_img_code, "field 'ibImgCode' and method 'onViewClicked'");
    target.ibImgCode = Utils.castView(view, R.id.ib_img_code, "field 'ibImgCode'", ImageButton.class);
    // The raw view is kept so unbind can detach its listener after the dialog's field has been
    // cleared.
    ibImgCodeView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "field 'btnDismiss' and method 'onViewClicked'");
    target.btnDismiss = Utils.castView(view, R.id.btn_dismiss, "field 'btnDismiss'", Button.class);
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DialogPicShowDateCode target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.ibImgCode = null;
    target.btnDismiss = null;
    target.btnConfirm = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the dialog.
    ibImgCodeView.setOnClickListener(null);
    ibImgCodeView = null;
    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
