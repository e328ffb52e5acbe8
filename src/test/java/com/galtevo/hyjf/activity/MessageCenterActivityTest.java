/*
 * Tests the message center list against messages seeded on the stub server: paging, load-more,
 * pull-to-refresh, the empty view, and receiver cleanup after destroy. The last test runs the full
 * read flow: the home screen's message dot opens the center, a row opens the detail, and the read
 * state shows up both in the list icon and, after MainActivity resumes, in the home dot. Row views
 * are reached through list, which forces a layout so children exist.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Model.Message;
import stubserver.Model.User;

public class MessageCenterActivityTest extends AppTest {

    /**
     * A Robolectric RecyclerView has no layout pass by itself, so it is measured and laid out 480
     * wide and 20000 tall. That keeps every row, up to the 12 used here, attached, so getChildAt
     * returns real rows.
     */
    private static RecyclerView list(MessageCenterActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_message);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv;
    }

    private static int rows(MessageCenterActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    /**
     * Returns the resource id the row icon's drawable was created from, which tells the read icon
     * from the unread one.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_message_center)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesLoadMoreAndPullRefresh() {
        User u = server.addUser(newMobile(), "abc123");
        // With eleven added messages, the first page shows 10 rows and the newest, "消息11", comes
        // first.
        for (int i = 1; i <= 11; i++) server.addMessage(u.mobile, "消息" + i, "内容" + i);
        signIn(u);
        MessageCenterActivity a = launch(MessageCenterActivity.class);
        waitUntil(() -> rows(a) == 10);
        assertEquals("消息11", ((TextView) list(a).getChildAt(0).findViewById(R.id.tv_message_type)).getText().toString());
        PtrClassicFrameLayout ptr = a.findViewById(R.id.recycler_view_all_torepay);
        assertTrue(ptr.performLoadMore());
        // One load-more brings the count to 12 rather than 11, because a new user already holds a
        // seeded message, as emptyListShowsEmptyView's clear implies.
        waitUntil(() -> rows(a) == 12);
        // A further load-more fetches nothing new; afterwards performLoadMore returns false, so
        // loading more is switched off.
        assertTrue(ptr.performLoadMore());
        settle();
        assertEquals(12, rows(a));
        assertFalse(ptr.performLoadMore());
        server.addMessage(u.mobile, "新消息", "新内容");
        // A refresh goes back to page one: 10 rows again, with the newly added message on top.
        ptr.autoRefresh(true);
        waitUntil(() -> !ptr.isRefreshing());
        assertEquals(10, rows(a));
        assertEquals("新消息", ((TextView) list(a).getChildAt(0).findViewById(R.id.tv_message_type)).getText().toString());
    }

    @Test
    public void aClosedCenterLeavesNoReceiverBehind() throws Exception {
        signIn(server.addUser(newMobile(), "abc123"));
        ActivityController<MessageCenterActivity> c = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        settle();
        c.pause().stop().destroy();
        // Reads LocalBroadcastManager's private mReceivers map by reflection. Any receiver whose
        // class name starts with the activity's name, including inner classes such as
        // MessageCenterActivity$1, fails the test.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (Object r : ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(app))).keySet()) {
            assertFalse(r.getClass().getName(), r.getClass().getName().startsWith(MessageCenterActivity.class.getName()));
        }
    }

    @Test
    public void emptyListShowsEmptyView() {
        User u = server.addUser(newMobile(), "abc123");
        // Clears the messages a new user is seeded with, so the server returns an empty first
        // page.
        u.messages.clear();
        signIn(u);
        MessageCenterActivity a = launch(MessageCenterActivity.class);
        waitUntil(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view_all_torepay).getVisibility());
    }

    @Test
    public void detailMarksReadAndListAndHomeDotFollow() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        // Keeps only the first message, giving a single unread row in the list.
        u.messages.subList(1, u.messages.size()).clear();
        signIn(u);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("new_login", true)).setup();
        MainActivity main = c.get();
        ImageView dot = main.findViewById(R.id.top_img_message);
        // icon_home_message3 is the unread dot image; the wait covers the home screen's message
        // fetch.
        waitUntil(() -> shadowOf(dot.getDrawable()).getCreatedFromResId() == R.mipmap.icon_home_message3);
        click(dot);
        Intent open = nextStarted(main);
        while (!MessageCenterActivity.class.getName().equals(open.getComponent().getClassName())) open = nextStarted(main);
        MessageCenterActivity center = launch(MessageCenterActivity.class, open);
        waitUntil(() -> rows(center) == 1);
        View row = list(center).getChildAt(0);
        // personal_message_light marks an unread row, and personal_message_gray, checked below,
        // marks a read one.
        assertEquals(R.drawable.personal_message_light, icon(row));
        click(row);
        MessageDetailActivity detail = launch(MessageDetailActivity.class, nextStarted(center));
        Message m = u.messages.get(0);
        assertEquals(m.title, ((TextView) detail.findViewById(R.id.tv_title_message)).getText().toString());
        assertEquals(m.content, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The server must record the read, and the still-open center must refresh its row icon
        // without being relaunched.
        waitUntil(() -> m.read && icon(list(center).getChildAt(0)) == R.drawable.personal_message_gray);
        // Pausing and resuming MainActivity triggers the refresh that turns the dot into
        // icon_home_message_back.
        c.pause().resume();
        waitUntil(() -> shadowOf(dot.getDrawable()).getCreatedFromResId() == R.mipmap.icon_home_message_back);
    }
}
