/*
 * These tests cover the repayment screen for an existing loan, which is found by the loan_id
 * extra. They check the row count, the paid and current period styles, the interest total and the
 * discount row after scrolling. Each test builds a loan on the stub server, marks its first period
 * paid, and waits until the list holds one row per period before reading rows.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;

import org.junit.Test;

import stubserver.Model.Loan;
import stubserver.Model.User;

public class LoanRepayActivity2Test extends AppTest {

    @Test
    public void showsTheLoansPlanWithPaidAndCurrentPeriods() {
        User u = server.addCompleteUser(newMobile(), "abc123", "123456");
        signIn(u);
        Loan l = server.addLoan(u.mobile, 6000, 6, 1);
        l.plans.get(0).paid = true;
        // The loan id is passed as an int. The date-confirm extra shows the date tip strip.
        Intent i = new Intent(app, LoanRepayActivity2.class).putExtra("loan_id", (int) l.id).putExtra("is_show_date_confirm", true);
        LoanRepayActivity2 a = launch(LoanRepayActivity2.class, i);
        ListView list = a.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 6);
        assertEquals(View.VISIBLE, a.findViewById(R.id.show_date_tip_rl).getVisibility());
        double interest = 0;
        for (stubserver.Model.Plan p : l.plans) interest += p.interest;
        // The shown original interest is the sum of every period's interest, formatted to two
        // decimals.
        assertEquals(String.format("%.2f元", interest), ((TextView) a.findViewById(R.id.tv_orginal_interest)).getText().toString());
        // Runs pending layout, so the first rows exist as children before they are read.
        idle();
        TextView paid = list.getChildAt(0).findViewById(R.id.tv_periods), current = list.getChildAt(1).findViewById(R.id.tv_periods);
        assertEquals("1", paid.getText().toString());
        // The paid period is struck through, and the next unpaid one is drawn in red.
        assertTrue((paid.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(a.getResources().getColor(R.color.red), current.getCurrentTextColor());
        // 6000 over 6 periods gives 1000.0 principal per row.
        assertEquals("1000.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_principal)).getText().toString());
    }

    @Test
    public void rowsScrolledBackShowTheirOwnDiscountedInterest() {
        User u = server.addCompleteUser(newMobile(), "abc123", "123456");
        signIn(u);
        Loan l = server.addLoan(u.mobile, 24000, 24, 1);
        l.plans.get(0).paid = true;
        LoanRepayActivity2 a = launch(LoanRepayActivity2.class, new Intent(app, LoanRepayActivity2.class).putExtra("loan_id", (int) l.id));
        ListView list = a.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 24);
        idle();
        // Scrolls down by half-heights until the last row is visible. The loop is capped at 24
        // steps, so it ends even if the list stops moving.
        for (int i = 0; i < 24 && list.getLastVisiblePosition() < 23; i++) list.scrollListBy(list.getHeight() / 2);
        assertEquals(23, list.getLastVisiblePosition());
        // Scrolls back until row 0 is fully at the top, so the first rows are bound again from
        // recycled views.
        for (int i = 0; i < 24 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) list.scrollListBy(-list.getHeight() / 2);
        assertEquals(0, list.getFirstVisiblePosition());
        // After rebinding, each top row still shows its discounted-interest view.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_interest_dis).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_interest_dis).getVisibility());
    }
}
