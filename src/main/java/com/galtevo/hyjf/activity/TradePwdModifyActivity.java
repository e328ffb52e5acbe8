/*
 * Changes the trade password in three entries, driven by the count field. At 0 it takes the old
 * password and sends its MD5 to verifyTraPwd; at 1 it takes the new one; at 2 it takes the
 * confirmation and, if it matches, sends both hashes to modTraPwd as a PUT. The on-screen
 * VirtualKeyboardView writes into the PayPwdEditText's inner EditText, and the widget's finish
 * callback advances the steps. Server replies arrive through onHttpSuccess and onHttpFail, which
 * move count forward or back and clear the input for the next entry. The system keyboard is
 * suppressed so only the custom keypad is used.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import butterknife.OnClick;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.widget.PayPwdEditText;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改交易密码
 */

public class TradePwdModifyActivity extends BaseActivity implements HttpManager.HttpListener {

    private final String mPageName = "TradePwdModifyActivity";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ppet_input_modify)
    PayPwdEditText ppetInputModify;
    @BindView(R.id.modify_forget_pwd)
    TextView modifyForgetPwd;
    @BindView(R.id.modify_trade_tip)
    TextView modifyTradeTip;
    @BindView(R.id.changing_keyboard)
    VirtualKeyboardView vkKeyBoard;
    private Animation enterAnim;
    private Animation exitAnim;

    private GridView gridView;
    private EditText pwdInput;
    private ArrayList<Map<String, String>> valueList;

    /**
     * Step index: 0 is the old password, 1 the new one, 2 the confirmation. Step 0 does not
     * advance in onFinish; only a verified reply in onHttpSuccess moves it to 1.
     */
    private int count;
    private String oldPwd;
    private String newPwd;
    private String againPwd;

    //软键盘item监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Keys are looked up in valueList by grid position, and their "name" is appended to
            // the trimmed text, e.g. "12" plus the key at position 3 becomes "12" followed by that
            // key's name. Position 9 is appended only while the text has no '.'. Position 11
            // removes the last character, so "123" becomes "12", and an empty text is left as is.
            // The cursor is moved to the end after each change.
            if (position < 11 && position != 9) {
                String amount = pwdInput.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");

                pwdInput.setText(amount);
                Editable ea = pwdInput.getText();
                pwdInput.setSelection(ea.length());
            } else {
                if (position == 9) {
                    String amount = pwdInput.getText().toString().trim();
                    if (!amount.contains(".")) {
                        amount = amount + valueList.get(position).get("name");
                        pwdInput.setText(amount);
                        Editable ea = pwdInput.getText();
                        pwdInput.setSelection(ea.length());
                    }
                }

                if (position == 11) {
                    String amount = pwdInput.getText().toString().trim();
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
        setContentView(R.layout.activity_trade_pwd_modify);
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
        tvTitle.setText("修改交易密码");
        ppetInputModify.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.gray, R.color.gray, 35);
        valueList = vkKeyBoard.getValueList();
        // The keypad edits this inner EditText directly rather than the PayPwdEditText itself.
        pwdInput = (EditText) ppetInputModify.getChildAt(0);

        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        // 图语密码输入完成与逻辑判断
        ppetInputModify.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The old password is held until the verify reply arrives; the URL carries its MD5
                // as the last path segment.
                if (count == 0) {
                    oldPwd = str;
                    Happ.netManager.AsynGet(TradePwdModifyActivity.this,API.verifyTraPwd,API.BASE_HOST+API.verifyTraPwd.allName+"/"+ MD5.getMD5(oldPwd));
                } else if (count == 1) {
                    newPwd = str;
                    count++;
                    ppetInputModify.clearText();
                    modifyTradeTip.setText("请重新输入交易密码");
                } else if (count == 2) {
                    againPwd = str;
                    // A mismatch returns to step 1, so both new entries are typed again while the
                    // old password stays verified.
                    if (!newPwd.equals(againPwd)) {
                        modifyTradeTip.setText("两次输入的密码不一致，请重新设置");
                        count = 1;
                        ppetInputModify.clearText();
                    } else {
                        // Both passwords are sent as MD5 hashes in a form body on a PUT; the reply
                        // is handled in onHttpSuccess or onHttpFail under modTraPwd.
                        OtherRequestBuilder builder = new OtherRequestBuilder("PUT");
                        FormBody body = new FormBody.Builder().add("oldTradePassword",MD5.getMD5(oldPwd)).add("newTradePassword",MD5.getMD5(newPwd)).build();
                        builder.requestBody(body);
                        Happ.netManager.AsynPut(TradePwdModifyActivity.this,API.modTraPwd,builder);
                    }
                }
            }
        });

        //屏蔽获取焦点时弹出系统键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Turns off the soft keyboard on focus for pwdInput through reflection. If the method
        // cannot be found or called, the error is only printed, and the window's ALWAYS_HIDDEN
        // mode set above stays in effect.
        try {
            Class<EditText> textViewClass = EditText.class;
            Method method = textViewClass.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(pwdInput, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //监听关闭键盘
        vkKeyBoard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vkKeyBoard.startAnimation(exitAnim);
                vkKeyBoard.setVisibility(View.GONE);
            }
        });

        //听输入
        gridView = vkKeyBoard.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);

        //打开键盘
        pwdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input slides the custom keypad in; its back control slides it out
                // and sets it GONE.
                vkKeyBoard.setFocusable(true);
                vkKeyBoard.setFocusableInTouchMode(true);
                vkKeyBoard.startAnimation(enterAnim);
                vkKeyBoard.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.modify_forget_pwd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_forget_pwd:
                Intent intent = new Intent(mContext, TradePwdForgetActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 返回
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onHttpSuccess(int id, String result, int code) {
        // The verify reply is JSON whose boolean "result" decides the step: true advances count to
        // 1 and hides the forget link, while false keeps count at 0. A missing or non-boolean
        // field throws JSONException, which is printed and leaves the input unchanged.
        if(id==API.verifyTraPwd.id){
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean verified;
                verified = jsonObject.getBoolean("result");
                if (verified) {
                    modifyTradeTip.setText("请设置交易密码(6位数字)");
                    count++;
                    modifyForgetPwd.setVisibility(View.GONE);
                    ppetInputModify.clearText();
                } else {
                    modifyTradeTip.setText("交易密码错误，请重新输入");
                    ppetInputModify.clearText();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(id==API.modTraPwd.id){
            modifyTradeTip.setText("交易密码设置成功");
            ToastUtils.showToast(mContext,"交易密码设置成功");
            // The activity closes one second after success, leaving the tip and toast on screen in
            // the meantime.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        }

    }

    @Override
    public void onHttpFail(int id, int code, String msg) {
        if(id==API.verifyTraPwd.id){
            // A failed verify keeps count at 0, so the next entry is again checked as the old
            // password.
            ppetInputModify.clearText();
        }else if(id==API.modTraPwd.id){
            // Only code 2000 means the new password equals the old one; after any other failure
            // the old password is asked for again.
            modifyTradeTip.setText(code == 2000 ? "新旧密码相同，请重新设置" : msg);
            count = code == 2000 ? 1 : 0;
            ppetInputModify.clearText();
        }
    }
}
