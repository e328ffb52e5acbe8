/*
 * Checks the coupon screen's two pages, one for usable coupons and one for used or expired ones,
 * built from the user's gifts on the stub server. Also checks that the screen quits without error
 * when the server answers after it is gone.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Model.User;

public class WelfareActivityTest extends AppTest {

    @Test
    public void tabsListUsableAndUsedOrExpiredCoupons() {
        User u = server.addCompleteUser(newMobile(), "abc123", "123456");
        signIn(u);
        // Marks the user's first gift as used, so it moves to the second page as "已使用".
        u.gifts.get(0).status = 1;
        // Adds a gift that the second page must show as "已失效", after the used one.
        server.addGift(u.mobile, 1, 20, 0, -1);
        WelfareActivity a = launch(WelfareActivity.class);
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.vp_myWelfare);
        RecyclerView usable = (RecyclerView) find(pager.getChildAt(0), RecyclerView.class::isInstance);
        RecyclerView used = (RecyclerView) find(pager.getChildAt(1), RecyclerView.class::isInstance);
        // Waits until both lists are filled: one usable coupon, and two used or expired.
        waitUntil(() -> usable.getAdapter().getItemCount() == 1 && used.getAdapter().getItemCount() == 2);
        idle();
        assertTrue(texts(usable).startsWith("9\n利息折扣券\n申请金额至少2000元\n"));
        assertTrue(texts(usable).contains("去使用"));
        assertTrue(texts(used).matches("(?s)50\n利息抵扣券.*已使用.*20\n利息抵扣券.*已失效.*"));
        click(a.findViewById(R.id.rb_no_use));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void leavingBeforeTheCouponsComeIsQuiet() {
        signIn(server.addCompleteUser(newMobile(), "abc123", "123456"));
        // The server answers only once the screen is gone.
        synchronized (server) {
            Robolectric.buildActivity(WelfareActivity.class).setup().pause().stop().destroy();
        }
        // Lets the held replies arrive after destroy; the test passes as long as nothing throws.
        settle();
    }
}
