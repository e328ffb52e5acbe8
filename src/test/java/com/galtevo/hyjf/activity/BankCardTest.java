/*
 * Robolectric tests that drive the bank-card screens against the stub server: the card list, card
 * details, bank choice, add-card, quick-bind and auth-step activities. Each test signs in a fresh
 * user, launches a screen, taps through it with the AppTest helpers, and then checks both the text
 * on screen and the server's stored cards through card(). tapBank and bind hold the shared flows,
 * and their order matters: the bank list must load before a row can be tapped, and the SMS code
 * must be requested and logged by the server before it is typed. A test that changes the static
 * Happ.classifyType puts it back in a finally block.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.Banks;
import com.galtevo.hyjf.util.SpUtils;
import com.google.gson.Gson;
import com.megvii.demo.BankCardScanActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.Card;
import stubserver.Model.User;

public class BankCardTest extends AppTest {
    /**
     * Card numbers reused across tests; list rows show only their last four digits masked (SHB
     * ends 5676, CCB ends 5670), and a scan of the SHB number is expected to resolve to 上海银行.
     */
    static final String SHB = "6228920012345676", CCB = "6217000012345670", CMB = "6225880012345675";

    /**
     * addCompleteUser gives the user a default card ending 3446, which is why lists start with one
     * row. The is_realname pref is set so add-card paths pass the real-name gate; a test that
     * needs it off overrides it afterwards.
     */
    private User user() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        signIn(u);
        SpUtils.putBoolean(app, "is_realname", true);
        return u;
    }

    /** What row i of the list shows. */
    static String row(ListView lv, int i) {
        // Passing a null convertView builds a fresh row, so the text can be read even when the
        // ListView has not laid that row out; texts() joins the row's strings with newlines, as
        // the expected values show.
        return texts(lv.getAdapter().getView(i, null, lv));
    }

    static int rows(Activity a, int list) {
        ListView lv = a.findViewById(list);
        // The adapter count includes footer views, such as the add-card footer, so they are
        // subtracted to count cards only. A null adapter means the list is not filled yet and
        // counts as 0, which waitUntil keeps polling on.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Taps the named bank in BankChoiceActivity once the server's list is shown. */
    static void tapBank(BankChoiceActivity c, String name) {
        // Without this wait the loop finds no rows and returns without tapping anything.
        waitUntil(() -> rows(c, R.id.lv_listview) > 0);
        ListView lv = c.findViewById(R.id.lv_listview);
        for (int i = 0; i < lv.getCount(); i++) {
            // A prefix match is used because the bank name is followed by a newline and the rest
            // of the row text.
            if (row(lv, i).startsWith(name)) {
                lv.performItemClick(null, i, i);
                // Lets the posted click work run, such as starting the next screen or finishing,
                // before the caller inspects the result.
                idle();
                return;
            }
        }
    }

    /** Gets the SMS code for the card filled in, types it, agrees and presses the bind button. */
    static void bind(Activity a, String mobile, String account, int button) {
        type(a, R.id.et_bank_num, account);
        // The code is requested only after the card number is in the field. Waiting for the
        // success toast makes sure the server has issued the code before lastSmsCode reads it.
        click(a.findViewById(R.id.btn_get_verify_code));
        waitForToast("获取验证码成功，请留意短信");
        type(a, R.id.et_verify_code, server.lastSmsCode(mobile));
        ((CheckBox) a.findViewById(R.id.check_agree)).setChecked(true);
        click(a.findViewById(button));
    }

    static Card card(User u, String account) {
        // Reads the server's copy of the user, not the local User. Returns null when no card has
        // that account.
        for (Card c : server.user(u.mobile).cards) if (c.account.equals(account)) return c;
        return null;
    }

    @Test
    public void listMarksDefaultAndDetailsSetAnotherDefault() {
        User u = user();
        server.addCard(u.mobile, "CCB", CCB);
        ActivityController<BankCardListActivity> ctl = Robolectric.buildActivity(BankCardListActivity.class).setup();
        BankCardListActivity list = ctl.get();
        // Two rows: the default card from addCompleteUser and the CCB card just added.
        waitUntil(() -> rows(list, R.id.listview) == 2);
        ListView lv = list.findViewById(R.id.listview);
        // The default card comes first and carries the repayment label; the CCB card after it has
        // none.
        assertEquals("工商银行\n还款卡\n**** **** **** 3446\n", row(lv, 0));
        assertEquals("建设银行\n**** **** **** 5670\n", row(lv, 1));
        lv.performItemClick(null, 1, 1);
        BankCardDetailsActivity d = launch(BankCardDetailsActivity.class, nextStarted(list));
        // The details screen puts no space before the last four digits, unlike the list row.
        assertTrue(texts(d.getWindow().getDecorView()).contains("建设银行\n**** **** ****5670\n"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_repayment).getVisibility());
        click(d.findViewById(R.id.top_img_right));
        // The menu opened by the top-right icon is the most recent popup the application has
        // shown.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tv_set_default));
        waitForToast("设置成功");
        assertTrue(d.isFinishing());
        assertTrue(card(u, CCB).isDefault);
        assertFalse(card(u, "6222020200112233446").isDefault);
        // Pausing and resuming makes the list fetch its cards again.
        ctl.pause().resume();
        // Both conditions are needed because the old rows stay on screen until the reload arrives.
        waitUntil(() -> rows(list, R.id.listview) == 2 && row(lv, 1).contains("还款卡"));
        assertFalse(row(lv, 0).contains("还款卡"));
    }

    @Test
    public void aBankWithoutALogoShowsNoneOnARecycledRow() {
        User u = user();
        // The server's card is changed after it is added, so the list receives a bank code and
        // name the app has no logo for.
        Card other = server.addCard(u.mobile, "CCB", CCB);
        other.code = "BOB";
        other.name = "北京银行";
        BankCardListActivity list = launch(BankCardListActivity.class);
        waitUntil(() -> rows(list, R.id.listview) == 2);
        ListView lv = list.findViewById(R.id.listview);
        // Row 0 is built first and then passed as convertView for row 1. The recycled ImageView
        // must end up empty instead of still showing row 0's logo.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("北京银行\n**** **** **** 5670\n", texts(lv.getAdapter().getView(1, row, lv)));
        assertNull(((ImageView) row.findViewById(R.id.iv_photo)).getDrawable());
    }

    @Test
    public void addFooterNeedsRealNameAndAtMostSixCards() {
        User u = user();
        // Turns off the real-name flag that user() turned on.
        SpUtils.putBoolean(app, "is_realname", false);
        // Five added cards plus the default one make six, the limit.
        for (String no : new String[]{SHB, CCB, CMB, "6228920098765433", "6217000098765434"}) server.addCard(u.mobile, "CCB", no);
        BankCardListActivity list = launch(BankCardListActivity.class);
        waitUntil(() -> rows(list, R.id.listview) == 6);
        View add = list.findViewById(R.id.tv_add_bank);
        // The real-name check comes before the count check, so the first tap gets the real-name
        // toast even at six cards.
        click(add);
        assertEquals("请先实名", ShadowToast.getTextOfLatestToast());
        SpUtils.putBoolean(app, "is_realname", true);
        click(add);
        assertEquals("最多只能添加6张银行卡", ShadowToast.getTextOfLatestToast());
        // Neither tap may start a screen.
        assertNull(nextStarted(list));
    }

    @Test
    public void addCardThroughBankChoiceAndSmsThenListed() {
        User u = user();
        ActivityController<BankCardListActivity> ctl = Robolectric.buildActivity(BankCardListActivity.class).setup();
        BankCardListActivity list = ctl.get();
        // At first only the default card is listed.
        waitUntil(() -> rows(list, R.id.listview) == 1);
        click(list.findViewById(R.id.tv_add_bank));
        BankChoiceActivity choice = launch(BankChoiceActivity.class, nextStarted(list));
        tapBank(choice, "上海银行");
        Intent next = nextStarted(choice);
        assertEquals(AddBankCardActivity.class.getName(), next.getComponent().getClassName());
        AddBankCardActivity add = launch(AddBankCardActivity.class, next);
        assertEquals("上海银行", ((EditText) add.findViewById(R.id.et_bank_name)).getText().toString());
        assertEquals(u.mobile, ((EditText) add.findViewById(R.id.et_phone_num)).getText().toString());
        // A CCB number while 上海银行 is chosen is rejected when the code is requested, before any SMS
        // is sent.
        type(add, R.id.et_bank_num, CCB);
        click(add.findViewById(R.id.btn_get_verify_code));
        waitForToast("银行卡与所选银行不符");
        bind(add, u.mobile, SHB, R.id.bt_commit);
        waitForToast("银行卡添加成功");
        assertTrue(add.isFinishing());
        // The stored code comes from the bank chosen on the list, not from anything typed.
        assertEquals("SHB", card(u, SHB).code);
        ctl.pause().resume();
        waitUntil(() -> rows(list, R.id.listview) == 2);
        // The new card is listed after the default one.
        assertEquals("上海银行\n**** **** **** 5676\n", row(list.findViewById(R.id.listview), 1));
    }

    @Test
    public void quickBindBanksBindOnTheServersPageAndCloseTheList() throws Exception {
        User u = user();
        // The "add" value of choice_bank_type makes tapping a quick-bind bank open the server's
        // bind page for a result instead of the add-card form.
        Intent in = new Intent(app, BankChoiceActivity.class).putExtra("choice_bank_type", "add");
        BankChoiceActivity choice = launch(BankChoiceActivity.class, in);
        tapBank(choice, "建设银行");
        // The page starts only after an asynchronous request returns the ticket, so the test waits
        // for it.
        waitUntil(() -> shadowOf(choice).peekNextStartedActivityForResult() != null);
        IntentForResult page = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals("建设银行", page.intent.getStringExtra("agreement_title"));
        String url = page.intent.getStringExtra("url");
        assertTrue(url.startsWith(server.baseUrl() + "/h5/quickBind?ticket="));
        AgreementActivity a = launch(AgreementActivity.class, page.intent);
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        // Acts as the user submitting the page's form: only the path changes, so the ticket query
        // carries over, and the account is appended as one more parameter.
        assertTrue(fetch(url.replace("quickBind?", "quickBind/submit?") + "&account=" + CCB, null).contains("绑定成功"));
        a.onBackPressed();
        // Hands AgreementActivity's result back to the chooser, which finishes on it.
        shadowOf(choice).receiveResult(page.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(choice.isFinishing());
        // The bound card is expected to be the last in the user's cards.
        assertEquals(CCB, u.cards.get(u.cards.size() - 1).account);
    }

    @Test
    public void quickBindForAnHcjgInviteKeepsTheListOpenForTheAgreement() {
        user();
        // With an invite code beginning HCJG, the quick-bind page still opens but the chooser
        // stays open.
        SpUtils.putString(app, "user_invite_code", "HCJG0001");
        BankChoiceActivity choice = launch(BankChoiceActivity.class, new Intent(app, BankChoiceActivity.class).putExtra("choice_bank_type", "add"));
        tapBank(choice, "交通银行");
        waitUntil(() -> shadowOf(choice).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(choice).getNextStartedActivityForResult().intent.getStringExtra("url").contains("/h5/quickBind?ticket="));
        assertFalse(choice.isFinishing());
    }

    @Test
    public void merchantsBankBindsOnItsPageAndScannedNumberFindsTheBank() {
        user();
        // Only code and name are needed, so the Banks value is parsed from a small JSON string.
        Banks cmb = new Gson().fromJson("{\"code\":\"CMB\",\"name\":\"招商银行\"}", Banks.class);
        AddBankCardActivity add = launch(AddBankCardActivity.class, new Intent(app, AddBankCardActivity.class).putExtra("choice_bank", cmb));
        // For CMB the SMS row is hidden and binding goes through the bank's page instead.
        assertEquals(View.GONE, add.findViewById(R.id.verifyRl).getVisibility());
        type(add, R.id.et_bank_num, CMB);
        ((CheckBox) add.findViewById(R.id.check_agree)).setChecked(true);
        click(add.findViewById(R.id.bt_commit));
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent page = nextStarted(add);
        assertEquals("招商银行", page.getStringExtra("agreement_title"));
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "/h5/bindCard?ticket="));

        // The camera icon starts BankCardScanActivity for a result; the scan is answered by hand
        // with a spaced number.
        click(add.findViewById(R.id.iv_camera_bank));
        IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(BankCardScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("bankNum", "6228 9200 1234 5676"));
        // The spaces are removed and the bank is looked up from the number, which switches the
        // form from CMB to 上海银行.
        waitUntil(() -> ((EditText) add.findViewById(R.id.et_bank_name)).getText().toString().equals("上海银行"));
        assertEquals(SHB, ((EditText) add.findViewById(R.id.et_bank_num)).getText().toString());
        // The bank is no longer CMB, so the SMS row shows again and submitting now needs a code.
        assertEquals(View.VISIBLE, add.findViewById(R.id.verifyRl).getVisibility());
        click(add.findViewById(R.id.bt_commit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A number no supported bank matches gives a toast and leaves the bank chosen before in
        // place.
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("bankNum", "4111111111111111"));
        waitForToast("暂不支持该银行卡");
        assertEquals("上海银行", ((EditText) add.findViewById(R.id.et_bank_name)).getText().toString());
    }

    @Test
    public void codeCountdownsStopWhenTheirScreensClose() {
        user();
        Banks shb = new Gson().fromJson("{\"code\":\"SHB\",\"name\":\"上海银行\"}", Banks.class);
        // The add screen gets its bank from the intent; the auth screen gets it as the result of
        // its choose-bank row.
        ActivityController<AddBankCardActivity> add = Robolectric.buildActivity(AddBankCardActivity.class, new Intent(app, AddBankCardActivity.class).putExtra("choice_bank", shb)).setup();
        ActivityController<BankAuthActivity> auth = Robolectric.buildActivity(BankAuthActivity.class).setup();
        click(auth.get().findViewById(R.id.rl_choice_bank));
        shadowOf(auth.get()).receiveResult(shadowOf(auth.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("choice_bank", shb));
        for (ActivityController<? extends Activity> c : List.of(add, auth)) {
            type(c.get(), R.id.et_bank_num, SHB);
            click(c.get().findViewById(R.id.btn_get_verify_code));
            // A label beginning 再次获取 shows the countdown is running.
            waitUntil(() -> text(c.get(), R.id.btn_get_verify_code).startsWith("再次获取"));
            String shown = text(c.get(), R.id.btn_get_verify_code);
            // After destroy, five more seconds must leave the label as it was; a timer still
            // running would change it.
            c.pause().stop().destroy();
            later(5000);
            assertEquals(shown, text(c.get(), R.id.btn_get_verify_code));
        }
    }

    @Test
    public void authStepBindsChosenCardAndMovesOn() {
        // The user is made real-name by hand instead of through addCompleteUser, so no card exists
        // before binding.
        User u = server.addUser(newMobile(), "abc123");
        u.realName = true;
        u.name = "测试用户";
        u.idno = "440106199003071231";
        signIn(u);
        SpUtils.putBoolean(app, "is_realname", true);
        // classifyType is static and outlives the test, so the finally block resets it to 0.
        Happ.classifyType = 3;
        try {
            BankAuthActivity a = launch(BankAuthActivity.class);
            // The checks run in order: card number first, then chosen bank.
            click(a.findViewById(R.id.btn_get_verify_code));
            assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
            type(a, R.id.et_bank_num, SHB);
            click(a.findViewById(R.id.btn_get_verify_code));
            assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
            click(a.findViewById(R.id.rl_choice_bank));
            IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            BankChoiceActivity choice = launch(BankChoiceActivity.class, pick.intent);
            tapBank(choice, "上海银行");
            // When opened for a result, the chooser finishes itself right after the tap, and its
            // result is passed back by hand.
            assertTrue(choice.isFinishing());
            shadowOf(a).receiveResult(pick.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
            assertEquals("上海银行", ((EditText) a.findViewById(R.id.et_bank_name)).getText().toString());
            bind(a, u.mobile, SHB, R.id.btn_next);
            // Binding on the auth step finishes the screen, makes the card the default, sets
            // is_bank_real and opens ContactAuthActivity.
            waitUntil(a::isFinishing);
            assertEquals("SHB", card(u, SHB).code);
            assertTrue(card(u, SHB).isDefault);
            assertTrue(SpUtils.getBoolean(app, "is_bank_real", false));
            assertEquals(ContactAuthActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        } finally {
            Happ.classifyType = 0;
        }
    }
}
