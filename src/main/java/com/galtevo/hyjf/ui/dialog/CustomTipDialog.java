package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;

/**
 * Shows a two-button tip dialog whose title, content and button labels are configured through
 * setters. The values are copied into the bound views once, in onCreate, so the setters must be
 * called before the dialog is first shown. The confirm and dismiss buttons each call their own
 * listener. Neither button closes the dialog, so the listeners decide whether it stays open.
 */
public class CustomTipDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.btn_dismiss)
    Button btnDismiss;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private String tipTitleStr;
    private String tipContentStr;
    private String confirmBtnStr;
    private String dismissBtnStr;

    private OnDismissClickListener dismissListener;
    private OnConfirmClickListener confirmListener;

    public CustomTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custion_tip);
        // The binding fills the @BindView fields from the content view, so it must come after
        // setContentView and before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btnDismiss.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        showInfo();
    }

    /**
     * The values are read once here. Setter calls made after onCreate do not update the views.
     */
    private void showInfo() {
        tvTipTitle.setText(tipTitleStr);
        tvTipContent.setText(tipContentStr);
        btnConfirm.setText(confirmBtnStr);
        btnDismiss.setText(dismissBtnStr);
    }


    @Override
    public void onClick(View view) {
        // The handler tells the buttons apart by id. The listener for the button that was tapped
        // must already be set, because it is called without a check.
        switch (view.getId()) {

            case R.id.btn_confirm:
                  confirmListener.onConfirm();
                break;
            case R.id.btn_dismiss:
                    dismissListener.onDismiss();
                break;
        }
    }

    public interface OnDismissClickListener {
        void onDismiss();
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public void setOnDismissClickListener(OnDismissClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * This registers the listener for the confirm button. The confirm button calls it directly and
     * does not close the dialog.
     */
    public void setOnConirmClickListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    /**
     * This text becomes the confirm button's label when the dialog is created.
     */
    public void setConfirmBtnStr(String confirmBtnStr) {
        this.confirmBtnStr = confirmBtnStr;
    }

    public void setDismissBtnStr(String dismissBtnStr) {
        this.dismissBtnStr = dismissBtnStr;
    }

    public void setTitleStr(String tipTitleStr) {
        this.tipTitleStr = tipTitleStr;
    }

    public void setContentStr(String tipContentStr) {
        this.tipContentStr = tipContentStr;
    }
}
