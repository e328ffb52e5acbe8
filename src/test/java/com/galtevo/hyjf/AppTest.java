/*
 * Shared base for the app's Robolectric tests: one LenderServer per JVM, with its base URL placed
 * in hyjf.host as the class initialises. Each test starts with consent stored and the click guard
 * reset, and ends by draining OkHttp's dispatcher and clearing LocalBroadcastManager's singleton.
 * Helpers launch activities, drive the main looper by task (idle), by clock (later) or by real
 * time while replies arrive (waitUntil, settle), read views and toasts, and play a browser's part
 * for the server's H5 pages.
 */
package com.galtevo.hyjf;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.util.ClickUtils;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.LenderServer;
import stubserver.Model.User;

/**
 * Base of the jobs' tests: one lender server stand-in for the run, the app pointed at it through
 * hyjf.host before API loads, and the consent the splash would have left.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Port 0 lets the server take any free port; being static, every subclass in the JVM talks to
     * this one server.
     */
    protected static final LenderServer server = LenderServer.start(0);
    /**
     * Seeded from the clock so numbers differ between runs; the modulo keeps the start in four
     * digits.
     */
    private static int nextMobile = (int) (System.nanoTime() % 10000);

    static {
        // Set once, as the class initialises, ahead of every test method and @Before step.
        System.setProperty("hyjf.host", server.baseUrl());
    }

    protected Application app;

    @Before
    public void consent() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // Superclass @Before methods run before a subclass's, so subclasses see this flag already
        // stored.
        SpOtherUtils.putBoolean(app, "agree_app", true);
        // The clock starts anew each test; the fast-click guard's last click must too.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Puts the last click far in the past; halving MIN_VALUE keeps a current time minus this
        // value from overflowing a long.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Lets the test's requests answer within the test, and its screens' receivers go with it. */
    @After
    public void drain() throws ReflectiveOperationException {
        // Settling first lets replies to this test's calls land while its screens still exist,
        // instead of during the next test.
        settle();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the private static mInstance nulled, the next getInstance builds a new manager, so
        // receivers from this test's screens go with the old one.
        broadcasts.set(null, null);
    }

    /** A mobile number no other test has used. */
    protected static synchronized String newMobile() {
        // Example: nextMobile 42 gives 13900000042; the modulo keeps four digits, so numbers
        // repeat only after 10000 calls, and synchronized guards the increment across threads.
        return String.format("1390000%04d", nextMobile++ % 10000);
    }

    /** Stores a session for the user as LoginActivity stores a login's token. */
    protected void signIn(User user) {
        // Writes the same preference keys the app reads for a logged-in user; the token is issued
        // by the server so its API accepts it.
        SpUtils.putString(app, "user_mobile", user.mobile);
        SpUtils.putString(app, "access_token", server.issueToken(user.mobile));
        // A user with a pattern turns the gesture lock flag on; tests can overwrite it after
        // signIn.
        SpUtils.putBoolean(app, "is_gersture_lock", user.pattern != null);
        SpUtils.putLong(app, "user_id", user.id);
        SpUtils.putInt(app, "tag_id", user.tagId);
        Session.setClassify(user.classify);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; idle then runs what those
        // posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    protected static void idle() {
        // Runs every main-looper task already due, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by millis, running what falls due on the way. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the server's replies come in. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Real wall time, not the looper's clock: replies arrive on other threads, so the loop
        // idles, checks, and sleeps 20 ms for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // The condition is checked after each idle, so one that already holds returns after a
            // single pass.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failed assertion rather than a silent return.
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, so callers never continue past a condition that did not
        // hold.
        fail("condition not reached");
    }

    /** Runs the looper until no request is in flight, including those the replies start. */
    protected static void settle() {
        // The dispatcher of OkHttpUtils' shared client is where the app's calls are counted as
        // running or queued.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Three rounds, because a reply handled by idle can start another request after the count
        // first reached zero; each round waits for zero again and idles once more.
        for (int i = 0; i < 3; i++) {
            waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            idle();
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the latest toast to read the given text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks as a user does, past the app's fast-click guard. */
    protected static void click(View view) {
        // Moves the system clock two seconds before each click so the guard sees time passed since
        // the previous one; idle then runs what the click posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call yields a different one and null when empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity the screen started last once its requests are answered (the queue gives the latest first), or null; older ones are dropped. */
    protected static Intent started(Activity activity) {
        // Settling first puts navigation started by replies into the queue before it is read.
        settle();
        Intent latest = nextStarted(activity);
        while (nextStarted(activity) != null) ;
        return latest;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view under the view, itself included, that the test accepts. */
    protected static View find(View view, Predicate<View> test) {
        // Depth-first and pre-order: the view is tested before its children, children in index
        // order, so the first match in that order wins.
        if (test.test(view)) return view;
        // For a plain View the loop condition fails at once, so its children are never asked for.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    protected static View byText(View view, String text) {
        // Exact text match only; null means nothing matches, which callers use to wait for a view
        // to appear.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A server page: a GET, or a POST of the form body when there is one. */
    protected static String fetch(String url, String form) throws IOException {
        // HttpURLConnection defaults to GET; setDoOutput with a written body makes it a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            // The form string is sent as given with no content type set here, so its fields must
            // already be URL-encoded, as browse does.
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed page fails the calling
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** Stands in for the WebView's browser: loads the page and submits its form, if it has one, as the user's confirm. */
    protected static String browse(String url) throws IOException {
        String page = fetch(url, null);
        // The pattern needs method before action in the form tag and the form on one line, since .
        // stops at newlines without DOTALL; only the first match is used.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">(.*?)</form>").matcher(page);
        // A page without such a form is returned as it is, with nothing posted.
        if (!form.find()) return page;
        StringBuilder body = new StringBuilder();
        // Each name and value pair inside the form becomes one field in document order; an empty
        // value is sent as name=.
        Matcher in = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(form.group(2));
        while (in.find()) body.append(body.length() > 0 ? "&" : "").append(in.group(1)).append('=').append(URLEncoder.encode(in.group(2), UTF_8));
        // The action is resolved against the page's URL, so a relative action posts to the same
        // host; the POST's reply body is what browse returns.
        return fetch(new URL(new URL(url), form.group(1)).toString(), body.toString());
    }

    /** The visible texts under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE drops its whole subtree, so texts under a hidden parent never
        // appear.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
