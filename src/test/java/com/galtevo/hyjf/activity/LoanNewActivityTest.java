/*
 * These tests cover the loan application screen: choosing a card, amount limits, SMS and picture
 * codes, trade password entry, coupons, the repayment plan and the contract preview. The helpers
 * share the user field. user() creates and signs in a complete user, and credit() builds the
 * Credit the screen is launched with, creating the user first if none exists. open() waits until
 * the first total-interest figure is shown, so each test starts after the initial plan has loaded.
 * Screens started from the loan screen are launched by hand, and their results are handed back
 * through receiveResult, because nothing delivers them automatically.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.FileConstant;
import com.galtevo.hyjf.entity.Credit;
import com.galtevo.hyjf.entity.RepayPlan;
import com.galtevo.hyjf.ui.widget.VirtualKeyboardView;
import com.galtevo.hyjf.util.SpUtils;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Model.Card;
import stubserver.Model.Loan;
import stubserver.Model.Order;
import stubserver.Model.User;

public class LoanNewActivityTest extends AppTest {

    /**
     * Set by user(), or on demand by credit(), so a test that only calls open() still has a user
     * to check loans and cards against.
     */
    private User user;

    /** A user with trade password and face check done, signed in as MainActivity's auth call leaves it. */
    private User user() {
        // The third argument is the trade password that tradePassword later types as "123456".
        user = server.addCompleteUser(newMobile(), "abc123", "123456");
        signIn(user);
        // Sets the two flags the screen reads, so no auth call has to run first.
        SpUtils.putBoolean(app, "is_set_trade_pwd", true);
        SpUtils.putBoolean(app, "is_face_check", true);
        return user;
    }

    private Credit credit(double balance) {
        if (user == null) user();
        // The server's credit line and the Credit given to the screen carry the same balance, so
        // the amount ceiling matches on both sides.
        user.credit.amount = balance;
        Credit c = new Credit();
        c.setAmount(balance);
        c.setBalance(balance);
        c.setClassify(user.classify);
        return c;
    }

    private LoanNewActivity open() {
        return open(20000);
    }

    /** LoanNewActivity as the home page starts it for the user's credit line. */
    private LoanNewActivity open(double balance) {
        LoanNewActivity a = launch(LoanNewActivity.class, new Intent(app, LoanNewActivity.class).putExtra("availlable_credit", credit(balance)));
        // An empty total-interest field means the first plan request has not returned yet, and
        // acting earlier would race it.
        waitUntil(() -> !text(a, R.id.et_total_interest).isEmpty());
        return a;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Types the amount and lets the screen's 1.5 s input delay run. */
    static void amount(LoanNewActivity a, String money) {
        ((EditText) a.findViewById(R.id.tv_loan_money)).setText(money);
        // 1600 ms is 100 ms past the 1.5 s delay, so the screen's correction of the typed amount
        // has already run when the test reads it.
        later(1600);
    }

    /** Picks the item in the open option picker and confirms. */
    static void pick(String item) {
        View root = latestDialog().getWindow().getDecorView();
        ListView list = (ListView) find(root, ListView.class::isInstance);
        // Every row whose text matches is checked. If none matches, nothing new is checked before
        // the confirm button is pressed.
        for (int i = 0; i < list.getCount(); i++) if (item.equals(String.valueOf(list.getItemAtPosition(i)))) list.setItemChecked(i, true);
        click(byText(root, "确定"));
    }

    /** Gets the SMS code, types it, ticks the agreement and applies. */
    static void applyWithSms(LoanNewActivity a, String mobile) {
        click(a.findViewById(R.id.btn_get_code));
        // The code is read from the stub server only after the toast confirms it was sent.
        waitForToast("验证码已发送成功，请留意短信");
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode(mobile));
        ((CheckBox) a.findViewById(R.id.check_agree)).setChecked(true);
        click(a.findViewById(R.id.btn_loan));
    }

    /** Answers the trade password prompt on TradePwdInputActivity's keypad. */
    static void tradePassword(LoanNewActivity a, String pwd) {
        Intent ask = started(a);
        TradePwdInputActivity t = launch(TradePwdInputActivity.class, ask);
        GridView keys = ((VirtualKeyboardView) t.findViewById(R.id.Input_keyboard)).getGridView();
        // Keypad positions map '1'..'9' to items 0..8 and '0' to item 10. For example, "123456"
        // taps items 0 to 5.
        for (char c : pwd.toCharArray()) keys.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        idle();
        // The keypad screen's result intent is passed back to the loan screen so that it continues
        // with the entered password.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, shadowOf(t).getResultIntent());
    }

    @Test
    public void applyOnChosenCardCreatesLoan() {
        user();
        Card ccb = server.addCard(user.mobile, "CCB", "6217000012345678");
        LoanNewActivity a = open();
        // The user's default card from addCompleteUser is preselected. The added card is not
        // chosen until it is picked.
        assertEquals("工商银行(3446)", text(a, R.id.et_bank_cards));
        click(a.findViewById(R.id.et_bank_cards));
        pick("建设银行(5678)");
        assertEquals("建设银行(5678)", text(a, R.id.et_bank_cards));
        applyWithSms(a, user.mobile);
        tradePassword(a, "123456");
        assertEquals(LoanSuccessActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        Loan l = server.user(user.mobile).loans.get(0);
        // The loan keeps the screen's default amount, term and repay type and uses the picked
        // card. The first gift is attached as coupon, and its status becomes 1.
        assertEquals(20000, l.amount, 0);
        assertEquals(24, l.term);
        assertEquals(2, l.repayType);
        assertEquals(ccb.accountId, l.card.accountId);
        assertEquals(user.gifts.get(0).giftCode, l.coupon);
        assertEquals(1, user.gifts.get(0).status());
    }

    @Test
    public void contractPreviewIsTheServersPdf() throws Exception {
        // Gives the app external storage, where the downloaded contract PDF is cached.
        ShadowEnvironment.addExternalDir("sdcard"); // the device's storage, with all-files access granted
        LoanNewActivity a = open();
        click(a.findViewById(R.id.tv_agree_protocol));
        Intent pdf = started(a);
        assertTrue(pdf.getStringExtra("pdrUrl").startsWith(FileConstant.CACHE_DIR_PDF));
        // ISO-8859-1 maps each byte to one char, so the binary PDF decodes without error, and both
        // the header and the plain-text lines can be searched.
        String body = new String(Files.readAllBytes(Paths.get(pdf.getStringExtra("pdrUrl"))), StandardCharsets.ISO_8859_1);
        assertTrue(body.startsWith("%PDF") && body.contains("Amount: CNY 20000.00") && body.contains("Term: 24 months"));
        PdfActivity p = launch(PdfActivity.class, pdf);
        assertEquals("《工薪贷借款协议》", text(p, R.id.tv_title));
    }

    @Test
    public void scannedOrderIsAppliedForAsInstallment() {
        user = server.addCompleteUser(newMobile(), "abc123", "123456");
        // The classify value is changed before sign-in, so the session carries it.
        user.classify = "海印·分期购";
        signIn(user);
        Order order = server.addOrder("QR" + user.id, 2999, "手机X");
        order.goods.add(Map.of("goodsName", "耳机Y", "price", "199.00"));
        // With camera permission already granted, tapping the shop button starts the scanner
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity m = launch(MainActivity.class);
        waitUntil(() -> byText(m.getWindow().getDecorView(), "立即购物") != null);
        click(byText(m.getWindow().getDecorView(), "立即购物"));
        Intent scan = started(m);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result carries the order's request number under SCAN_RESULT, the key the
        // barcode library uses.
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", order.requestNo));
        LoanNewActivity a = launch(LoanNewActivity.class, started(m));
        waitUntil(() -> text(a, R.id.product1NameTv).equals("手机X"));
        assertEquals("耳机Y", text(a, R.id.product2NameTv));
        // The amount comes from the order's 2999 price.
        assertEquals("2999", text(a, R.id.tv_loan_money));
        waitUntil(() -> !text(a, R.id.et_total_interest).isEmpty());
        applyWithSms(a, user.mobile);
        tradePassword(a, "123456");
        assertEquals(LoanSuccessActivity.class.getName(), started(a).getComponent().getClassName());
        // The order's status becomes 1, and its trade number is tied to the new loan.
        assertEquals(1, order.status());
        assertEquals(order.tradeNo, user.loans.get(0).tradeNo);
        assertEquals(2999, user.loans.get(0).amount, 0);
    }

    @Test
    public void amountIsKeptWithinBalanceAndCardLimit() {
        user();
        // The PSBC card replaces the original card as default, so the amount is checked against
        // its limit.
        user.cards.get(0).isDefault = false;
        server.addCard(user.mobile, "PSBC", "6217991234567890").isDefault = true;
        LoanNewActivity a = open(8000);
        SeekBar bar = a.findViewById(R.id.seek_bar);
        bar.setProgress(bar.getMax());
        // Setting progress does not call the listener, so the stop-tracking callback is invoked by
        // hand.
        a.onStopTrackingTouch(bar);
        // Dragging to the end gives the full 8000 balance, which is over the card's limit, so a
        // dialog warns.
        assertEquals("8000", text(a, R.id.tv_loan_money));
        assertEquals("单笔借款金额超过签约银行卡限额，请分次提取或变更签约银行卡", text(latestDialog(), R.id.cus_pg_msg));
        click(latestDialog().findViewById(R.id.cus_pg_confirm));
        // Confirming the warning resets the amount to 500.
        assertEquals("500", text(a, R.id.tv_loan_money));
        // Typing 120 also comes back as 500 after the input delay.
        amount(a, "120");
        assertEquals("500", text(a, R.id.tv_loan_money));
        ((EditText) a.findViewById(R.id.tv_loan_money)).setText("");
        click(a.findViewById(R.id.et_welfare));
        // With the amount empty, opening coupons is refused with a toast.
        waitForToast("请输入金额");
        amount(a, "99999");
        // 99999 is capped at the 8000 balance.
        assertEquals("8000", text(a, R.id.tv_loan_money));
    }

    @Test
    public void amountEmptiedWithinItsResetDelayStopsLoanAndPlanUntilRefilled() {
        // Each action below follows an emptied amount field, so each must cope with a blank amount
        // inside the reset delay.
        LoanNewActivity a = open();
        EditText money = a.findViewById(R.id.tv_loan_money);
        ((EditText) a.findViewById(R.id.et_sms_code)).setText("123456");
        money.setText("");
        click(a.findViewById(R.id.btn_loan));
        waitForToast("请输入金额");
        money.setText("");
        click(byText(a.findViewById(R.id.gridView), "12月"));
        click(a.findViewById(R.id.et_bank_cards));
        money.setText("");
        pick("工商银行(3446)");
        // Confirming a card choice restores the amount to 500.
        assertEquals("500", text(a, R.id.tv_loan_money));
        // The user field was filled by open() through credit().
        assertTrue(user.loans.isEmpty());
    }

    @Test
    public void leavingStopsTheSmsCountdown() {
        ActivityController<LoanNewActivity> c = Robolectric.buildActivity(LoanNewActivity.class,
                new Intent(app, LoanNewActivity.class).putExtra("availlable_credit", credit(20000))).setup();
        LoanNewActivity a = c.get();
        waitUntil(() -> !text(a, R.id.et_bank_cards).isEmpty());
        click(a.findViewById(R.id.btn_get_code));
        waitForToast("验证码已发送成功，请留意短信");
        // The screen is destroyed right after the countdown starts.
        c.pause().stop().destroy();
        String shown = text(a, R.id.btn_get_code);
        // 61 s of clock pass after destruction, and the button text must stay as it was when the
        // screen was left.
        later(61000);
        assertEquals(shown, text(a, R.id.btn_get_code));
    }

    @Test
    public void smsNeedsPictureCodeWhenGatedAndWrongCodesMakeNoLoan() {
        LoanNewActivity a = open();
        ((CheckBox) a.findViewById(R.id.check_agree)).setChecked(true);
        // Applying with no SMS code is refused before anything is sent.
        click(a.findViewById(R.id.btn_loan));
        waitForToast("请输入验证码");
        // A free SMS limit of 0 makes the next code request need a picture code. The finally block
        // restores 5 even if a wait fails.
        server.smsFreeLimit = 0;
        try {
            click(a.findViewById(R.id.btn_get_code));
            waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btn_confirm) != null);
            click(latestDialog().findViewById(R.id.btn_confirm));
            // Confirming with an empty picture code gives a toast and keeps the dialog open.
            waitForToast("请输入图形验证码");
            ((EditText) latestDialog().findViewById(R.id.dialog_et_code)).setText(server.lastPicCode());
            click(latestDialog().findViewById(R.id.btn_confirm));
            waitForToast("验证码已发送成功，请留意短信");
        } finally {
            server.smsFreeLimit = 5;
        }
        ((EditText) a.findViewById(R.id.et_sms_code)).setText("000000");
        click(a.findViewById(R.id.btn_loan));
        // A wrong SMS code is refused by the server.
        waitForToast("验证码错误");
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode(user.mobile));
        click(a.findViewById(R.id.btn_loan));
        // The right SMS code passes, but a trade password other than "123456" fails, so no loan is
        // created.
        tradePassword(a, "654321");
        waitForToast("交易密码错误");
        assertTrue(user.loans.isEmpty());
    }

    @Test
    public void cardMustBeBoundOrChosen() {
        user();
        // With no cards bound, requesting a code is refused with the bind-card toast.
        user.cards.clear();
        LoanNewActivity a = open();
        click(a.findViewById(R.id.btn_get_code));
        waitForToast("请绑定银行卡");
        click(a.findViewById(R.id.et_bank_cards));
        // Tapping the card field opens card choice in add mode.
        assertEquals("add", nextStarted(a).getStringExtra("choice_bank_type"));
        // The new card is not default, so the screen has a card to list but none chosen.
        server.addCard(user.mobile, "CCB", "6217000012345678").isDefault = false;
        // Pausing and resuming by hand makes the screen reload the user's cards.
        a.onPause();
        a.onResume();
        // Clicks repeatedly until the reloaded list is in place and the picker shows.
        waitUntil(() -> {
            click(a.findViewById(R.id.et_bank_cards));
            return latestDialog() != null && latestDialog().isShowing();
        });
        // Cancelling the picker leaves no card chosen, so the next code request asks for a card.
        click(byText(latestDialog().getWindow().getDecorView(), "取消"));
        click(a.findViewById(R.id.btn_get_code));
        waitForToast("请选择银行卡");
    }

    @Test
    public void amountSwitchAndLowBalanceLockTheForm() {
        // The amount switch set to "1" disables amount input. The finally block sets it back to
        // "0" even when the wait fails.
        server.setConfig("借款金额开关", "借款金额开关", "1");
        try {
            LoanNewActivity a = open();
            waitUntil(() -> !a.findViewById(R.id.tv_loan_money).isEnabled());
        } finally {
            server.setConfig("借款金额开关", "借款金额开关", "0");
        }
        // A 300 balance locks the agreement box and apply button and hides the plan link.
        LoanNewActivity low = launch(LoanNewActivity.class, new Intent(app, LoanNewActivity.class).putExtra("availlable_credit", credit(300)));
        assertFalse(low.findViewById(R.id.btn_loan).isEnabled());
        assertFalse(low.findViewById(R.id.check_agree).isEnabled());
        assertEquals(View.GONE, low.findViewById(R.id.tv_repay_plan).getVisibility());
    }

    /** Taps the coupon row in WelfareActivity as the screen opens it, and hands its answer back. */
    static void chooseCoupon(LoanNewActivity a, int row) {
        click(a.findViewById(R.id.et_welfare));
        Intent choose = nextStarted(a);
        WelfareActivity w = launch(WelfareActivity.class, choose);
        // row is an index among the RecyclerView's laid-out children, not an adapter position.
        click(((RecyclerView) find(w.findViewById(R.id.vp_myWelfare), RecyclerView.class::isInstance)).getChildAt(row).findViewById(R.id.rl_select_layout));
        assertTrue(w.isFinishing());
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(w).getResultIntent());
    }

    /** The plan LoanRepayActivity is given when the user opens it. */
    static List<RepayPlan> shownPlan(LoanNewActivity a) {
        click(a.findViewById(R.id.tv_repay_plan));
        // The intent extra is cast back to a plan list without a type check.
        return (List<RepayPlan>) nextStarted(a).getSerializableExtra("repay_plan_list");
    }

    @Test
    public void planFollowsAmountTermTypeAndCoupon() {
        LoanNewActivity a = open();
        assertEquals("20000", text(a, R.id.tv_loan_money));
        assertEquals("等额本息", text(a, R.id.et_repay_type));
        assertEquals("新人抵扣券", text(a, R.id.et_welfare));
        String first = text(a, R.id.et_total_interest);
        // 3050 is shown as 3000 after the input delay, and a new plan brings a different total
        // interest.
        amount(a, "3050");
        assertEquals("3000", text(a, R.id.tv_loan_money));
        waitUntil(() -> !text(a, R.id.et_total_interest).equals(first));
        GridView terms = a.findViewById(R.id.gridView);
        click(byText(terms, "12月"));
        // Choosing the 12-month term yields 12 periods.
        waitUntil(() -> shownPlan(a).size() == 12);
        click(a.findViewById(R.id.et_repay_type));
        pick("等额本金");
        // With equal principal, 3000 / 12 gives 250 per period.
        waitUntil(() -> shownPlan(a).get(0).getPrincipal() == 250);
        click(a.findViewById(R.id.tv_repay_plan));
        Intent shown = nextStarted(a);
        List<RepayPlan> plans = (List<RepayPlan>) shown.getSerializableExtra("repay_plan_list");
        assertEquals(12, plans.size());
        assertEquals(250, plans.get(0).getPrincipal(), 0);
        double off = 0;
        for (RepayPlan p : plans) off += p.getDiscount();
        // The coupon discounts add up to 50 across the 12 periods.
        assertEquals(50, off, 0.001);
        assertEquals(text(a, R.id.et_total_interest), shown.getStringExtra("total_interest"));
        LoanRepayActivity r = launch(LoanRepayActivity.class, shown);
        // 3106.00 matches 3000 principal plus 156.00 interest less the 50 coupon.
        assertTrue(texts(r.getWindow().getDecorView()).startsWith("返回\n还款计划\n3106.00元\n156.00元\n1\n"));
        // a coupon chosen in WelfareActivity replaces the one picked for the amount; choosing it again drops it
        chooseCoupon(a, 1);
        assertEquals("新人折扣券", text(a, R.id.et_welfare));
        // The discount coupon reduces only the first period, by 2.4, and later periods carry no
        // discount.
        waitUntil(() -> shownPlan(a).get(0).getDiscount() == 2.4);
        assertEquals(0, shownPlan(a).get(1).getDiscount(), 0);
        chooseCoupon(a, 1);
        // Choosing the same coupon again clears the field, and no period keeps a discount.
        assertEquals("", text(a, R.id.et_welfare));
        waitUntil(() -> shownPlan(a).get(0).getDiscount() == 0);
    }
}
