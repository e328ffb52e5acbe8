/*
 * Shows the same picture-code input dialog for a different set of hosts. onCreate inflates
 * dialog_imgcode_input, binds the views, draws the image decoded from codeImageSource, and
 * registers the dialog with the activity selected by type, so that activity can hand it a new
 * image via change. onViewClicked turns taps on confirm, dismiss and the image into calls on three
 * caller-supplied listeners. The source and all listeners must be set before the first show,
 * because onCreate reads the source and clicks call the listeners without a null check.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.ForgetPwdActivity;
import com.galtevo.hyjf.activity.LoanNewActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.RegistActivity;
import com.galtevo.hyjf.activity.ShowDateDetailsActivity;
import com.galtevo.hyjf.activity.TradePwdForgetActivity;
import com.galtevo.hyjf.util.BitmapUtils;

public class DialogPicShowDateCode extends Dialog implements RegistActivity.OnImageChange, LoginActivity.OnImageChange, ForgetPwdActivity.OnImageChange,
        TradePwdForgetActivity.OnImageChange, LoanNewActivity.OnImageChange {
    @BindView(R.id.dialog_et_code)
    EditText etCode;
    @BindView(R.id.ib_img_code)
    ImageButton ibImgCode;
    @BindView(R.id.btn_dismiss)
    Button btnDismiss;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private OnCodeImageClickListener codeListener;
    private OnDismissClickListener dismissListener;
    private OnConfirmClickListener confirmListener;
    private String codeImageSource;
    private Context mContext;
    private Bitmap mBitmap;

    /**
     * Chooses the host in initView: 0 LoginActivity, 1 RegistActivity, 2 ForgetPwdActivity, 3
     * TradePwdForgetActivity, 4 ShowDateDetailsActivity; other values skip registration.
     */
    private int type;//区分是从哪个页面来

    /**
     * context must be the activity class that type selects, because initView casts mContext to it
     * and a mismatch throws ClassCastException.
     */
    public DialogPicShowDateCode(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imgcode_input);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {


        // Decodes the source stored by setCodeImageSource into the bitmap first shown on the image
        // button.
        mBitmap = BitmapUtils.stringTobitmap(codeImageSource);

        ibImgCode.setImageBitmap(mBitmap);
        // Each branch passes this dialog to the host's setOnImageChange, so that host can push a
        // replacement image later through change.
        if (type == 1) {
            ((RegistActivity) mContext).setOnImageChange(this);
        } else if (type == 0){
            ((LoginActivity) mContext).setOnImageChange(this);
        }else if (type == 2){
            ((ForgetPwdActivity) mContext).setOnImageChange(this);
        }else if (type == 3){
            ((TradePwdForgetActivity) mContext).setOnImageChange(this);
        }else if (type == 4){
            ((ShowDateDetailsActivity) mContext).setOnImageChange(this);
        }

    }



    @OnClick({R.id.btn_confirm, R.id.btn_dismiss, R.id.ib_img_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Trimmed before delivery, so " 1a2b " is passed as "1a2b"; the dialog is not
                // dismissed here, which leaves closing to the listener.
                String text = etCode.getText().toString().trim();
                confirmListener.ConfirmClick(text);
                break;
            case R.id.btn_dismiss:
                dismissListener.DismissClick();
                break;
            // The image tap only notifies the listener; the picture is replaced only when change
            // is called.
            case R.id.ib_img_code:
                codeListener.CodeImageClick();
                break;
        }
    }


    @Override
    public void change(String codeImageSource) {
        Bitmap bitmap = BitmapUtils.stringTobitmap(codeImageSource);
        ibImgCode.setImageBitmap(bitmap);

    }

    public void setCodeImageSource(String codeImageSource) {
        this.codeImageSource = codeImageSource;
    }

    public void setCodeImageClickListener(OnCodeImageClickListener listener) {
        this.codeListener = listener;
    }

    public void setConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void setDismissClickListener(OnDismissClickListener listener) {
        this.dismissListener = listener;
    }

    public interface OnCodeImageClickListener {
        void CodeImageClick();
    }

    public interface OnConfirmClickListener {
        void ConfirmClick(String code);
    }

    public interface OnDismissClickListener {
        void DismissClick();
    }
}
