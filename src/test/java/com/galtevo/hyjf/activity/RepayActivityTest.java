/*
 * Tests RepayActivity's two tabs: open loans, and all loans with paging. The static helpers are
 * shared with the other repayment tests. open launches the screen and waits until both tab
 * fragments have either rows or the empty view, and tab, list and rows reach into a tab's fragment
 * view, because the two tabs use different RecyclerView ids.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.fragment.ReadyToRepayFragment;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Loan;
import stubserver.Model.Plan;
import stubserver.Model.User;

public class RepayActivityTest extends AppTest {

    /**
     * A fully set-up user seeded on the server; the other repayment tests take their borrower from
     * here too.
     */
    static User borrower() {
        return server.addCompleteUser(newMobile(), "abc123", "123456");
    }

    /** The tab's fragment view: 0 待还款, 1 全部借款. */
    static View tab(RepayActivity a, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Index 0 returns the ReadyToRepayFragment's view, and index 1 the first fragment of
            // any other type; null if none is attached yet.
            if ((i == 0) == (f instanceof ReadyToRepayFragment)) return f.getView();
        }
        return null;
    }

    static RecyclerView list(View tab) {
        // The all-loans tab uses rv_all_torepay and the open tab uses rv_all_ready_torepay, so
        // whichever exists in this view is used.
        return tab.findViewById(tab.findViewById(R.id.rv_all_torepay) != null ? R.id.rv_all_torepay : R.id.rv_all_ready_torepay);
    }

    static int rows(View tab) {
        RecyclerView rv = list(tab);
        // Returns -1 while no adapter is set, so "not loaded" is not mistaken for an empty list.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static RepayActivity open() {
        RepayActivity a = launch(RepayActivity.class, new Intent(RuntimeEnvironment.getApplication(), RepayActivity.class));
        // Both tabs must have finished loading, with rows or the empty view, before the tests read
        // them.
        waitUntil(() -> rows(tab(a, 0)) > 0 || tab(a, 0).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        waitUntil(() -> rows(tab(a, 1)) > 0 || tab(a, 1).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Marks every plan paid today, so the loan counts as settled, appears only in the all-loans
     * tab, and shows today as its settlement date.
     */
    static void settle(Loan l) {
        for (Plan p : l.plans) {
            p.paid = true;
            p.paidDate = LocalDate.now();
        }
    }

    @Test
    public void myLoansListOpenAndAllLoansAndOpenTheDetails() {
        User u = borrower();
        signIn(u);
        Loan done = server.addLoan(u.mobile, 1000, 3, 2);
        settle(done);
        Loan open = server.addLoan(u.mobile, 3000, 3, 2);
        RepayActivity a = open();
        assertEquals("我的借款", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, rows(tab(a, 0)));
        assertEquals(2, rows(tab(a, 1)));
        String all = texts(list(tab(a, 1)));
        assertTrue(all, all.contains("借款金额:3000.00元\n剩余本金:3000.00元") && all.contains("合同号:" + done.contractNo)
                && all.contains("结清日期:" + LocalDate.now()));
        // Clicking the all-loans radio button must move the ViewPager to page 1; the open tab's
        // row below can still be clicked afterwards.
        click(a.findViewById(R.id.rb_all_to_repay));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_myloan)).getCurrentItem());
        click(list(tab(a, 0)).getChildAt(0));
        Intent i = nextStarted(a);
        assertEquals(RepaymentDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(open.id, ((MyLoan) i.getSerializableExtra("my_loan_model")).getLoanId());
    }

    @Test
    public void allLoansComeTwentyAPage() {
        User u = borrower();
        signIn(u);
        // Twenty-one loans with distinct amounts: the first page holds 20, one load-more adds the
        // last one, and a further load-more is refused.
        for (int i = 0; i < 21; i++) server.addLoan(u.mobile, 500 + i, 3, 2);
        RepayActivity a = open();
        assertEquals(20, rows(tab(a, 1)));
        PtrFrameLayout ptr = tab(a, 1).findViewById(R.id.recycler_view_all_torepay);
        assertTrue(ptr.performLoadMore());
        waitUntil(() -> rows(tab(a, 1)) == 21);
        assertFalse(ptr.performLoadMore());
    }

    @Test
    public void noLoansShowTheEmptyView() {
        signIn(borrower());
        RepayActivity a = open();
        for (int t = 0; t < 2; t++) {
            assertEquals(View.VISIBLE, tab(a, t).findViewById(R.id.ll_empty).getVisibility());
            // In both tabs the list's parent container is hidden while the empty view is shown.
            assertEquals(View.GONE, ((View) list(tab(a, t)).getParent()).getVisibility());
        }
    }
}
