/*
 * Shows a two-button tip dialog whose title, rich content and button labels are supplied through
 * setters and copied into the views once in onCreate. The content view gets LinkMovementMethod so
 * that clickable spans inside the SpannableStringBuilder respond to taps. Each button forwards to
 * its own listener, and neither closes the dialog itself. Setters and both listeners must be in
 * place before the first show, because values set later do not reach the views and clicks call the
 * listeners without a null check.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;

public class PrivacyTipDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.btn_dismiss)
    Button btnDismiss;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private OnDismissClickListener dismissListener;
    private OnConfirmClickListener confirmListener;
    private SpannableStringBuilder tipContentStr;
    private String tipTitleStr;
    private String confirmBtnStr;
    private String dismissBtnStr;

    public PrivacyTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custion_tip);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Listeners are attached here by hand; the binding only fills the view fields.
     */
    private void initView() {
        btnDismiss.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        showInfo();
    }

    private void showInfo() {
        tvTipTitle.setText(tipTitleStr);
        // Without a movement method, ClickableSpan regions in the content would ignore taps.
        tvTipContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvTipContent.setText(tipContentStr);
        btnConfirm.setText(confirmBtnStr);
        btnDismiss.setText(dismissBtnStr);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Neither branch dismisses the dialog; a listener that wants it closed must call
                // dismiss.
                confirmListener.onConfirm();
                break;
            case R.id.btn_dismiss:
                dismissListener.onDismiss();
                break;
        }
    }

    public void setOnDismissClickListener(OnDismissClickListener listener) {
        this.dismissListener = listener;
    }
    public void setOnConirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }
    public void setConfirmBtnStr(String confirmBtnStr){
        this.confirmBtnStr = confirmBtnStr;
    }
    public void setDismissBtnStr(String dismissBtnStr){
        this.dismissBtnStr = dismissBtnStr;
    }
    public void setTitleStr(String titleStr){
        this.tipTitleStr = titleStr;
    }
    /**
     * Its spans, such as ClickableSpan links, are shown as given once onCreate runs.
     */
    public void setContentStr(SpannableStringBuilder contentStr){
        this.tipContentStr = contentStr;
    }

    public interface OnDismissClickListener {
        void onDismiss();
    }
    public interface OnConfirmClickListener {
        void onConfirm();
    }
}
