/*
 * Shows a loading indicator whose layout is set up in the constructor, so setLoadingText works
 * even before show. The user cannot cancel it by tapping outside or pressing back, so the caller
 * must dismiss it in code.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galtevo.hyjf.R;

public class LoadingDialog extends Dialog {
    TextView loading_content;
    public LoadingDialog(Context context) {
        super(context, R.style.loadingdialog);
        init();
    }

    private void init() {
        setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(false);//设置点击屏幕不可取消Dialog
        setCancelable(false);//设置点击手机返回键不可取消Dialog
        loading_content = findViewById(R.id.dialog_text);
    }
    public void setLoadingText(String str){
        loading_content.setText(str);
    }

}
