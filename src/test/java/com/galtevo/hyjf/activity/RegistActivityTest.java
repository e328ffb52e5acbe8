/*
 * Tests registration: filling the mobile number, solving the slide captcha in VerifyActivity, the
 * SMS code, the password, the invite code and the agreement. It then checks the server record, the
 * stored login state and the start of MainActivity. slide is shared with other tests that need a
 * captcha; it hands VerifyActivity's result back to the calling screen by hand. Field validation
 * is checked one message at a time, and a wrong slide must bring a new captcha and no SMS.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.SpUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.User;

public class RegistActivityTest extends AppTest {

    /** Solves the slide captcha the screen opened (offset +0 is right) and hands its result back. */
    static void slide(Activity caller, String mobile, int offset) {
        Intent open = nextStarted(caller);
        assertEquals(VerifyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mobile, open.getStringExtra("mobile"));
        VerifyActivity v = launch(VerifyActivity.class, open);
        waitUntil(() -> v.findViewById(R.id.verify_img).getBackground() != null);
        SeekBar bar = v.findViewById(R.id.seek_bar);
        // The slider position is derived from the server's captcha x: (x + 17) / 2 + offset. For
        // example, x = 83 with offset 0 gives 50.
        bar.setProgress((server.captchaX(mobile) + 17) / 2 + offset);
        // setProgress does not fire onStopTrackingTouch, so the listener is called directly to
        // submit the slide.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // With a non-zero offset the slide is expected to fail, so there is no result to deliver
        // and the caller checks the outcome.
        if (offset != 0) return;
        waitUntil(v::isFinishing);
        // Robolectric does not deliver activity results between activities by itself, so
        // VerifyActivity's code and intent are passed to the caller here; the success toast
        // follows.
        shadowOf(caller).receiveResult(open, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        waitForToast("验证码已发送成功，请留意短信");
    }

    @Test
    public void registerThroughCaptchaAndSmsThenLogIn() {
        String m = newMobile();
        ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity a = c.get();
        type(a, R.id.cet_mobile_num, m);
        click(a.findViewById(R.id.btn_get_code));
        slide(a, m, 0);
        type(a, R.id.cet_pwd, "abc123");
        type(a, R.id.cet_code, server.lastSmsCode(m));
        type(a, R.id.et_invite_code, "INV01");
        // Every field is filled, yet the button stays disabled until the agreement box is checked.
        assertFalse(a.findViewById(R.id.btn_register).isEnabled());
        ((CheckBox) a.findViewById(R.id.check_agree_rev)).setChecked(true);
        // Checking the agreement box shows a dialog, which has to be confirmed before registering.
        click(latestDialog().findViewById(R.id.btn_confirm));
        click(a.findViewById(R.id.btn_register));
        waitUntil(a::isFinishing);
        User u = server.user(m);
        assertEquals(MD5.getMD5("abc123"), u.password);
        assertEquals("INV01", u.referralCode);
        assertEquals(m, SpUtils.getString(app, "user_mobile"));
        assertEquals(u.id, SpUtils.getLong(app, "user_id", 0));
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("new_login", false));
        // A separate login with the same credentials must also leave the mobile number stored.
        LoginActivityTest.login(m, "abc123");
        assertEquals(m, SpUtils.getString(app, "user_mobile"));
        c.pause().stop().destroy();
        // After the activity is destroyed, 60 seconds on the clock must return the code button to
        // its resend label.
        later(60000);
        assertTrue(text(a, R.id.btn_get_code).startsWith("再次获取"));
    }

    @Test
    public void badFieldsGetTheCodesMessages() {
        // Errors come one at a time, in this order: empty mobile, bad mobile format, bad password,
        // code length, missing invite code, and finally the server rejecting the code. A rejected
        // code must create no user.
        String m = newMobile();
        RegistActivity a = launch(RegistActivity.class);
        click(a.findViewById(R.id.btn_get_code));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.cet_mobile_num, "1390000");
        click(a.findViewById(R.id.btn_get_code));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.cet_mobile_num, m);
        type(a, R.id.cet_pwd, "abcdef");
        type(a, R.id.cet_code, "123");
        ((CheckBox) a.findViewById(R.id.check_agree_rev)).setChecked(true);
        click(latestDialog().findViewById(R.id.btn_confirm));
        click(a.findViewById(R.id.btn_register));
        assertEquals("请输入6-16位字母加数字的密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.cet_pwd, "abc123");
        click(a.findViewById(R.id.btn_register));
        assertEquals("请输入6位数验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.cet_code, "123456");
        click(a.findViewById(R.id.btn_register));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_invite_code, "INV01");
        click(a.findViewById(R.id.btn_register));
        waitForToast("验证码错误，请重新输入");
        assertTrue(server.user(m) == null);
    }

    @Test
    public void wrongSlideFailsAndReloads() {
        String m = newMobile();
        RegistActivity a = launch(RegistActivity.class);
        type(a, R.id.cet_mobile_num, m);
        click(a.findViewById(R.id.btn_get_code));
        // An offset of -20 moves the slider off the target, so verification fails. The server must
        // hold a fresh captcha and must not have sent any SMS code.
        slide(a, m, -20);
        waitForToast("验证失败");
        waitUntil(() -> server.captchaX(m) != null);
        assertTrue(server.lastSmsCode(m) == null);
    }
}
