/*
 * Shows a picture-code input dialog. onCreate inflates the layout, binds the views with
 * ButterKnife, draws the image held in codeImageSource, and then registers the dialog with the
 * host activity chosen by type, so that activity can later push a new image through change. Taps
 * reach onViewClicked, which forwards to three caller-supplied listeners: the typed code, a
 * dismiss request, or an image-refresh request. setCodeImageSource and the three listener setters
 * must be called before the dialog is first shown, because onCreate reads the source and clicks
 * call the listeners without a null check.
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
import com.galtevo.hyjf.activity.TradePwdForgetActivity;
import com.galtevo.hyjf.util.BitmapUtils;

public class DialogPicCode extends Dialog implements RegistActivity.OnImageChange, LoginActivity.OnImageChange, ForgetPwdActivity.OnImageChange, TradePwdForgetActivity.OnImageChange, LoanNewActivity.OnImageChange {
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
     * TradePwdForgetActivity, 4 LoanNewActivity; any other value skips registration.
     */
    private int type;//区分是从哪个页面来

    /**
     * context must be an instance of the activity class that type selects, because initView casts
     * it to that class and a mismatch throws ClassCastException.
     */
    public DialogPicCode(Context context, int themeResId, int type) {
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


        // Reads the source given earlier through setCodeImageSource and converts it with
        // BitmapUtils.stringTobitmap into the first image on the button.
        mBitmap = BitmapUtils.stringTobitmap(codeImageSource);
        ibImgCode.setImageBitmap(mBitmap);
        // Registration hands this dialog to the host as its OnImageChange callback, through which
        // the activity can replace the image later.
        if (type == 1) {
            ((RegistActivity) mContext).setOnImageChange(this);
        } else if (type == 0){
            ((LoginActivity) mContext).setOnImageChange(this);
        }else if (type == 2){
            ((ForgetPwdActivity) mContext).setOnImageChange(this);
        }else if (type == 3){
            ((TradePwdForgetActivity) mContext).setOnImageChange(this);
        }else if (type == 4){
            ((LoanNewActivity) mContext).setOnImageChange(this);
        }

    }



    @OnClick({R.id.btn_confirm, R.id.btn_dismiss, R.id.ib_img_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Surrounding whitespace is trimmed, so " 1a2b " reaches ConfirmClick as "1a2b";
                // the dialog stays open, and closing it is up to the listener.
                String text = etCode.getText().toString().trim();
                confirmListener.ConfirmClick(text);
                break;
            case R.id.btn_dismiss:
                // This button only notifies the listener; the dialog is not dismissed here.
                dismissListener.DismissClick();
                break;
            case R.id.ib_img_code:
                // Tapping the image only notifies the listener; the displayed bitmap changes only
                // when change is called.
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
