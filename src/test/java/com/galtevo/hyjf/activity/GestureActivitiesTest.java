/*
 * These tests drive the gesture-lock screens with real touch events on the pattern grid. Each test
 * checks what the screen shows and what reaches the stub server and shared preferences. Every test
 * first signs in a server user. draw() finds the grid view, turns each digit into the centre of a
 * grid cell, replays the digits as one stroke, and then runs queued work so the tip text is
 * current. The background test swaps the faked process list around MainActivity's stop and
 * restart, so the resume looks like a return to the foreground.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.widget.GestureDrawline;
import com.galtevo.hyjf.util.MD5;
import com.galtevo.hyjf.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Model.User;

public class GestureActivitiesTest extends AppTest {

    /** Draws the digits (1..9, row by row) on the screen's gesture grid, past any lock it holds. */
    private static void draw(Activity a, String digits) {
        // Lets time pass before touching the grid, so a screen that is still locked after an
        // earlier stroke takes input again.
        later(1500);
        View v = a.findViewById(R.id.gesture_container);
        while (!(v instanceof GestureDrawline)) v = ((ViewGroup) v).getChildAt(0);
        // The grid is a square with side min(width, height), centred in the view. For a 900x1200
        // view the cell is 300, ox is 0 and oy is 150.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f, ox = (v.getWidth() - 3 * cell) / 2, oy = (v.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < digits.length(); k++) {
            // Digits 1..9 become indices 0..8, with column i % 3 and row i / 3. So '5' (i=4) lands
            // in the middle cell and '7' (i=6) in the bottom-left cell.
            int i = digits.charAt(k) - '1';
            // Only the first digit starts the stroke and the rest are moves, so the whole string
            // is one continuous gesture.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, ox + cell * (i % 3 + 0.5f), oy + cell * (i / 3 + 0.5f), 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs the screen's queued work, so the tip read right after reflects this stroke.
        idle();
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void setPatternTwiceWithMismatchMessage() {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        GestureSettingActivity a = launch(GestureSettingActivity.class);
        draw(a, "12");
        // A two-point stroke is refused with the minimum-points tip.
        assertEquals("至少连接4个点，请重新设置", tip(a));
        draw(a, "1235");
        assertEquals("请再次绘制确认密码", tip(a));
        draw(a, "1478");
        // The second drawing must match the first. After a mismatch the test draws 1235 twice,
        // once to set and once to confirm.
        assertEquals("两次绘制的密码不一致，请重新设置", tip(a));
        draw(a, "1235");
        draw(a, "1235");
        waitForToast("设置成功");
        assertTrue(a.isFinishing());
        // For the drawn 1235 the server holds the MD5 of PQRT, and the local gesture-lock flag is
        // on.
        assertEquals(MD5.getMD5("PQRT"), server.user(u.mobile).pattern);
        assertTrue(SpUtils.getBoolean(app, "is_gersture_lock", false));
    }

    @Test
    public void modifyPatternReplacesItOnTheServer() {
        User u = server.addUser(newMobile(), "abc123");
        u.pattern = MD5.getMD5("PQRT");
        signIn(u);
        GestureModifyActivity a = launch(GestureModifyActivity.class);
        draw(a, "3578");
        assertEquals("请再次绘制确认密码", tip(a));
        draw(a, "3578");
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        // Drawing 3578 twice replaces the stored hash with the MD5 of RTVW.
        assertEquals(MD5.getMD5("RTVW"), server.user(u.mobile).pattern);
    }

    @Test
    public void returnFromBackgroundAsksForThePattern() {
        User u = server.addUser(newMobile(), "abc123");
        u.pattern = MD5.getMD5("PQRT");
        signIn(u);
        String oldToken = SpUtils.getString(app, "access_token");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("new_login", true)).setup();
        MainActivity main = c.get();
        while (nextStarted(main) != null) ;
        // With no process listed, the app does not count as in the foreground while it is stopped.
        shadowOf(am).setProcesses(new ArrayList<>());
        c.pause().stop();
        ActivityManager.RunningAppProcessInfo fg = new ActivityManager.RunningAppProcessInfo();
        fg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        fg.pkgList = new String[]{app.getPackageName()};
        // Listing the app's package as a foreground process before restart makes the resume count
        // as a return, which starts the verify screen.
        shadowOf(am).setProcesses(List.of(fg));
        c.restart().resume();
        Intent lock = nextStarted(main);
        assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());

        // Set before the verify screen opens, because the test later checks that the screen has
        // cleared it.
        Happ.isFirstGesture = true;
        GestureVerifyActivity v = launch(GestureVerifyActivity.class, lock);
        // The number is masked with the first three digits, four stars, then the digits from index
        // 7 onward. An 11-digit number therefore keeps its first three and last four digits.
        assertEquals(u.mobile.substring(0, 3) + "****" + u.mobile.substring(7),
                ((TextView) v.findViewById(R.id.text_phone_number)).getText().toString());
        draw(v, "123");
        assertEquals("最少链接4个点, 请重新输入", tip(v));
        draw(v, "1478");
        // A wrong pattern is checked against the server, so the test waits for the tip instead of
        // reading it at once.
        waitUntil(() -> "密码错误".equals(tip(v)));
        draw(v, "1235");
        waitUntil(v::isFinishing);
        // A correct pattern yields a new access token and reopens MainActivity as a new login.
        assertNotEquals(oldToken, SpUtils.getString(app, "access_token"));
        assertTrue(SpUtils.getBoolean(app, "is_gersture_lock", false));
        Intent again = nextStarted(v);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("new_login", false));
        assertFalse(Happ.isFirstGesture);
    }
}
