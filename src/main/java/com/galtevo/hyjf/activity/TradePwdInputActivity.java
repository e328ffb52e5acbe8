/*
 * Collects a trade password through an on-screen keypad instead of the system keyboard and returns
 * it to the caller. PayPwdEditText wraps an inner EditText, its child 0, which receives keys from
 * the VirtualKeyboardView grid. When PayPwdEditText reports that input is finished, the string is
 * returned with RESULT_OK under "TradePwd". The soft keyboard is suppressed, tapping the input
 * slides the keypad in, and the keypad's back area slides it out. The forget link opens
 * TradePwdForgetActivity and closes this screen.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.PayPwdEditText;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * 交易密码输入
 */

public class TradePwdInputActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ppet_input_pwd)
    PayPwdEditText ppetInputPwd;
    @BindView(R.id.modify_forget_pwd_input)
    TextView tvForget;
    @BindView(R.id.Input_keyboard)
    VirtualKeyboardView vkKeyBoard;//数字键盘

    private String mPageName = "TradePwdInputActivity";
    /**
     * Set to this in onCreate before initView runs, because the anonymous listeners created there
     * use it.
     */
    private Context mContext;
    private EditText pwdInput;
    private Animation exitAnim, enterAnim;
    private GridView gridView;
    private ArrayList<Map<String, String>> valueList;
    /**
     * Maps grid positions to edits of pwdInput. Every position below 11 except 9 appends that
     * cell's "name" value, 9 appends it at most once, 11 deletes the last character, and any
     * position above 11 does nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (position < 11 && position != 9) {    //点击数字按钮
                // The text is trimmed and rebuilt, then setSelection moves the cursor to the end
                // so that the next key appends after the last character. For example, "12"
                // followed by position 10 becomes "12" plus the "name" of cell 10.
                String amount = pwdInput.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");
                pwdInput.setText(amount);
                Editable ea = pwdInput.getText();
                pwdInput.setSelection(ea.length());
            } else {
                if (position == 9) {      //点击小数点键，已有小数点时不再追加
                    String amount = pwdInput.getText().toString().trim();
                    // Skips the append when "." is already present, so the text holds at most one.
                    if (!amount.contains(".")) {
                        amount = amount + valueList.get(position).get("name");
                        pwdInput.setText(amount);
                        Editable ea = pwdInput.getText();
                        pwdInput.setSelection(ea.length());
                    }
                }
                if (position == 11) {      //点击退格键
                    String amount = pwdInput.getText().toString().trim();
                    // On empty text, backspace does nothing, which avoids substring(0, -1).
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        pwdInput.setText(amount);
                        Editable ea = pwdInput.getText();
                        pwdInput.setSelection(ea.length());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_pwd_input);
        // Must be assigned before initView, whose listeners capture mContext.
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("输入交易密码");
        // The remaining arguments configure PayPwdEditText's appearance and input length.
        ppetInputPwd.initStyle(R.drawable.edit_num_bg, 6, 1.0f, R.color.gray, R.color.gray, 35);
        valueList = vkKeyBoard.getValueList();
        // Assumes that the first child of PayPwdEditText is its EditText; the cast fails
        // otherwise.
        pwdInput = (EditText) ppetInputPwd.getChildAt(0);
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // Fires when PayPwdEditText considers the input complete. The password goes back to the
        // calling activity and this screen closes.
        ppetInputPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                Intent intent = new Intent();
                intent.putExtra("TradePwd", str);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TradePwdForgetActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Keeps the system keyboard hidden when the window opens. The reflection below also stops
        // it from appearing when the field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 禁止输入框获得焦点时弹出系统软键盘
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            // Any exception from the lookup or the call is printed and ignored, so the screen
            // still opens but the system keyboard may then appear on focus.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                    boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(pwdInput, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        vkKeyBoard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit animation starts before the view is set to GONE.
                vkKeyBoard.startAnimation(exitAnim);
                vkKeyBoard.setVisibility(View.GONE);
            }
        });
        gridView = vkKeyBoard.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
        pwdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the keypad focusable before it is shown with the enter animation.
                vkKeyBoard.setFocusable(true);
                vkKeyBoard.setFocusableInTouchMode(true);
                vkKeyBoard.startAnimation(enterAnim);
                vkKeyBoard.setVisibility(View.VISIBLE);
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
