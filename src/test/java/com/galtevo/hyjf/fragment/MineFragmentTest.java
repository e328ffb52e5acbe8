/*
 * Tests the mine tab signed out and signed in: each row either routes to login or opens its own
 * screen. mineTab launches the main activity on that tab and drains launch intents. drain and
 * shown are public static helpers used by the other fragment tests. Credit authorization is traced
 * through the server's stage, the all-files storage permission and the generated PDF, and the
 * service phone through the call permission.
 */
package com.galtevo.hyjf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.BankCardListActivity;
import com.galtevo.hyjf.activity.CreditAuthActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.activity.MessageCenterActivity;
import com.galtevo.hyjf.activity.MyMonthBillActivity;
import com.galtevo.hyjf.activity.PdfActivity;
import com.galtevo.hyjf.activity.RepayActivity;
import com.galtevo.hyjf.activity.UserMsgActivity;
import com.galtevo.hyjf.activity.WelfareActivity;
import com.galtevo.hyjf.activity.ZhimaWebviewActivity;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogToRepay;
import com.galtevo.hyjf.util.SpUtils;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Model.User;

public class MineFragmentTest extends AppTest {
    /**
     * Every clickable row on the tab, including the service phone and credit auth; all of them
     * must route to login without a token.
     */
    private static final int[] ROWS = {R.id.rl_message_center, R.id.rl_my_borrow, R.id.rl_bank_center, R.id.rl_welfare,
            R.id.rl_my_monthbill, R.id.rl_user_msg, R.id.rl_activity_zone, R.id.tv_service_phone, R.id.rl_credit_auth};

    @After
    public void leaveAuthEntryAsFound() {
        // The credit auth tap sets this static, and it would leak into later tests if it were not
        // reset.
        AuthManager.isFromMinePageToAuth = false;
    }

    private MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        ((RadioGroup) main.findViewById(R.id.rg_mainGroup)).check(R.id.rb_mine);
        idle();
        drain(main);
        return main;
    }

    public static Intent drain(Activity a) {
        Intent last = null;
        // Pops started intents until the queue is empty and keeps the last one popped, so the
        // queue is left empty and one intent is returned, or null if none was started.
        for (Intent i = nextStarted(a); i != null; i = nextStarted(a)) last = i;
        return last;
    }

    public static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        // The last showing match wins, so a dialog opened again returns the newest instance.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = d;
        return found;
    }

    @Test
    public void withoutTokenEveryRowAsksForLogin() {
        MainActivity main = mineTab();
        assertEquals("未登录", text(main, R.id.tv_phone));
        assertEquals("未实名", text(main, R.id.tv_real));
        for (int row : ROWS) {
            click(main.findViewById(row));
            assertEquals(LoginActivity.class.getName(), drain(main).getComponent().getClassName());
        }
    }

    @Test
    public void signedInShowsStateAndRowsOpenTheirScreens() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        signIn(u);
        // The real-name flag is read from local preferences, not from the server, so it is set
        // here directly.
        SpUtils.putBoolean(app, "is_realname", true);
        MainActivity main = mineTab();
        // The phone is masked as its first three and last four digits, so 13812345678 would show
        // as 138****5678.
        assertEquals(u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), text(main, R.id.tv_phone));
        assertEquals("已实名", text(main, R.id.tv_real));
        int[] rows = {R.id.rl_message_center, R.id.rl_my_borrow, R.id.rl_bank_center, R.id.rl_welfare, R.id.rl_my_monthbill, R.id.rl_user_msg};
        Class<?>[] opens = {MessageCenterActivity.class, RepayActivity.class, BankCardListActivity.class, WelfareActivity.class,
                MyMonthBillActivity.class, UserMsgActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(opens[i].getName(), drain(main).getComponent().getClassName());
        }
        click(main.findViewById(R.id.rl_activity_zone));
        Intent zone = drain(main);
        assertEquals(ZhimaWebviewActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(API.activityCenter, zone.getStringExtra("url"));
        assertEquals("活动专区", zone.getStringExtra("title"));
    }

    @Test
    public void creditAuthGoesToTheStepTheServerNames() {
        User done = server.addCompleteUser(newMobile(), "abc123", null);
        signIn(done);
        MainActivity main = mineTab();
        click(main.findViewById(R.id.rl_credit_auth));
        // The stage is fetched from the server before any screen starts, so the test waits for the
        // intent to appear.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The drained intent is launched for real to check that a completed user lands on the
        // success status with no next step.
        CreditAuthActivity credit = launch(CreditAuthActivity.class, drain(main));
        waitUntil(() -> text(credit, R.id.statusTv).equals("征信授权成功"));
        assertEquals(View.GONE, credit.findViewById(R.id.nextTv).getVisibility());

        signIn(server.addUser(newMobile(), "abc123"));
        // A fresh user and an external storage dir make the next step a generated PDF, which first
        // needs the all-files access op.
        ShadowEnvironment.addExternalDir("sdcard");
        storageManager(AppOpsManager.MODE_ERRORED);
        click(main.findViewById(R.id.rl_credit_auth));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With the op errored, the tab asks for the settings screen for a result with request code
        // 2591.
        IntentForResult perm = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, perm.intent.getAction());
        assertEquals(2591, perm.requestCode);
        // Clears the settings request so the next drain returns the PDF screen.
        drain(main);
        storageManager(AppOpsManager.MODE_ALLOWED);
        click(main.findViewById(R.id.rl_credit_auth));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pdf = drain(main);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getBooleanExtra("isShowOk", false));
        // The path passed in pdrUrl must point to a non-empty file on disk.
        assertTrue(new File(pdf.getStringExtra("pdrUrl")).length() > 0);
    }

    private void storageManager(int mode) {
        // Sets the storage op for this app's uid and package on the shadow, which is what the
        // fragment's permission check reads.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void servicePhoneDialogCallsAfterPermission() {
        signIn(server.addUser(newMobile(), "abc123"));
        MainActivity main = mineTab();
        click(main.findViewById(R.id.tv_service_phone));
        Dialog d = shown(CustomDialogToRepay.class);
        assertEquals("拨打电话：400-555-0100", ((TextView) d.findViewById(R.id.tv_confirm_tip)).getText().toString());
        // Without CALL_PHONE, confirming asks for the permission, starts nothing and leaves the
        // dialog open.
        click(d.findViewById(R.id.repay_confirm));
        drain(main);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(d.isShowing());
        shadowOf(main).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once granted, the same confirm starts ACTION_CALL to the service number and closes the
        // dialog.
        click(d.findViewById(R.id.repay_confirm));
        Intent call = drain(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());
        assertFalse(d.isShowing());
        click(main.findViewById(R.id.tv_service_phone));
        d = shown(CustomDialogToRepay.class);
        // Dismissing closes the dialog and, as drain returns null, places no call.
        click(d.findViewById(R.id.repay_dismiss));
        assertFalse(d.isShowing());
        assertEquals(null, drain(main));
    }
}
