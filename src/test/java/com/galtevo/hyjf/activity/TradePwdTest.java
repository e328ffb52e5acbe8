/*
 * Exercises the trade-password screens (set, modify, forget, and the six-digit input screen)
 * through their on-screen keypads against the stub server. keys turns a string into grid presses,
 * so a test types a password and its confirmation as one twelve-digit string. Server-side results
 * are checked by comparing the user's stored tradePassword with the MD5 of the expected digits.
 * Checks behind waitUntil or waitForToast depend on a server reply. A plain assertEquals right
 * after keys checks work done on the device alone.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.dialog.DialogPicCode;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.SpUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import stubserver.Model.User;

public class TradePwdTest extends AppTest {

    /** Presses the on-screen keypad: digits, or '<' for its delete key. */
    static void keys(Activity a, int keyboard, String presses) {
        GridView g = ((VirtualKeyboardView) a.findViewById(keyboard)).getGridView();
        for (char c : presses.toCharArray()) {
            int pos = c == '<' ? 11 : c == '0' ? 10 : c - '1';
            g.performItemClick(null, pos, pos);
        }
        // Runs the queued work so the screen shows the effect of the presses before the caller
        // checks it.
        idle();
    }

    /**
     * Creates a complete user with the given trade password, or none for null, and signs them in.
     */
    private User user(String tradePwd) {
        User u = server.addCompleteUser(newMobile(), "abc123", tradePwd);
        signIn(u);
        return u;
    }

    @Test
    public void setTwiceWithMismatchMessage() {
        User u = user(null);
        TradePwdSetActivity a = launch(TradePwdSetActivity.class);
        keys(a, R.id.Input_keyboard, "135790");
        // Six digits move the screen on to asking for the same password again.
        assertEquals("请再次确认交易密码", text(a, R.id.tv_tip));
        keys(a, R.id.Input_keyboard, "135791");
        assertEquals("两次输入的密码不一致，请重新输入", text(a, R.id.tv_tip));
        // After the mismatch the screen starts over, so the twelve digits are the password
        // followed by its confirmation.
        keys(a, R.id.Input_keyboard, "135790135790");
        waitForToast("设置成功");
        // The server holds the MD5 of the digits, not the digits themselves.
        assertEquals(MD5.getMD5("135790"), server.user(u.mobile).tradePassword);
        assertTrue(SpUtils.getBoolean(app, "is_set_trade_pwd", false));
    }

    @Test
    public void modifyVerifiesOldOneFirst() {
        User u = user("112233");
        TradePwdModifyActivity a = launch(TradePwdModifyActivity.class);
        keys(a, R.id.changing_keyboard, "000000");
        // The old password is checked by the server, hence waitUntil; a wrong one keeps the screen
        // on the old-password step.
        waitUntil(() -> text(a, R.id.modify_trade_tip).equals("交易密码错误，请重新输入"));
        keys(a, R.id.changing_keyboard, "112233");
        waitUntil(() -> text(a, R.id.modify_trade_tip).equals("请设置交易密码(6位数字)"));
        keys(a, R.id.changing_keyboard, "445566445567");
        // The mismatch tip is checked at once, with no wait, so the new pair is compared on the
        // device before any request.
        assertEquals("两次输入的密码不一致，请重新设置", text(a, R.id.modify_trade_tip));
        keys(a, R.id.changing_keyboard, "445566445566");
        waitForToast("交易密码设置成功");
        assertEquals(MD5.getMD5("445566"), server.user(u.mobile).tradePassword);
    }

    @Test
    public void modifyFailuresSayWhyAndLetTheUserRetry() {
        User u = user("112233");
        TradePwdModifyActivity a = launch(TradePwdModifyActivity.class);
        keys(a, R.id.changing_keyboard, "112233");
        waitUntil(() -> text(a, R.id.modify_trade_tip).equals("请设置交易密码(6位数字)"));
        keys(a, R.id.changing_keyboard, "112233112233");
        // A new password equal to the old one is refused, and the tip only appears after a wait.
        waitUntil(() -> text(a, R.id.modify_trade_tip).equals("新旧密码相同，请重新设置"));
        server.user(u.mobile).tradePassword = MD5.getMD5("998877"); // changed on another device meanwhile
        keys(a, R.id.changing_keyboard, "445566445566");
        // The server refuses because the old password typed earlier no longer matches; the screen
        // goes back to asking for it, as the next step shows.
        waitForToast("原交易密码错误");
        assertEquals("原交易密码错误", text(a, R.id.modify_trade_tip));
        keys(a, R.id.changing_keyboard, "998877");
        waitUntil(() -> text(a, R.id.modify_trade_tip).equals("请设置交易密码(6位数字)"));
        keys(a, R.id.changing_keyboard, "445566445566");
        waitForToast("交易密码设置成功");
        assertEquals(MD5.getMD5("445566"), server.user(u.mobile).tradePassword);
    }

    @Test
    public void setFailureSaysWhyAndStartsOver() {
        User u = user("112233");
        // source_in 1 with an SMS code and an ID number is the entry the forget screen uses; the
        // server rejects this code, which the test never requested.
        Intent in = new Intent(app, TradePwdSetActivity.class).putExtra("source_in", 1)
                .putExtra("forget_msgcode", "123456").putExtra("forget_idcode", u.idno);
        TradePwdSetActivity a = launch(TradePwdSetActivity.class, in);
        keys(a, R.id.Input_keyboard, "246802246802");
        waitUntil(() -> text(a, R.id.tv_tip).equals("需要重新请求验证码"));
        // The password box is emptied for a fresh start, and the server's password stays
        // unchanged.
        assertEquals("", ((EditText) ((ViewGroup) a.findViewById(R.id.ppet_input_pwd)).getChildAt(0)).getText().toString());
        assertEquals(MD5.getMD5("112233"), server.user(u.mobile).tradePassword);
    }

    @Test
    public void forgetChecksSmsAndIdThenSetsNewOne() {
        User u = user("112233");
        ActivityController<TradePwdForgetActivity> c = Robolectric.buildActivity(TradePwdForgetActivity.class).setup();
        TradePwdForgetActivity a = c.get();
        click(a.findViewById(R.id.bt_get_code));
        waitForToast("验证码已发送成功，请留意短信");
        ((EditText) a.findViewById(R.id.et_code)).setText(server.lastSmsCode(u.mobile));
        ((EditText) a.findViewById(R.id.et_id_card)).setText("110101199003071234");
        click(a.findViewById(R.id.bt_commit));
        waitForToast("验证失败，请重新验证身份信息");
        ((EditText) a.findViewById(R.id.et_id_card)).setText(u.idno);
        click(a.findViewById(R.id.bt_commit));
        // Success finishes the forget screen and starts the set screen with source_in 1.
        waitUntil(a::isFinishing);
        Intent next = nextStarted(a);
        assertEquals(1, next.getIntExtra("source_in", 0));
        TradePwdSetActivity set = launch(TradePwdSetActivity.class, next);
        keys(set, R.id.Input_keyboard, "246802246802");
        waitForToast("设置成功");
        assertEquals(MD5.getMD5("246802"), server.user(u.mobile).tradePassword);
        // The countdown started by the code request keeps running; after the screen is destroyed
        // and 60 s pass, the button reads "get again".
        c.pause().stop().destroy();
        later(60000);
        assertTrue(text(a, R.id.bt_get_code).startsWith("再次获取"));
    }

    @Test
    public void forgetAsksForPictureCodeWhenServerWantsOne() {
        User u = user("112233");
        // Keeps the current limit so the finally restores exactly that value.
        int limit = server.smsFreeLimit;
        server.smsFreeLimit = 0;
        try {
            TradePwdForgetActivity a = launch(TradePwdForgetActivity.class);
            click(a.findViewById(R.id.bt_get_code));
            waitUntil(() -> latestDialog() instanceof DialogPicCode && latestDialog().isShowing());
            Dialog d = latestDialog();
            ((EditText) d.findViewById(R.id.dialog_et_code)).setText(server.lastPicCode());
            click(d.findViewById(R.id.btn_confirm));
            waitForToast("验证码已发送成功，请留意短信");
            assertTrue(server.lastSmsCode(u.mobile) != null);
        } finally {
            server.smsFreeLimit = limit;
        }
    }

    @Test
    public void inputReturnsTheSixDigitsToItsCaller() {
        TradePwdInputActivity a = launch(TradePwdInputActivity.class);
        // Types 1, 2, 3, 9, 9, deletes two, then 4, 5, 6, leaving "123456"; the sixth digit alone
        // finishes the screen.
        keys(a, R.id.Input_keyboard, "12399<<456");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("123456", shadowOf(a).getResultIntent().getStringExtra("TradePwd"));
        TradePwdInputActivity b = launch(TradePwdInputActivity.class);
        click(b.findViewById(R.id.modify_forget_pwd_input));
        assertEquals(TradePwdForgetActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        // Leaving for the forget screen gives the caller RESULT_CANCELED instead of a password.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }
}
