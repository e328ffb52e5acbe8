/*
 * These tests cover LoginActivity: local field checks, password login through the privacy prompt,
 * and the picture code required after repeated wrong passwords. fill() opens the screen and types
 * credentials. login() also ticks the agreement box, taps login and waits until MainActivity is
 * started, so other tests can sign in through the screen. A successful login is seen through the
 * session values written to SpUtils.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.dialog.DialogPicCode;
import com.galtevo.hyjf.ui.dialog.PrivacyTipDialog;
import com.galtevo.hyjf.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.User;

public class LoginActivityTest extends AppTest {

    static LoginActivity fill(String mobile, String pwd) {
        // The intent uses the Robolectric application because the static helpers have no instance
        // context.
        LoginActivity a = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) a.findViewById(R.id.cet_username)).setText(mobile);
        ((EditText) a.findViewById(R.id.cet_pwd)).setText(pwd);
        return a;
    }

    /** Logs in through the screen (box ticked) and waits for MainActivity to be started. */
    static void login(String mobile, String pwd) {
        LoginActivity a = fill(mobile, pwd);
        ((CheckBox) a.findViewById(R.id.check_agree_rev_login)).setChecked(true);
        click(a.findViewById(R.id.btn_login));
        waitUntil(() -> {
            Intent i = nextStarted(a);
            return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    @Test
    public void passwordLoginStoresTheSession() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        LoginActivity a = fill(u.mobile, "abc123");
        click(a.findViewById(R.id.btn_login));
        // Logging in with the agreement box unticked shows the privacy dialog first.
        Dialog privacy = latestDialog();
        assertTrue(privacy instanceof PrivacyTipDialog);
        click(privacy.findViewById(R.id.btn_confirm));
        // Confirming the dialog ticks the box and continues the login.
        assertTrue(((CheckBox) a.findViewById(R.id.check_agree_rev_login)).isChecked());
        waitUntil(() -> !SpUtils.getString(app, "access_token").isEmpty());
        assertEquals(u.mobile, SpUtils.getString(app, "user_mobile"));
        assertEquals(u.id, SpUtils.getLong(app, "user_id", 0));
        assertEquals(1, SpUtils.getInt(app, "tag_id"));
        assertEquals(u.classify, SpUtils.getString(app, "tag_classify"));
        // A fresh login leaves the gesture-lock flag off. The default of true makes a missing key
        // fail the check.
        assertFalse(SpUtils.getBoolean(app, "is_gersture_lock", true));
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("new_login", false));
        assertTrue(Happ.isFirstLogin);
    }

    @Test
    public void wrongPasswordsLeadToThePictureCode() {
        User u = server.addUser(newMobile(), "abc123");
        LoginActivity a = fill(u.mobile, "abc999");
        ((CheckBox) a.findViewById(R.id.check_agree_rev_login)).setChecked(true);
        for (int i = 0; i < 3; i++) {
            // Clears earlier toasts so each wait sees this attempt's own error toast.
            ShadowToast.reset();
            click(a.findViewById(R.id.btn_login));
            waitForToast("手机号或密码错误");
        }
        ((EditText) a.findViewById(R.id.cet_pwd)).setText("abc123");
        click(a.findViewById(R.id.btn_login));
        // After three failures, even the right password first requires a picture code.
        waitUntil(() -> latestDialog() instanceof DialogPicCode);
        Dialog pic = latestDialog();
        click(pic.findViewById(R.id.btn_confirm));
        // Confirming an empty code gives a toast and keeps the dialog open.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) pic.findViewById(R.id.dialog_et_code)).setText(server.lastPicCode());
        click(pic.findViewById(R.id.btn_confirm));
        waitUntil(() -> !SpUtils.getString(app, "access_token").isEmpty());
        assertFalse(pic.isShowing());
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        LoginActivity a = fill("", "");
        click(a.findViewById(R.id.btn_login));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.cet_username)).setText("2390000000");
        click(a.findViewById(R.id.btn_login));
        // A 10-digit number fails the format check before the password is looked at.
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.cet_username)).setText(newMobile());
        click(a.findViewById(R.id.btn_login));
        // Only with a valid number does an empty password get its own message.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
