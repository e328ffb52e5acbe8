/*
 * Drives the security-settings screen under Robolectric against the stub server, checking which
 * screen each row opens, logout, and account cancellation. Row behaviour depends on SpUtils flags
 * (is_realname, is_gersture_lock, is_set_trade_pwd), so tests change those flags and then make the
 * screen re-read them. Cancellation is a chain: a tip dialog, then an SMS-code dialog whose
 * confirm has the server delete the account, after which the screen finishes and starts
 * LoginActivity. Wrapping clicks in synchronized (server) holds the server's replies, so a test
 * can check that the screen still acts on late answers.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.SpUtils;


import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.User;

public class SecuritySettingActivityTest extends AppTest {

    @Test
    public void rowsOpenTheirScreens() {
        signIn(server.addUser(newMobile(), "abc123"));
        ActivityController<SecuritySettingActivity> c = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
        SecuritySettingActivity a = c.get();
        // No gesture flag is set yet, so the row offers to set a gesture password rather than
        // change one.
        assertEquals("设置手势密码", ((TextView) a.findViewById(R.id.tv_set_gesture_psw)).getText().toString());
        click(a.findViewById(R.id.rl_gesture_psw));
        assertEquals(GestureSettingActivity.class.getName(), started(a).getComponent().getClassName());
        click(a.findViewById(R.id.rl_change_login_psw));
        assertEquals(LoginPwdModifyActivity.class.getName(), started(a).getComponent().getClassName());
        // With is_set_trade_pwd unset, the change-trade-password row stays hidden and only the set
        // row can be reached.
        assertEquals(View.GONE, a.findViewById(R.id.rl_change_trade_psw).getVisibility());
        click(a.findViewById(R.id.rl_toset_trade_psw));
        // Without is_realname, the set-trade-password row only shows a toast asking for real-name
        // verification, and the next line checks that it started nothing.
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        SpUtils.putBoolean(app, "is_realname", true);
        click(a.findViewById(R.id.rl_toset_trade_psw));
        assertEquals(TradePwdSetActivity.class.getName(), started(a).getComponent().getClassName());
        SpUtils.putBoolean(app, "is_gersture_lock", true);
        SpUtils.putBoolean(app, "is_set_trade_pwd", true);
        // The flags were changed while the screen was running; pause().resume() is what makes it
        // re-read them before the label and visibility checks below.
        c.pause().resume();
        assertEquals("修改手势密码", ((TextView) a.findViewById(R.id.tv_set_gesture_psw)).getText().toString());
        click(a.findViewById(R.id.rl_gesture_psw));
        assertEquals(GestureModifyActivity.class.getName(), started(a).getComponent().getClassName());
        // Once a trade password counts as set, the set row hides and the change and forget rows
        // take over.
        assertEquals(View.GONE, a.findViewById(R.id.rl_toset_trade_psw).getVisibility());
        click(a.findViewById(R.id.rl_change_trade_psw));
        assertEquals(TradePwdModifyActivity.class.getName(), started(a).getComponent().getClassName());
        click(a.findViewById(R.id.rl_forget_trade_psw));
        assertEquals(TradePwdForgetActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheTokenAndOpensLogin() throws Exception {
        signIn(server.addUser(newMobile(), "abc123"));
        // The token is read before logout so that the same token can be tried against the server
        // afterwards.
        String token = SpUtils.getString(app, "access_token");
        SecuritySettingActivity a = launch(SecuritySettingActivity.class);
        click(a.findViewById(R.id.rl_out_login));
        settle();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        // Calls the stub server directly, bypassing the app, so a 401 shows the token was ended on
        // the server and not just dropped from local storage.
        Request r = new Request.Builder().url(server.baseUrl() + "/uc/auth").header("Access-Token", token).build();
        assertEquals(401, new OkHttpClient().newCall(r).execute().code());
    }

    @Test
    public void cancellationBlockedByOpenLoan() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        // Gives the user a loan that is still open, which blocks the cancellation below.
        server.addLoan(u.mobile, 3000, 3, 1);
        signIn(u);
        SecuritySettingActivity a = launch(SecuritySettingActivity.class);
        click(a.findViewById(R.id.rl_cncellation));
        settle();
        // The cancellation dialog is only checked after an 800 ms step of the clock.
        later(800);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您尚有借款未结清，暂时无法注销账号"));
        // The refusal must leave the account on the server.
        assertTrue(server.user(u.mobile) != null);
    }

    @Test
    public void cancellationBySmsCodeRemovesTheAccount() {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        SecuritySettingActivity a = launch(SecuritySettingActivity.class);
        click(a.findViewById(R.id.rl_cncellation));
        settle();
        later(800);
        Dialog tip = latestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("您仍确定要注销账号吗"));
        click(tip.findViewById(R.id.btn_dismiss));
        Dialog sms = latestDialog();
        assertTrue(texts(sms.getWindow().getDecorView()).contains(u.mobile));
        click(sms.findViewById(R.id.btn_smscode));
        waitForToast("验证码已发送成功，请留意短信");
        EditText code = sms.findViewById(R.id.tv_code);
        // Five digits are refused on the device with a prompt for a 6-digit code, before any
        // request is sent.
        code.setText("12345");
        click(sms.findViewById(R.id.btn_smscode_confirm));
        assertEquals("请输入6位数验证码", ShadowToast.getTextOfLatestToast());
        String right = server.lastSmsCode(u.mobile);
        // Picks a six-digit code that is sure to differ from the real one: "111111" when the real
        // code is "000000", otherwise "000000".
        code.setText(right.equals("000000") ? "111111" : "000000");
        click(sms.findViewById(R.id.btn_smscode_confirm));
        waitForToast("验证码错误，请重新输入");
        later(500);
        // A wrong code leaves the SMS dialog open so the user can try again.
        assertTrue(sms.isShowing());
        code.setText(right);
        click(sms.findViewById(R.id.btn_smscode_confirm));
        // Settles on both sides of a 500 ms delay, so that work queued behind the delay also runs
        // before the checks.
        settle();
        later(500);
        settle();
        assertNull(server.user(u.mobile));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void cancellationActsOnSlowRepliesAndItsCountdownEndsWithTheScreen() {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        ActivityController<SecuritySettingActivity> c = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
        SecuritySettingActivity a = c.get();
        synchronized (server) { // holds the server's replies past 800 ms
            click(a.findViewById(R.id.rl_cncellation));
            later(800);
        }
        // Releasing the lock lets the held replies in only now, after the 800 ms step, so the tip
        // dialog below must come from a late reply.
        settle();
        Dialog tip = latestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("您仍确定要注销账号吗"));
        click(tip.findViewById(R.id.btn_dismiss));
        Dialog sms = latestDialog();
        click(sms.findViewById(R.id.btn_smscode));
        waitForToast("验证码已发送成功，请留意短信");
        ((EditText) sms.findViewById(R.id.tv_code)).setText(server.lastSmsCode(u.mobile));
        // Holds the deletion reply past 500 ms in the same way, so the checks below must come from
        // the late reply.
        synchronized (server) {
            click(sms.findViewById(R.id.btn_smscode_confirm));
            later(500);
        }
        settle();
        assertNull(server.user(u.mobile));
        assertFalse(sms.isShowing());
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        // Destroys the screen while the SMS dialog's countdown is still running.
        c.pause().stop().destroy();
        later(60000);
        // Sixty seconds later the SMS button shows the "get again" label, so the countdown ran to
        // its end even with the screen gone.
        assertTrue(((TextView) sms.findViewById(R.id.btn_smscode)).getText().toString().startsWith("再次获取"));
    }
}
