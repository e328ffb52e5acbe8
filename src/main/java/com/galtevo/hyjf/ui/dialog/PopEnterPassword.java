/*
 * Builds a password popup whose digits come only from the on-screen VirtualKeyboardView. Taps on
 * the keyboard grid edit the PayPwdEditText's inner EditText. When that widget reports the entry
 * finished, the stored listener receives the string and the popup closes. Callers construct it,
 * optionally set the listener, then show it with showAtLocation.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.PayPwdEditText;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;

/**
 * 底部弹出的交易密码输入框，输满6位后回调。
 * 包装PopupWindow而非继承：调用方以 findViewById(...) 作参数时，PopupWindow 的 View/IBinder 两个重载会产生歧义
 */
public class PopEnterPassword {
    private final PopupWindow popupWindow;
    /**
     * The listener may stay null; a finished entry then only dismisses the popup.
     */
    private OnFinishPswListener listener;

    public PopEnterPassword(Activity context) {
        popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_enter_password, null);
        final PayPwdEditText pwdEdit = view.findViewById(R.id.ppet_pop_pwd);
        final VirtualKeyboardView keyboard = view.findViewById(R.id.vk_pop_keyboard);
        pwdEdit.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.gray, R.color.gray, 35);
        // The PayPwdEditText's first child is assumed to be its EditText; a child of another type
        // makes this cast fail.
        final EditText editText = (EditText) pwdEdit.getChildAt(0);
        // The system keyboard is suppressed on focus, which leaves the popup's own keyboard as the
        // only way to enter digits.
        editText.setShowSoftInputOnFocus(false);
        pwdEdit.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The listener runs before dismiss, so it is called while the popup is still
                // showing.
                if (listener != null) listener.onFinishPsw(str);
                dismiss();
            }
        });
        keyboard.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String text = editText.getText().toString();
                // Position 11 removes the last character, so "123" becomes "12", and it does
                // nothing when the text is empty. Position 9 adds nothing. Any other position
                // appends that item's "name" value from getValueList, so the grid positions must
                // stay aligned with that list.
                if (position == 11) {
                    if (text.length() > 0) editText.setText(text.substring(0, text.length() - 1));
                } else if (position != 9) {
                    editText.setText(text + keyboard.getValueList().get(position).get("name"));
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The cancel text and the keyboard's back area both only dismiss the popup; neither calls
        // the listener.
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(close);
        keyboard.getLayoutBack().setOnClickListener(close);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnFinishPswListener(OnFinishPswListener listener) {
        this.listener = listener;
    }

    public interface OnFinishPswListener {
        void onFinishPsw(String psw);
    }
}
