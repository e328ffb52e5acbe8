/*
 * Checks MainActivity's shell behaviour: bottom tabs swapping fragments, a location listener tied
 * to the activity's life, and the update dialog driven by the version the stub server advertises.
 * It also checks the local broadcasts "login_success" and "out_login" and their effects on the
 * server record, SpUtils flags, the checked tab and started activities. Tests that change server
 * state restore it in finally, so later tests see the baseline version.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.dialog.CustomDialogToUpdate;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.fragment.HelpFragment;
import com.galtevo.hyjf.fragment.HomeFragmentNew;
import com.galtevo.hyjf.fragment.MineFragment;
import com.galtevo.hyjf.fragment.MoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Model.User;

public class MainActivityTest extends AppTest {

    /**
     * Each tab id is paired by index with the fragment class that must be visible after it is
     * checked; idle lets the fragment transaction run before the scan.
     */
    @Test
    public void tabsSwitchFragments() {
        MainActivity main = launch(MainActivity.class);
        RadioGroup group = main.findViewById(R.id.rg_mainGroup);
        int[] tabs = {R.id.rb_help, R.id.rb_mine, R.id.rb_more, R.id.rb_home};
        Class<?>[] shown = {HelpFragment.class, MineFragment.class, MoreFragment.class, HomeFragmentNew.class};
        for (int i = 0; i < tabs.length; i++) {
            group.check(tabs[i]);
            idle();
            Fragment visible = null;
            // Every fragment is scanned instead of looking one up by container id, because hidden
            // fragments share R.id.fragment_container; if none is visible, visible stays null and
            // isInstance fails.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container && f.isVisible()) visible = f;
            }
            assertTrue(shown[i].isInstance(visible));
        }
    }

    @Test
    public void withLocationGrantedAFixIsAskedForUntilTheScreenGoes() {
        // The permission is granted before setup so the activity can register during start-up;
        // exactly one update listener must exist while it runs and none after destroy.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        LocationManager location = app.getSystemService(LocationManager.class);
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        c.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        // Version 4.5.0 with flag 1 and notes holding an escaped "\n", which the dialog must show
        // as real line breaks. The finally block puts back 4.4.14, 0 and "", which
        // sameVersionShowsNoUpdateDialog depends on.
        server.setLatestVersion("4.5.0", 1, "修复问题\\n优化体验");
        try {
            MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
            // Waits for both the dialog and a non-empty stored "update_url", so the download click
            // happens after both are in place.
            waitUntil(() -> updateDialog() != null && !SpUtils.getString(app, "update_url").isEmpty());
            Dialog d = updateDialog();
            String t = texts(d.getWindow().getDecorView());
            assertTrue(t.contains("发现新版本V4.5.0") && t.contains("更新内容：\n修复问题\n优化体验"));
            // With flag 1 the test expects the close icon to be GONE.
            assertEquals(View.GONE, d.findViewById(R.id.iv_check_version_close).getVisibility());
            click(d.findViewById(R.id.btn_to_download));
            // Other intents can be queued before the browser one, so the queue is drained until an
            // ACTION_VIEW intent appears; its data must be the server's download page.
            Intent open = nextStarted(main);
            while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) open = nextStarted(main);
            assertEquals(server.baseUrl() + "/h5/page/download", open.getDataString());
        } finally {
            server.setLatestVersion("4.4.14", 0, "");
        }
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() {
        // With the baseline version from the server, no update dialog may be showing once work has
        // settled.
        launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        settle();
        assertTrue(updateDialog() == null);
    }

    @Test
    public void broadcastsDoWhatTheReceiverSays() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        signIn(u);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        RadioGroup group = main.findViewById(R.id.rg_mainGroup);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        group.check(R.id.rb_mine);
        // Sent while the mine tab is checked. The app must then report phone info tagged with
        // behavior "login", write the realname, bank and trade-password flags, and switch to the
        // home tab.
        lbm.sendBroadcast(new Intent("login_success").putExtra("tag_login", "login"));
        waitUntil(() -> u.phoneInfo != null && SpUtils.getBoolean(app, "is_realname", false));
        assertTrue(u.phoneInfo.contains("\"behavior\":\"login\""));
        assertTrue(SpUtils.getBoolean(app, "is_bank_real", false));
        // The default here is true and in the line above it is false, so each assertion passes
        // only if the app actually wrote the flag.
        assertFalse(SpUtils.getBoolean(app, "is_set_trade_pwd", true));
        assertEquals(R.id.rb_home, group.getCheckedRadioButtonId());
        group.check(R.id.rb_more);
        // Logging out from the more tab must also return the selection to home.
        lbm.sendBroadcast(new Intent("out_login"));
        idle();
        assertEquals(R.id.rb_home, group.getCheckedRadioButtonId());
        while (nextStarted(main) != null) ;
        // With an unusable access token, the same login broadcast must end in LoginActivity being
        // started.
        SpUtils.putString(app, "access_token", "expired");
        lbm.sendBroadcast(new Intent("login_success").putExtra("tag_login", "login"));
        waitUntil(() -> {
            Intent i = nextStarted(main);
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    private static Dialog updateDialog() {
        // Robolectric keeps dismissed dialogs in getShownDialogs, so isShowing filters them out;
        // returns null when no update dialog is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomDialogToUpdate && d.isShowing()) return d;
        return null;
    }
}
