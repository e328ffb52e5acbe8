/*
 * Builds an SMS-code prompt dialog whose title, HTML content, three button labels and code text
 * are all supplied through setters and copied into the views once, in onCreate. ButterKnife fills
 * the view fields in onCreate, so initView, showInfo and getTvCode all depend on that having run.
 * Each button click goes to its own listener interface, and the dialog never dismisses itself,
 * which leaves that to the caller's callbacks.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;

/**
 * @description 短信验证码提示框
 */

public class SmsCodeTipDialog extends Dialog implements View.OnClickListener{

    @BindView(R.id.tv_tip_smscode_title)
    TextView tvTipTitle;

    @BindView(R.id.tv_tip_smscode_content)
    TextView tvTipContent;

    @BindView(R.id.btn_smscode_dismiss)
    Button btnDismiss;

    @BindView(R.id.btn_smscode_confirm)
    Button btnConfirm;

    @BindView(R.id.btn_smscode)
    Button btnSmsCode;

    @BindView(R.id.tv_code)
    TextView tvCode;

    private OnDismissClickListener dismissListener;
    private OnConfirmClickListener confirmListener;
    private OnBtnSmsCodeClickListener btnSmsCodeListener;

    private String tipTitleStr;
    private String tipContentStr;
    private String confirmBtnStr;
    private String dismissBtnStr;
    private String btnSmsCodeStr;
    private String tvCodeStr;


    /**
     * Nothing is built here; the layout is inflated and bound in onCreate, which Dialog runs on
     * the first show.
     */
    public SmsCodeTipDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_code_tip);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

       btnSmsCode.setOnClickListener(this);
        btnDismiss.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);


        // The text setters only store strings, so they must be called before the first show; later
        // calls are not reflected in the views.
        showInfo();
    }

    private void showInfo() {
        tvTipTitle.setText(tipTitleStr);
        // The content is parsed as HTML, so tags in the string become styled text.
        tvTipContent.setText(Html.fromHtml(tipContentStr));
        btnConfirm.setText(confirmBtnStr);
        btnDismiss.setText(dismissBtnStr);
        btnSmsCode.setText(btnSmsCodeStr);
        tvCode.setText(tvCodeStr);

    }


    @Override
    public void onClick(View v) {
        // Each branch calls its listener directly, so a listener must be registered before its
        // button can be clicked.
        switch (v.getId()) {
            case R.id.btn_smscode_dismiss:
                dismissListener.onDismiss();
                break;
            case R.id.btn_smscode_confirm:
                confirmListener.onConfirm();
                break;
            case R.id.btn_smscode:
                btnSmsCodeListener.onSmsCode();
                break;
            default:
                break;
        }

    }

    public void setOnDismissClickListener(OnDismissClickListener dismissListener) {
        this.dismissListener = dismissListener;

    }

    public void setOnConirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }
    public void setOnBtnSmsCodeClickListener(OnBtnSmsCodeClickListener listener) {
        this.btnSmsCodeListener = listener;
    }

    public void setConfirmBtnStr(String str) {
        this.confirmBtnStr = str;
    }

    public void setDismissBtnStr(String str) {
        this.dismissBtnStr = str;
    }

    public void setTitleStr(String str) {
        this.tipTitleStr = str;
    }

    public void setContentStr(String str) {
        this.tipContentStr = str;
    }
    public void setBtnSmsCodeStr(String str) {
        this.btnSmsCodeStr = str;
    }
    public void setTvCodeStr(String str) {
        this.tvCodeStr = str;
    }

    /**
     * Reads the current text of tvCode, which is only bound after onCreate.
     */
    public String getTvCode(){
       return tvCode.getText().toString();
    }

    public Button getBtnSmsCode(){
        return btnSmsCode;
    }



    public interface OnDismissClickListener {
        public void onDismiss();
    }

    public interface OnConfirmClickListener {
        public void onConfirm();
    }
    public interface OnBtnSmsCodeClickListener {
        public void onSmsCode();
    }
}
