/*
 * Tests the new home tab against the stub server: the banner, message icon, product cards and main
 * loan button all follow what the server returns for the signed-in user. Tests change the
 * server-side user model and then reload through pull or comeBack, so each assertion sees fresh
 * server state. freshStatics resets static flow flags before every test, since they would
 * otherwise carry over. Several static helpers (card, shown, icon, pull, status) are shared with
 * other test classes.
 */
package com.galtevo.hyjf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.AddBasicMsgActivity;
import com.galtevo.hyjf.activity.AgreementActivity;
import com.galtevo.hyjf.activity.ContactResultActivity;
import com.galtevo.hyjf.activity.EvaluateOverdueActivity;
import com.galtevo.hyjf.activity.GestureSettingActivity;
import com.galtevo.hyjf.activity.LoanNewActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.activity.MessageCenterActivity;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.ui.dialog.CustomTipDialog;
import com.galtevo.hyjf.ui.dialog.DoubleChoiceDialog;
import com.galtevo.hyjf.ui.dialog.PrePhoneHintDialog;
import com.galtevo.hyjf.ui.dialog.PrivacyTipDialog;
import com.galtevo.hyjf.util.SpUtils;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.Message;
import stubserver.Model.User;

public class HomeFragmentNewTest extends AppTest {

    /**
     * Kept in a field so comeBack can pause and resume the same activity that home built.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void fresh() {
        freshStatics();
    }

    /** Static state outlives a test: the flow flags. */
    public static void freshStatics() {
        // These statics are set by earlier flows and survive across tests in one JVM, so each test
        // starts from these fixed values.
        Happ.classifyType = 0;
        Happ.mCreditStatus = -1;
        Happ.isYYSOn = Happ.isZMOn = false;
        // Pretends the user entered authentication from the home page rather than from the mine
        // page.
        AuthManager.isFromHomePageToAuth = true;
        AuthManager.isFromMinePageToAuth = false;
    }

    private MainActivity home() {
        // setup() takes the activity through create, start and resume; idle then runs posted work
        // such as the first server calls.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true)).setup();
        idle();
        return controller.get();
    }

    /** Leaves the home tab for a moment and comes back, as after another screen. */
    private void comeBack() {
        // A pause followed by a resume is enough to make the fragment's onResume refresh run
        // again.
        controller.pause().resume();
        idle();
    }

    /** Signs the user in with the gesture lock flag set, so no gesture prompt comes up. */
    private void signInLocked(User u) {
        signIn(u);
        // The flag under this exact key marks a gesture lock as already set, so the home screen
        // skips its set-up prompt.
        SpUtils.putBoolean(app, "is_gersture_lock", true);
    }

    /** The product card with the given name, scrolled into view. */
    static View card(MainActivity m, String name) {
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        // Starts at position 1, so the adapter's first item is never searched for a card.
        for (int p = 1; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            // The test has no real window, so a forced measure and layout at a fixed 1080 by 1920
            // is what makes the scrolled holder exist.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            // Matching on the name plus a line break makes sure the name is the card's whole first
            // text line, not just a prefix of a longer name.
            if (h != null && texts(h.itemView).startsWith(name + "\n")) return h.itemView;
        }
        // Reaching the end means no laid-out card began with that name.
        throw new AssertionError("no card " + name);
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Every showing match overwrites the last, so the most recently shown dialog of that type
        // is returned, or null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = (T) d;
        return found;
    }

    /** The intent started last (the queue gives the latest first); the older ones are dropped. */
    static int icon(MainActivity m) {
        // Returns the resource id the message icon's current drawable was made from, which the
        // tests compare against the read and unread icons.
        return shadowOf(((ImageView) m.findViewById(R.id.top_img_message)).getDrawable()).getCreatedFromResId();
    }

    /** Pulls to refresh: what the layout calls on its listener when the pull passes the trigger, then the delayed reload runs. */
    static void pull(MainActivity m) {
        try {
            // The refresh listener has no public getter, so the private field is read by
            // reflection and invoked as a completed pull would.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(m.findViewById(R.id.refreshlayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Moves the clock forward one second so that the reload the fragment delays after a pull
        // has run.
        later(1000);
    }

    /** The HTTP status the server answers a GET with this token. */
    static int status(String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // Only the token header is sent, so the status code shows whether the server still
            // accepts that token.
            c.setRequestProperty("Access-Token", token);
            return c.getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggedOutShowsServerContentAndCardsAskForLogin() {
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Banner pages load asynchronously from the server config, so the test waits for at least
        // one page before clicking.
        waitUntil(() -> pager.getChildCount() > 0);
        click(pager.getChildAt(0));
        Intent link = started(main);
        assertEquals(AgreementActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/page/banner1", link.getStringExtra("url"));
        // Signed out, the icon stays at the plain message drawable, and the click that follows
        // starts nothing.
        assertEquals(R.drawable.icon_message_main, icon(main));
        click(main.findViewById(R.id.top_img_message));
        assertNull(started(main));
        click(card(main, "海印·商圈贷"));
        // The invitation-only product answers a signed-out tap with a toast, while the other
        // product goes straight to login with no dialog.
        assertEquals("您还未被邀请，感谢您的关注。", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
        click(card(main, "海印·工薪贷"));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertNull(shown(DoubleChoiceDialog.class));
    }

    @Test
    public void aSlideWithoutItsLinkOpensNothing() {
        // Three images but a single link, so the third slide has no matching URL.
        server.setConfig("内容管理", "banner", "/img/banner/home1.png;/img/banner/home2.png;/img/banner/home1.png");
        server.setConfig("内容管理", "banner链接", "${host}/h5/page/banner1");
        try {
            MainActivity main = home();
            ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
            waitUntil(() -> pager.getAdapter().getCount() == 3);
            pager.setCurrentItem(2, false);
            // The last child is taken as the visible third slide after the non-animated jump to
            // index 2.
            click(pager.getChildAt(pager.getChildCount() - 1));
            assertNull(started(main));
        } finally {
            // The finally block puts back the two-image, two-link config other tests expect, since
            // the server outlives the test.
            server.setConfig("内容管理", "banner", "/img/banner/home1.png;/img/banner/home2.png");
            server.setConfig("内容管理", "banner链接", "${host}/h5/page/banner1;${host}/h5/page/banner2");
        }
    }

    @Test
    public void classifyChoiceIsStoredAndTheMainButtonStartsTheFirstStep() {
        User u = server.addUser(newMobile(), "abc123");
        signInLocked(u);
        MainActivity main = home();
        click(card(main, "海印·极速贷"));
        DoubleChoiceDialog choice = shown(DoubleChoiceDialog.class);
        assertTrue(texts(choice.getWindow().getDecorView()).contains("该产品是一款信用贷款产品"));
        click(choice.findViewById(R.id.tv_sure));
        // Confirming stores the choice both in the local Session and, on the next line, in the
        // server's user record.
        waitUntil(() -> "海印·极速贷".equals(Session.getClassify()));
        assertEquals("海印·极速贷", server.user(u.mobile).classify);
        // The main button's text updates after a delay, so the clock moves a second before
        // waiting.
        later(1000);
        waitUntil(() -> "立即申请".equals(text(main, R.id.tv_loan)) && "海印·极速贷".equals(text(main, R.id.tv_loan_name)));
        assertEquals("8000000", text(main, R.id.tv_balance_money));
        // The chosen card now ends with its applied label, and tapping another card opens no
        // second dialog, because the count stays the same.
        assertTrue(texts(card(main, "海印·极速贷")).endsWith("已申请\n"));
        int before = ShadowDialog.getShownDialogs().size();
        click(card(main, "海印·工薪贷"));
        assertEquals(before, ShadowDialog.getShownDialogs().size());
        click(main.findViewById(R.id.tv_loan));
        assertEquals(AddBasicMsgActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void mainButtonFollowsCreditLineAndStage() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        signInLocked(u);
        MainActivity main = home();
        waitUntil(() -> "立即借款".equals(text(main, R.id.tv_loan)));
        assertEquals("20000", text(main, R.id.tv_balance_money));
        // settle lets pending work finish so the tap is handled with the loaded credit data.
        settle();
        click(main.findViewById(R.id.tv_loan));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent loan = started(main);
        assertEquals(LoanNewActivity.class.getName(), loan.getComponent().getClassName());
        // The loan screen gets the credit object itself, and its amount of 20000 matches the
        // balance shown.
        assertEquals(20000, ((Credit) loan.getSerializableExtra("availlable_credit")).getAmount(), 0);

        // Making the credit line expire yesterday turns the button back to apply, which routes to
        // the overdue evaluation with status 1.
        u.credit.expiredDate = LocalDate.now().minusDays(1);
        pull(main);
        waitUntil(() -> "立即申请".equals(text(main, R.id.tv_loan)));
        settle();
        click(main.findViewById(R.id.tv_loan));
        Intent overdue = started(main);
        assertEquals(EvaluateOverdueActivity.class.getName(), overdue.getComponent().getClassName());
        assertEquals(1, ((Credit) overdue.getSerializableExtra("data")).getStatus());

        // Status 1001, amount zero and the CC_03 flow stage together steer the button to the
        // contact result screen.
        u.credit.status = 1001;
        u.credit.amount = 0;
        u.flowOverride = "CC_03";
        pull(main);
        waitUntil(() -> "最高额度（元）".equals(text(main, R.id.tv_most_money_hint)));
        settle();
        click(main.findViewById(R.id.tv_loan));
        assertEquals(ContactResultActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void mainButtonStopsForMaintenanceAndUnsupportedProducts() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        // This tag code makes the loan button show a maintenance toast and start nothing.
        u.credit.tagCode = 10045;
        signInLocked(u);
        MainActivity main = home();
        waitUntil(() -> "立即借款".equals(text(main, R.id.tv_loan)));
        settle();
        click(main.findViewById(R.id.tv_loan));
        assertEquals("由于产品升级维护, 目前暂时不能申请借款", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));

        u.credit.tagCode = 0;
        u.credit.status = 1001;
        u.credit.amount = 0;
        // With the tag cleared and the shopping-district product chosen, the button opens a hint
        // dialog to contact support rather than a screen.
        u.classify = "海印·商圈贷";
        pull(main);
        waitUntil(() -> "海印·商圈贷".equals(text(main, R.id.tv_loan_name)) && "立即申请".equals(text(main, R.id.tv_loan)));
        settle();
        click(main.findViewById(R.id.tv_loan));
        assertTrue(texts(shown(PrePhoneHintDialog.class).getWindow().getDecorView()).contains("请联系客服"));
        assertNull(started(main));
    }

    @Test
    public void unreadDotFollowsTheServer() {
        User u = server.addUser(newMobile(), "abc123");
        signInLocked(u);
        MainActivity main = home();
        // An unread server message gives the dot icon, and marking all messages read and resuming
        // switches it to the plain icon.
        waitUntil(() -> icon(main) == R.mipmap.icon_home_message3);
        for (Message m : u.messages) m.read = true;
        comeBack();
        waitUntil(() -> icon(main) == R.mipmap.icon_home_message_back);
        click(main.findViewById(R.id.top_img_message));
        assertEquals(MessageCenterActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void privacyReconsentAgreesOrLogsOut() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        u.privacyAgreed = false;
        signInLocked(u);
        MainActivity main = home();
        // The privacy dialog appears because the server reports the user has not agreed;
        // confirming sets the flag on the server-side user.
        waitUntil(() -> shown(PrivacyTipDialog.class) != null);
        click(shown(PrivacyTipDialog.class).findViewById(R.id.btn_confirm));
        waitUntil(() -> u.privacyAgreed);
        comeBack();
        settle();
        assertNull(shown(PrivacyTipDialog.class));

        // Clearing the flag again brings the dialog back on the next resume, and declining logs
        // the user out.
        u.privacyAgreed = false;
        comeBack();
        waitUntil(() -> shown(PrivacyTipDialog.class) != null);
        // The token is read before declining, because logging out clears it, and it is then
        // checked on the server.
        String token = SpUtils.getString(app, "access_token");
        click(shown(PrivacyTipDialog.class).findViewById(R.id.btn_dismiss));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // A 401 shows that the decline also ended the session on the server, not only in the app.
        assertEquals(401, status("/uc/auth", token));
    }

    @Test
    public void gesturePromptOpensGestureSettingUntilDeclined() {
        // Plain signIn, unlike signInLocked, leaves the gesture flag unset, so the home screen
        // prompts to set one.
        signIn(server.addCompleteUser(newMobile(), "abc123", null));
        MainActivity main = home();
        CustomTipDialog tip = shown(CustomTipDialog.class);
        assertTrue(texts(tip.getWindow().getDecorView()).contains("是否设置手势密码?"));
        click(tip.findViewById(R.id.btn_confirm));
        assertEquals(GestureSettingActivity.class.getName(), started(main).getComponent().getClassName());
        // Accepting does not stop the prompt, since it appears again on return; only dismissing
        // suppresses it on the next resume.
        comeBack();
        tip = shown(CustomTipDialog.class);
        click(tip.findViewById(R.id.btn_dismiss));
        comeBack();
        assertNull(shown(CustomTipDialog.class));
    }
}
