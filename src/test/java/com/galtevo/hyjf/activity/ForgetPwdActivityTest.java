/*
 * Tests for the reset-password screen. Entering a phone number makes the screen ask the server
 * whether to show the ID row. A reset then needs the slider captcha, an SMS code, a valid new
 * password and an ID number the server accepts; afterwards LoginActivity opens and the new
 * password works. A second test checks that the ID row stays hidden for a user without real name
 * and that password and code are checked in order.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.MD5;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.User;

public class ForgetPwdActivityTest extends AppTest {

    @Test
    public void resetByIdCardAndSmsThenLogIn() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        ForgetPwdActivity a = c.get();
        type(a, R.id.et_phone_forget, u.mobile);
        // The ID row appears only after the server's answer for this phone arrives.
        waitUntil(() -> a.findViewById(R.id.ll_id).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.btn_get_code_forget));
        // Requesting the code brings up the slider captcha, which must be passed before the SMS is
        // sent.
        RegistActivityTest.slide(a, u.mobile, 0);
        type(a, R.id.et_modify_pwd, "new456");
        type(a, R.id.et_code_forget, server.lastSmsCode(u.mobile));
        // This ID number is rejected by the server's check; the user's own idno is then accepted.
        type(a, R.id.et_modify_id, "440106199003071239");
        click(a.findViewById(R.id.btn_register));
        waitForToast("身份证号码不正确");
        type(a, R.id.et_modify_id, u.idno);
        click(a.findViewById(R.id.btn_register));
        waitForToast("重置密码成功");
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The server stores the MD5 of the new password.
        assertEquals(MD5.getMD5("new456"), server.user(u.mobile).password);
        LoginActivityTest.login(u.mobile, "new456");
        // After the screen is destroyed and a minute passes, the code button label still begins
        // with the resend prefix.
        c.pause().stop().destroy();
        later(60000);
        assertTrue(text(a, R.id.btn_get_code_forget).startsWith("再次获取"));
    }

    @Test
    public void idRowOnlyForRealNameUsersAndFieldsChecked() {
        User u = server.addUser(newMobile(), "abc123");
        ForgetPwdActivity a = launch(ForgetPwdActivity.class);
        type(a, R.id.et_phone_forget, u.mobile);
        settle();
        // A user added without real name gets no ID row.
        assertEquals(View.GONE, a.findViewById(R.id.ll_id).getVisibility());
        // "123456" is digits only and fails the password rule; "new456" passes and the code check
        // fails next.
        type(a, R.id.et_modify_pwd, "123456");
        click(a.findViewById(R.id.btn_register));
        assertEquals("请输入6-16位字母加数字的密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_modify_pwd, "new456");
        click(a.findViewById(R.id.btn_register));
        assertEquals("请输入6位数验证码", ShadowToast.getTextOfLatestToast());
    }
}
