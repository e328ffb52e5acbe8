/*
 * Drives the main screen's help tab under Robolectric. helpTab launches the main activity,
 * switches the bottom radio group to help and returns the tab's WebView. Because the shadow
 * WebView runs no pages, follow and finished call the fragment's WebViewClient hooks by hand so
 * that its header, back button and footer toggling runs. Started intents and shown dialogs are
 * read through MineFragmentTest's helpers.
 */
package com.galtevo.hyjf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.FeedBackActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.ui.dialog.CustomDialogToRepay;

import org.junit.Test;

public class HelpFragmentTest extends AppTest {

    private MainActivity main;

    private WebView helpTab() {
        main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        ((RadioGroup) main.findViewById(R.id.rg_mainGroup)).check(R.id.rb_help);
        idle();
        // Throws away intents queued during launch so that later drains see only what the test
        // itself triggers.
        MineFragmentTest.drain(main);
        ViewGroup page = main.findViewById(R.id.fragment_help);
        // The WebView is found as the container's last child, so it must stay the view added last.
        return (WebView) page.getChildAt(page.getChildCount() - 1);
    }

    /** What the WebView does when the user taps a link, then the page finishing. */
    private static void follow(WebView web, String url) {
        // A true return means the client took the URL itself, as with a tel: link, so the test
        // loads it only when the client declines.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
        // The shadow does not record history on loadUrl, and the back button's later navigation
        // depends on this entry.
        shadowOf(web).pushEntryToHistory(url);
        finished(web);
    }

    private static void finished(WebView web) {
        // Reports the shadow's current URL, so the fragment judges the page from whatever was
        // loaded or gone back to last.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
    }

    @Test
    public void helpPageLinksAndBackThroughHistory() {
        WebView web = helpTab();
        String help = server.baseUrl() + "/hyxd/help/apphelp.html";
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        // The start page needs its own history entry and finish callback before the first
        // visibility checks mean anything.
        shadowOf(web).pushEntryToHistory(help);
        finished(web);
        View back = main.findViewById(R.id.ll_back), feedback = main.findViewById(R.id.tv_feedback);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, feedback.getVisibility());
        String question = server.baseUrl() + "/hyxd/help/question1.html";
        follow(web, question);
        assertEquals(question, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, feedback.getVisibility());
        assertEquals(View.GONE, main.llFooter.getVisibility());
        // Back steps through the pushed history, and the finish call that follows lets the
        // fragment see it is on the start page again.
        click(back);
        finished(web);
        assertEquals(help, web.getUrl());
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(View.VISIBLE, main.llFooter.getVisibility());
    }

    @Test
    public void onlyTheServiceTelLinkAsksToCall() {
        WebView web = helpTab();
        // The service number is consumed by the client, which shows the call confirmation instead
        // of loading the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-555-0100"));
        Dialog call = MineFragmentTest.shown(CustomDialogToRepay.class);
        assertEquals("拨打电话：400-555-0100", ((TextView) call.findViewById(R.id.tv_confirm_tip)).getText().toString());
        click(call.findViewById(R.id.repay_dismiss));
        // The return value is ignored because the check that follows shows the client loaded this
        // other number itself and raised no dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-555-0199");
        assertEquals("tel:400-555-0199", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, MineFragmentTest.shown(CustomDialogToRepay.class));
    }

    @Test
    public void feedbackLinkAsksForLoginWithoutToken() {
        helpTab();
        click(main.findViewById(R.id.tv_feedback));
        // With no token, tapping feedback routes to login, and drain returns the newest started
        // intent.
        assertEquals(LoginActivity.class.getName(), MineFragmentTest.drain(main).getComponent().getClassName());
        signIn(server.addUser(newMobile(), "abc123"));
        // The same view now opens feedback, which shows the login check is made at tap time rather
        // than when the tab was built.
        click(main.findViewById(R.id.tv_feedback));
        assertEquals(FeedBackActivity.class.getName(), MineFragmentTest.drain(main).getComponent().getClassName());
    }
}
