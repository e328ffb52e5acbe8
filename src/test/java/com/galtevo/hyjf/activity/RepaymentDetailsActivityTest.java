/*
 * Tests the loan detail screen and the payment flows it starts: paying chosen periods on
 * RepayWebActivity's web page, early settlement through ConfirmRepayActivity, the contract PDFs
 * and the repayment records. Helpers open the details by loan id, reach the plan list and the
 * WebView that the activities add to their containers, confirm the loaded page, and trigger the
 * page's JavaScript bridge to return to the details. The page and the loans live on the stub
 * server, so tests check both the screens and the server models.
 */
package com.galtevo.hyjf.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.FileConstant;
import com.galtevo.hyjf.entity.MyLoan;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Loan;
import stubserver.Model.Plan;
import stubserver.Model.User;

public class RepaymentDetailsActivityTest extends AppTest {

    static RepaymentDetailsActivity details(Intent i) {
        RepaymentDetailsActivity a = launch(RepaymentDetailsActivity.class, i);
        // Details count as loaded once the contract code text is non-empty; settle then lets any
        // follow-up work finish.
        waitUntil(() -> !text(a, R.id.tv_contract_code).isEmpty());
        settle();
        return a;
    }

    static RepaymentDetailsActivity details(long loanId) {
        MyLoan m = new MyLoan();
        // Only the loan id is set on the MyLoan, narrowed to int, so the screen has to load
        // everything else itself.
        m.setLoanId((int) loanId);
        return details(new Intent(RuntimeEnvironment.getApplication(), RepaymentDetailsActivity.class).putExtra("my_loan_model", m));
    }

    static ListView plans(RepaymentDetailsActivity a) {
        // The plan ListView is added as the first child of ll_repay_plan_list.
        return (ListView) ((ViewGroup) a.findViewById(R.id.ll_repay_plan_list)).getChildAt(0);
    }

    static WebView web(RepayWebActivity w) {
        return (WebView) ((ViewGroup) w.findViewById(R.id.ll_repay_web)).getChildAt(0);
    }

    /** The page the activity loaded, confirmed. */
    static String payOnPage(RepayWebActivity w) throws Exception {
        // The payment page is loaded through browse, and the confirmed page's text is returned for
        // assertions.
        return browse(shadowOf(web(w)).getLastLoadedUrl());
    }

    /** The page's 完成 button: app.finishGoback(). */
    static Intent finishGoback(RepayWebActivity w) {
        ((RepayWebActivity.HtmlToNative) shadowOf(web(w)).getJavascriptInterface("app")).finishGoback();
        // Calls the bridge object registered as "app" directly and returns the intent it starts,
        // which tests feed back into details.
        return nextStarted(w);
    }

    static int mark(View row) {
        // Resource id of the row's selection marker: icon_select_green when chosen,
        // drawable_gray_ring when not.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_select_sign)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call seeds and signs in a new borrower, so repayRulesAndErrors moves to a new user for
     * its second loan.
     */
    private Loan loan(double amount) {
        User u = RepayActivityTest.borrower();
        signIn(u);
        return server.addLoan(u.mobile, amount, 3, 2);
    }

    @Test
    public void chosenPeriodsArePaidOnTheRepayPageAndShowInDetailsAndRecords() throws Exception {
        Loan l = loan(3000);
        Plan p1 = l.plans.get(0), p2 = l.plans.get(1);
        RepaymentDetailsActivity a = details(l.id);
        assertEquals("待还款", text(a, R.id.tv_contract_status));
        assertEquals("¥3000.00", text(a, R.id.tv_loan_money));
        assertEquals("¥" + p1.due(), text(a, R.id.tv_last_repay));
        ListView lv = plans(a);
        assertEquals(3, lv.getCount());
        String rows = texts(lv);
        assertTrue(rows, rows.contains(p1.dueDate + "日应还\n1/3期\n本期待还\n" + String.format("%.2f", p1.due())));
        // Selecting the second period also takes in the first: the intent carries both plan ids
        // and periods "1,2", while the third row keeps the gray ring.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        idle();
        assertEquals(R.drawable.icon_select_green, mark(lv.getChildAt(1)));
        assertEquals(R.drawable.drawable_gray_ring, mark(lv.getChildAt(2)));

        click(a.findViewById(R.id.btn_sure));
        Intent i = started(a);
        assertEquals(RepayWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(p1.id + "," + p2.id, i.getStringExtra("my_repay_id"));
        assertEquals("1,2", i.getStringExtra("my_period"));
        RepayWebActivity w = launch(RepayWebActivity.class, i);
        String amount = String.format("%.2f", p1.due() + p2.due());
        // Fetching the page without confirming shows the last four digits of the card and the
        // combined amount, and creates no receipt yet.
        assertTrue(fetch(shadowOf(web(w)).getLastLoadedUrl(), null).contains("将从工商银行(尾号" + l.card.account.substring(l.card.account.length() - 4) + ")扣款" + amount + "元"));
        assertTrue(l.receipts.isEmpty());
        String page = payOnPage(w);
        assertTrue(page, page.contains("扣款" + amount + "元"));
        assertTrue(p1.paid && p2.paid && !l.plans.get(2).paid);
        // Confirming a second time reports the periods as already repaid and must not add a second
        // receipt.
        assertTrue(payOnPage(w).contains("该期已还款"));
        assertEquals(1, l.receipts.size());

        // Back on the details screen, two periods count as repaid and only 3/3 is left in the plan
        // list.
        RepaymentDetailsActivity back = details(finishGoback(w));
        assertEquals("已还2期：", text(back, R.id.tv_had_repay_title));
        assertTrue(texts(plans(back)).contains("3/3期"));
        assertEquals(1, plans(back).getCount());

        click(back.findViewById(R.id.tv_repay_record));
        RepayRecordActivity r = launch(RepayRecordActivity.class, nextStarted(back));
        waitUntil(() -> ((ListView) r.findViewById(R.id.listview)).getCount() == 1);
        String rec = texts(r.findViewById(R.id.listview));
        assertTrue(rec, rec.contains(String.format("%.2f", l.receipts.get(0).amount) + "元") && rec.contains("工商银行"));
    }

    @Test
    public void contractOpensAsPdfAndNoRecordsShowTheEmptyView() throws Exception {
        Loan l = loan(2000);
        RepaymentDetailsActivity a = details(l.id);
        click(a.findViewById(R.id.tv_contract));
        Intent i = started(a);
        assertEquals(PdfActivity.class.getName(), i.getComponent().getClassName());
        // The contract is written under FileConstant.CACHE_DIR_PDF; the file must start with %PDF
        // and contain the contract number.
        assertTrue(i.getStringExtra("pdrUrl").startsWith(FileConstant.CACHE_DIR_PDF));
        byte[] pdf = Files.readAllBytes(new File(i.getStringExtra("pdrUrl")).toPath());
        assertTrue(new String(pdf, UTF_8).startsWith("%PDF") && new String(pdf, UTF_8).contains(l.contractNo));
        assertEquals("贷款合同", text(launch(PdfActivity.class, i), R.id.tv_title));

        click(a.findViewById(R.id.tv_repay_record));
        RepayRecordActivity r = launch(RepayRecordActivity.class, nextStarted(a));
        waitUntil(() -> r.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, r.findViewById(R.id.listview).getVisibility());

        // After the loan is aged 27 days, a fresh details screen offers the extension contract,
        // which opens under its own title from the same cache directory.
        server.ageLoan(l.id, 27);
        RepaymentDetailsActivity rolled = details(l.id);
        click(rolled.findViewById(R.id.tv_check_show_date_contract));
        Intent ro = started(rolled);
        assertEquals("展期合同", ro.getStringExtra("title"));
        assertTrue(ro.getStringExtra("pdrUrl").startsWith(FileConstant.CACHE_DIR_PDF));
    }

    @Test
    public void earlySettlementWaitsForTheDetails() {
        signIn(RepayActivityTest.borrower());
        MyLoan m = new MyLoan();
        // The id 999999 is not on the server, so details never load. The early-settlement button
        // and the first item of the top-right menu must then start nothing.
        m.setLoanId(999999);
        RepaymentDetailsActivity a = launch(RepaymentDetailsActivity.class, new Intent(app, RepaymentDetailsActivity.class).putExtra("my_loan_model", m));
        waitForToast("借款不存在");
        click(a.findViewById(R.id.btn_tiqian));
        click(a.findViewById(R.id.top_img_right));
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        settle();
        assertNull(nextStarted(a));
    }

    @Test
    public void earlySettlementIsConfirmedAndPaysTheWholeLoan() throws Exception {
        Loan l = loan(3000);
        RepaymentDetailsActivity a = details(l.id);
        click(a.findViewById(R.id.btn_tiqian));
        Intent i = started(a);
        assertEquals(ConfirmRepayActivity.class.getName(), i.getComponent().getClassName());
        ConfirmRepayActivity c = launch(ConfirmRepayActivity.class, i);
        // The fee is Math.round(later) / 100.0, where later is the remaining principal. For
        // example, later = 2000.00 gives a fee of 20.00. The settlement amount is the first plan's
        // due amount plus later plus the fee.
        double later = l.plans.get(1).principal + l.plans.get(2).principal, fee = Math.round(later) / 100.0;
        double settle = l.plans.get(0).due() + later + fee;
        String shown = texts(c.getWindow().getDecorView());
        assertTrue(shown, shown.contains("¥" + String.format("%.2f", settle)) && shown.contains("※ 提前还款手续费: " + String.format("%.2f", fee))
                && shown.contains("3期"));
        click(c.findViewById(R.id.btn_sure));
        Intent web = started(c);
        // Early settlement reaches the web page with my_repay_type 2, and paying there must settle
        // the whole loan.
        assertEquals(2, web.getIntExtra("my_repay_type", 0));
        RepayWebActivity w = launch(RepayWebActivity.class, web);
        assertTrue(payOnPage(w).contains("扣款" + String.format("%.2f", settle) + "元"));
        assertTrue(l.settled());
        RepaymentDetailsActivity back = details(finishGoback(w));
        assertEquals("已结清", text(back, R.id.tv_contract_status));
        assertEquals(View.GONE, back.findViewById(R.id.btn_sure).getVisibility());
    }

    @Test
    public void repayRulesAndErrors() {
        // A 60000 loan's settlement must be stopped with a bank-limit dialog, and no further
        // activity may start.
        Loan big = loan(60000);
        RepaymentDetailsActivity bd = details(big.id);
        click(bd.findViewById(R.id.btn_tiqian));
        ConfirmRepayActivity c = launch(ConfirmRepayActivity.class, started(bd));
        click(c.findViewById(R.id.btn_sure));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("超过银行扣款限额"));
        settle();
        assertNull(nextStarted(c));

        Loan l = loan(3000);
        RepaymentDetailsActivity a = details(l.id);
        // The plan is marked paid on the server after the details have loaded, so the screen's
        // choice is out of date and the server's "already repaid" toast is expected.
        l.plans.get(0).paid = true;
        click(a.findViewById(R.id.btn_sure));
        waitForToast("该期已还款");
        settle();
        assertNull(nextStarted(a));
    }

    @Test
    public void payChannelMarksTheChosenChannel() {
        // The amount is passed in as text and shown with a "¥ " prefix.
        PayChannelActivity p = launch(PayChannelActivity.class, new Intent(app, PayChannelActivity.class).putExtra("my_repay_money", "1016.04"));
        assertEquals("¥ 1016.04", text(p, R.id.tv_repay_money));
        ListView lv = (ListView) ((ViewGroup) p.findViewById(R.id.ll_repay_channel)).getChildAt(0);
        assertTrue(texts(lv).contains("银行卡快捷支付\n微信支付\n支付宝支付"));
        // The first channel is selected on opening; clicking the second moves the green mark to it
        // and leaves the first with a gray ring.
        assertEquals(R.drawable.icon_select_green, sign(lv, 0));
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        idle();
        assertEquals(R.drawable.drawable_gray_ring, sign(lv, 0));
        assertEquals(R.drawable.icon_select_green, sign(lv, 1));
    }

    private static int sign(ListView lv, int i) {
        return shadowOf(((ImageView) lv.getChildAt(i).findViewById(R.id.iv_channel_sign)).getDrawable()).getCreatedFromResId();
    }
}
