/*
 * Checks the monthly bill list for a borrower with one overdue loan and one current loan. The test
 * sets due dates so that exactly two plans of the overdue loan fall in this month's bill, pays the
 * overdue plan through RepayWebActivity, then resumes the bill screen to see the paid row gone.
 * Finally it opens the remaining row's details.
 */
package com.galtevo.hyjf.activity;

import static com.galtevo.hyjf.activity.RepaymentDetailsActivityTest.payOnPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.MyLoan;

import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Model.Loan;
import stubserver.Model.Plan;
import stubserver.Model.User;

public class MyMonthBillActivityTest extends AppTest {

    @Test
    public void billsShowAndOneIsRepaidThroughTheRepayPage() throws Exception {
        User u = RepayActivityTest.borrower();
        signIn(u);
        Loan late = server.addLoan(u.mobile, 2000, 3, 2);
        // Ageing the loan by 40 days leaves its first plan overdue, which the penalty assertion
        // further down confirms.
        server.ageLoan(late.id, 40);
        Loan open = server.addLoan(u.mobile, 3000, 3, 2);
        // Plan p is due on the last day of this month, so it is in the bill. The open loan's first
        // plan is due one day later, which keeps that loan out, so the list holds only the late
        // loan's two rows.
        LocalDate end = YearMonth.now().atEndOfMonth();
        Plan p = late.plans.get(1), q = late.plans.get(0);
        p.dueDate = end;
        open.plans.get(0).dueDate = end.plusDays(1);
        ActivityController<MyMonthBillActivity> c = Robolectric.buildActivity(MyMonthBillActivity.class, new Intent(app, MyMonthBillActivity.class)).setup();
        MyMonthBillActivity a = c.get();
        ListView lv = a.findViewById(R.id.listview);
        waitUntil(() -> lv.getCount() == 2);
        idle();
        // The amount owed uses q.due(), which is expected to include the penalty, since
        // q.penalty() is positive.
        String owed = String.format("%.2f", q.due());
        String shown = texts(lv);
        assertTrue(shown, shown.contains(late.contractNo + "\n2/3待还\n" + String.format("%.2f", p.due()) + "\n应还款日期：" + p.dueDate)
                && shown.contains(late.contractNo + "\n已逾期\n" + owed));
        assertTrue(q.penalty() > 0);

        // The first row is the overdue one; its repay intent must carry the loan id and q's id as
        // a string.
        click(lv.getChildAt(0).findViewById(R.id.tv_repayment));
        Intent i = started(a);
        assertEquals(late.id, i.getIntExtra("loan_id", 0));
        assertEquals(String.valueOf(q.id), i.getStringExtra("my_repay_id"));
        // payOnPage confirms the payment page, which must report the same formatted amount and
        // leave q paid.
        String page = payOnPage(launch(RepayWebActivity.class, i));
        assertTrue(page, page.contains("扣款" + owed + "元") && q.paid);

        // Resuming reloads the bill: only the 2/3 row remains, and clicking it opens
        // RepaymentDetailsActivity for the same loan.
        c.pause().resume();
        waitUntil(() -> lv.getCount() == 1 && texts(lv).contains(late.contractNo + "\n2/3待还"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent d = started(a);
        assertEquals(RepaymentDetailsActivity.class.getName(), d.getComponent().getClassName());
        assertEquals(late.id, ((MyLoan) d.getSerializableExtra("my_loan_model")).getLoanId());
    }
}
