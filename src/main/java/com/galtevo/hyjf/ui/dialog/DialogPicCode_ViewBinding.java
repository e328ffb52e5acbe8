/*
 * Binds DialogPicCode's code input and its image, dismiss and confirm buttons, and sends clicks on
 * the three buttons to target.onViewClicked, which must tell them apart by the view it receives.
 * The binding keeps the clickable views separately, so unbind can remove their listeners after it
 * has cleared the dialog's fields.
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

public class DialogPicCode_ViewBinding implements Unbinder {
  private DialogPicCode target;

  private View btnConfirmView;
  private View btnDismissView;
  private View ibImgCodeView;

  public DialogPicCode_ViewBinding(DialogPicCode target) {
    // Views are looked up under the window's decor view, so this must run after the dialog's
    // content has been set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DialogPicCode_ViewBinding(final DialogPicCode target, View source) {
    this.target = target;

    View view;
    // etCode gets no listener; it is only stored in its field.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.dialog_et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_img_code, "field 'ibImgCode' and method 'onViewClicked'");
    target.ibImgCode = Utils.castView(view, R.id.ib_img_code, "field 'ibImgCode'", ImageButton.class);
    ibImgCodeView = view;
    // The debounced listener captures target; unbind clears it so that the views no longer
    // reference the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "field 'btnDismiss' and method 'onViewClicked'");
    target.btnDismiss = Utils.castView(view, R.id.btn_dismiss, "field 'btnDismiss'", Button.class);
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogPicCode target = this.target;
    // target becomes null on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.ibImgCode = null;
    target.btnDismiss = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
    ibImgCodeView.setOnClickListener(null);
    ibImgCodeView = null;
  }
}
