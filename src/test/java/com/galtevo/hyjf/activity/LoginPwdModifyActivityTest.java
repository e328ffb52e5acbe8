/*
 * Exercises the password-change screen against the stub server. Each test seeds a user, signs in,
 * launches the activity, fills the three password fields through fill and clicks the modify
 * button. The first test checks that the button stays disabled while the confirm field is empty,
 * and that a valid change closes the screen and leaves the MD5 of the new password on the server.
 * The second walks the screen's validation messages, then tries a wrong old password, which must
 * leave the screen open and the stored hash unchanged.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.User;

public class LoginPwdModifyActivityTest extends AppTest {

    /**
     * Types old, new and confirm in that order; passing "" empties a field, which is how the
     * disabled-button case is set up.
     */
    private static void fill(LoginPwdModifyActivity a, String old, String neu, String confirm) {
        type(a, R.id.et_old_psw, old);
        type(a, R.id.et_set_psw, neu);
        type(a, R.id.et_confirm_psw, confirm);
    }

    @Test
    public void changesThePasswordOnTheServer() {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        LoginPwdModifyActivity a = launch(LoginPwdModifyActivity.class);
        View btn = a.findViewById(R.id.btn_modify);
        fill(a, "abc123", "new456", "");
        assertFalse(btn.isEnabled());
        fill(a, "abc123", "new456", "new456");
        click(btn);
        waitForToast("修改密码成功");
        assertTrue(a.isFinishing());
        assertEquals(MD5.getMD5("new456"), server.user(u.mobile).password);
    }

    @Test
    public void oldAndNewAreCheckedAsTheCodeSays() {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        LoginPwdModifyActivity a = launch(LoginPwdModifyActivity.class);
        View btn = a.findViewById(R.id.btn_modify);
        // Each row is old, new, confirm and the expected toast. For example, "abcdef" has no digit
        // and "123" is too short, so the last row shows the format rule also covers the old
        // password.
        String[][] cases = {
                {"abc123", "new456", "new457", "确认密码与新密码不一致"},
                {"abc123", "abc123", "abc123", "新旧密码不能相同"},
                {"abc123", "abcdef", "abcdef", "密码应为6-20位数字与字母的组合"},
                {"123", "new456", "new456", "密码应为6-20位数字与字母的组合"}};
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2]);
            click(btn);
            // These messages are read right after the click with getTextOfLatestToast, with no
            // wait, unlike the wrong-old-password case below.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The old password is well formed but does not match the stored one, so the test waits for
        // the toast and then checks that the server hash is still that of abc123.
        fill(a, "abc999", "new456", "new456");
        click(btn);
        waitForToast("原密码错误");
        assertFalse(a.isFinishing());
        assertEquals(MD5.getMD5("abc123"), server.user(u.mobile).password);
    }
}
