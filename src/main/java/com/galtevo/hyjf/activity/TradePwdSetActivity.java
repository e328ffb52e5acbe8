/*
 * Sets a new trade password by asking for it twice and sending its MD5 once both entries match.
 * The count field tracks the step: 0 takes the first entry, 1 the confirmation. The source intent
 * extra chooses the request: 0 posts to setTraPwd, and 1 sends a PUT to verifyReSetTraPwd with the
 * codes passed in as the forget_msgcode and forget_idcode extras. Either success stores
 * is_set_trade_pwd through SpUtils and closes the activity. Any failure shows the server message
 * and restarts from the first entry.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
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

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.widget.PayPwdEditText;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 交易密码设置
 */

public class TradePwdSetActivity extends BaseActivity implements HttpManager.HttpListener{

    private final String mPageName = "TradePwdSetActivity";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ppet_input_pwd)
    PayPwdEditText ppetInputPwd;
    @BindView(R.id.Input_keyboard)
    VirtualKeyboardView InputKeyboard;

    /**
     * Step index: 0 expects the first entry and 1 the confirmation; a mismatch or any request
     * failure returns it to 0.
     */
    private int count = 0;
    private String tradePwd;
    private String againPwd;

    private GridView gridView;
    private EditText pwdInput;
    private ArrayList<Map<String, String>> valueList;

    private Animation enterAnim;
    private Animation exitAnim;

    private Context mContext;
    private Intent inIntent;
    /**
     * Request mode from the "source_in" extra, or 0 when the extra is absent.
     */
    private int source;
    private String msgCode;
    private String idCode;

    //软键盘item监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Same keypad handling as the modify screen. A key's "name" from valueList is appended
            // by grid position, and position 9 is appended only while no '.' is present. Position
            // 11 deletes the last character, e.g. "45" becomes "4", and an empty text is left
            // unchanged.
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
        setContentView(R.layout.activity_trade_pwd_set);
        // mContext is set before initView; the HTTP callbacks use it for toasts and SpUtils.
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
        tvTitle.setText("设置交易密码");
        inIntent = getIntent();
        // Extras are read once here. msgCode and idCode are used only when source is 1, and they
        // are null if not supplied.
        source = inIntent.getIntExtra("source_in",0);
        msgCode = inIntent.getStringExtra("forget_msgcode");
        idCode = inIntent.getStringExtra("forget_idcode");

        valueList = InputKeyboard.getValueList();

        ppetInputPwd.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.gray, R.color.gray, 35);
        // The keypad writes into this inner EditText of the PayPwdEditText.
        pwdInput = (EditText) ppetInputPwd.getChildAt(0);

        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        // 图语密码输入完成与逻辑判断
        ppetInputPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The first entry is kept in memory, and the field is cleared for the
                // confirmation.
                if (count == 0) {
                    tradePwd = str;
                    ppetInputPwd.clearText();
                    count++;
                    tvTip.setText("请再次确认交易密码");
                } else if (count == 1) {
                    againPwd = str;
                    // A mismatch discards both entries by going back to step 0.
                    if (!tradePwd.equals(againPwd)) {
                        tvTip.setText("两次输入的密码不一致，请重新输入");
                        count = 0;
                        ppetInputPwd.clearText();
                    } else {
                        // A source other than 0 or 1 sends nothing and leaves count at 1, so the
                        // next entry is compared with tradePwd again.
                        if(source==0){
                        PostFormBuilder builder = new PostFormBuilder();
                        builder.addParams("tradePassword", MD5.getMD5(tradePwd));
                        Happ.netManager.AsynPost(TradePwdSetActivity.this,API.setTraPwd,builder);
                    }
                        else if(source==1){
                            // The reset request sends the new password's MD5 together with the SMS
                            // code and identity card as a form body on a PUT.
                            OtherRequestBuilder builder = new OtherRequestBuilder("PUT");
                            builder.requestBody(new FormBody.Builder().add("password", MD5.getMD5(tradePwd))
                                    .add("smsCode", msgCode)
                                    .add("identityCard", idCode).build());
                            Happ.netManager.AsynPut(TradePwdSetActivity.this,API.verifyReSetTraPwd,builder);
                        }

                    }
                }
            }
        });

        //屏蔽获取焦点时弹出系统键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reflection turns off the soft keyboard on focus; a failure is only printed, leaving the
        // ALWAYS_HIDDEN mode above in effect.
        try {
            Class<EditText> textViewClass = EditText.class;
            Method method = textViewClass.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(pwdInput, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //监听关闭键盘
        InputKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control animates the keypad out and removes it from the layout with
                // GONE.
                InputKeyboard.startAnimation(exitAnim);
                InputKeyboard.setVisibility(View.GONE);
            }
        });

        //听输入
        gridView = InputKeyboard.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);

        //打开键盘
        pwdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input makes the keypad focusable and slides it in.
                InputKeyboard.setFocusable(true);
                InputKeyboard.setFocusableInTouchMode(true);
                InputKeyboard.startAnimation(enterAnim);
                InputKeyboard.setVisibility(View.VISIBLE);
            }
        });
    }
    // 返回
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onHttpSuccess(int id, String result, int code) {
        // Both request ids are handled the same way: the result is only logged, the flag records
        // that a trade password now exists, and the activity closes after one second.
        if(id==API.setTraPwd.id){
            LogUtil.log("setTraPwd", "result=" + result);
            tvTip.setText("设置成功");
            ToastUtils.showToast(mContext,"设置成功");
            SpUtils.putBoolean(mContext, "is_set_trade_pwd", true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        }else if(id==API.verifyReSetTraPwd.id){
            LogUtil.log("setTraPwd", "result=" + result);
            tvTip.setText("设置成功");
            ToastUtils.showToast(mContext,"设置成功");
            SpUtils.putBoolean(mContext, "is_set_trade_pwd", true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        }

    }

    @Override
    public void onHttpFail(int id, int code, String msg) {
        // The tip shows why, and the input starts again from the first entry.
        tvTip.setText(msg);
        // Resetting to 0 makes the user enter the password twice again, whichever request failed.
        count = 0;
        ppetInputPwd.clearText();
    }
}
