/*
 * Checks the splash screen's consent dialog, the advert with its skip countdown, and the guide
 * pages. Both the advert and the last guide page lead to MainActivity started with new_login. The
 * key_guide flag in SpOtherUtils decides whether the advert or the guide follows, and adver_show
 * counts how often the advert was shown.
 */
package com.galtevo.hyjf.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.util.SpOtherUtils;


import org.junit.Before;
import org.junit.Test;

/** The splash is never let past consent here: after it the signature check would end the JVM. */
public class SplashActivityTest extends AppTest {

    @Before
    public void noConsent() {
        SpOtherUtils.putBoolean(app, "agree_app", false);
    }

    @Test
    public void consentDialogHoldsTheLaunch() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed by the user, and even ten seconds later nothing has been
        // started.
        assertFalse(shadowOf(dialog).isCancelable());
        String t = texts(dialog.getWindow().getDecorView());
        assertTrue(t.contains("示例应用隐私政策") && t.contains("同意") && t.contains("不同意"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcome_logo).getVisibility());
        later(10000);
        assertNull(nextStarted(splash));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void afterGuideTheAdShowsWithSkipCountdown() {
        SpOtherUtils.putBoolean(app, "key_guide", true);
        SplashActivity splash = launch(SplashActivity.class);
        ImageView ad = splash.findViewById(R.id.iv_advertise);
        waitUntil(() -> ad.getDrawable() != null);
        Button skip = splash.findViewById(R.id.btn_jump);
        // The skip button counts down from 3 s; 1.1 s later it reads 2 s, and after 3 s more
        // MainActivity starts and the splash finishes.
        assertEquals("跳过(3s)", skip.getText().toString());
        // The advert showing is counted exactly once.
        assertEquals(1, SpOtherUtils.getInt(app, "adver_show", 0));
        later(1100);
        assertEquals("跳过(2s)", skip.getText().toString());
        assertNull(nextStarted(splash));
        later(3000);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("new_login", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAdComingAfterSkipStartsNoSecondLaunch() {
        SpOtherUtils.putBoolean(app, "key_guide", true);
        SplashActivity splash;
        synchronized (server) { // a slow server: the ad comes after the skip
            splash = launch(SplashActivity.class);
            // The skip is pressed while the advert reply is still held back.
            click(splash.findViewById(R.id.btn_jump));
        }
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        settle();
        // The late advert is still counted once, and the later check shows it starts no second
        // MainActivity.
        assertEquals(1, SpOtherUtils.getInt(app, "adver_show", 0));
        later(5000);
        assertNull(nextStarted(splash));
    }

    @Test
    public void guideLastPageEntersMainAndSetsFlag() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The start button stays hidden until the last page.
        assertEquals(View.GONE, guide.findViewById(R.id.btn_start).getVisibility());
        // Page index 2 is the last page, where the skip link also hides.
        pager.setCurrentItem(2);
        idle();
        assertEquals(View.GONE, guide.findViewById(R.id.jump_guide).getVisibility());
        click(guide.findViewById(R.id.btn_start));
        // Pressing start records that the guide was seen.
        assertTrue(SpOtherUtils.getBoolean(app, "key_guide", false));
        Intent next = nextStarted(guide);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("new_login", false));
    }
}
