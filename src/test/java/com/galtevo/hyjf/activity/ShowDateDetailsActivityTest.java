/*
 * Covers loan roll-over from the home-screen offer, through the repay list, to the details screen.
 * There an SMS code, the agreement tick box, and either a trade password or a face check must all
 * pass before the server rolls the loan over. dueLoan seeds a signed-in borrower with a loan aged
 * so that the offer appears, and keeps the user for later SMS lookups. details, confirm and
 * rollOver then walk the details screen step by step. Each failure test ends by checking that the
 * loan's isRollOver is still "0", meaning the server left it unchanged.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.ui.dialog.DialogPicShowDateCode;
import com.galtevo.hyjf.ui.dialog.ShowDateDialog;
import com.galtevo.hyjf.util.SpUtils;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.Loan;
import stubserver.Model.User;

public class ShowDateDetailsActivityTest extends AppTest {

    /**
     * Set by dueLoan and read by rollOver and the tests to fetch the SMS code sent to this
     * borrower.
     */
    private User user;

    /** A loan whose first period falls due within the week: the server offers a roll-over. */
    private Loan dueLoan(boolean faceChecked) {
        user = RepayActivityTest.borrower();
        signIn(user);
        SpUtils.putBoolean(app, "is_set_trade_pwd", true);
        // Chooses the path after confirming: true leads to trade-password input, false to the
        // face-check SDK, as the tests below show.
        SpUtils.putBoolean(app, "is_show_date_face_check", faceChecked);
        Loan l = server.addLoan(user.mobile, 3000, 3, 2);
        server.ageLoan(l.id, 27);
        return l;
    }

    private static ShowDateDialog homeDialog() {
        // Returns the first ShowDateDialog that is still on screen, or null; a dialog shown
        // earlier but since dismissed does not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ShowDateDialog && d.isShowing()) return (ShowDateDialog) d;
        return null;
    }

    private ShowDateDetailsActivity details(Loan l) {
        // The id goes in as an int extra, the type that is read back with getIntExtra.
        ShowDateDetailsActivity a = launch(ShowDateDetailsActivity.class, new Intent(app, ShowDateDetailsActivity.class).putExtra("loan_id", (int) l.id));
        // A non-empty amount means the server's loan details have reached the screen.
        waitUntil(() -> !text(a, R.id.tv_show_date_detail_money).isEmpty());
        settle();
        return a;
    }

    private void confirm(ShowDateDetailsActivity a, String code) {
        ((EditText) a.findViewById(R.id.et_show_date_verify_code)).setText(code);
        ((CheckBox) a.findViewById(R.id.show_date_check_agree)).setChecked(true);
        click(a.findViewById(R.id.show_date_btn_sure));
    }

    /** Gets the SMS code, confirms, and types the trade password into the screen the roll-over asks for. */
    private void rollOver(ShowDateDetailsActivity a, String tradePwd) {
        click(a.findViewById(R.id.btn_show_date_get_verify_code));
        waitForToast("验证码已发送成功，请留意短信");
        confirm(a, server.lastSmsCode(user.mobile));
        Intent i = started(a);
        assertEquals(TradePwdInputActivity.class.getName(), i.getComponent().getClassName());
        // Runs the requested input screen directly with the intent the details screen started,
        // because Robolectric only records that intent.
        TradePwdInputActivity t = launch(TradePwdInputActivity.class, i);
        ((EditText) ((ViewGroup) t.findViewById(R.id.ppet_input_pwd)).getChildAt(0)).setText(tradePwd);
        // Hands the input screen's result code and intent back to the details screen as if it had
        // returned, which drives the roll-over request.
        shadowOf(a).receiveResult(i, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
    }

    @Test
    public void homeDialogLeadsToRollOverDetailsAndTheServerRollsTheLoanOver() {
        Loan l = dueLoan(true);
        LocalDate due = l.plans.get(0).dueDate;
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        waitUntil(() -> homeDialog() != null);
        ShowDateDialog d = homeDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("您的借款(合同编号" + l.contractNo + ")可申请展期"));
        click(d.findViewById(R.id.btn_show_date_go));
        // MainActivity can start other screens first; the loop below pulls started intents until
        // it reaches RepayActivity.
        Intent toRepay = nextStarted(main);
        while (!RepayActivity.class.getName().equals(toRepay.getComponent().getClassName())) toRepay = nextStarted(main);

        RepayActivity r = launch(RepayActivity.class, toRepay);
        waitUntil(() -> RepayActivityTest.rows(RepayActivityTest.tab(r, 0)) == 1);
        View row = RepayActivityTest.list(RepayActivityTest.tab(r, 0)).getChildAt(0);
        // Days left are the due date plus 15 days minus today, in epoch days; a first period due
        // in 4 days reads "剩余19天可申请展期".
        assertTrue(texts(row).contains("剩余" + (due.plusDays(15).toEpochDay() - LocalDate.now().toEpochDay()) + "天可申请展期"));
        click(row.findViewById(R.id.is_show_date_ll));
        Intent toDetails = nextStarted(r);
        assertEquals(l.id, toDetails.getIntExtra("loan_id", 0));

        ShowDateDetailsActivity a = launch(ShowDateDetailsActivity.class, toDetails);
        waitUntil(() -> text(a, R.id.tv_show_date_contract_code).equals(l.contractNo));
        settle();
        String shown = texts(a.getWindow().getDecorView());
        // Expects the 3000 principal, a new due date one month after the old one, a one-month
        // term, the agreement title and the equal-instalment method.
        assertTrue(shown, shown.contains("¥3000.00") && shown.contains(due.plusMonths(1).toString()) && shown.contains("1月")
                && shown.contains("《展期协议》") && shown.contains("等额本息"));
        rollOver(a, "123456");
        Intent done = started(a);
        assertEquals(LoanSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getBooleanExtra("is_show_date", false));
        // The server marks the loan "2" once rolled over and moves the first plan's due date one
        // month later.
        assertEquals("2", l.isRollOver);
        assertEquals(due.plusMonths(1), l.plans.get(0).dueDate);
    }

    @Test
    public void wrongCodeOrTradePasswordLeavesTheLoanAsItIs() {
        Loan l = dueLoan(true);
        ShowDateDetailsActivity a = details(l);
        click(a.findViewById(R.id.btn_show_date_get_verify_code));
        waitForToast("验证码已发送成功，请留意短信");
        String good = server.lastSmsCode(user.mobile);
        // Uses a six-digit code that is sure to be wrong: "111111" when the real one is "000000",
        // otherwise "000000".
        confirm(a, good.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");
        // rollOver asks for a fresh code and types it correctly, so only the wrong trade password
        // stops the roll-over.
        rollOver(a, "654321");
        waitForToast("交易密码错误");
        settle();
        assertNull(nextStarted(a));
        assertEquals("0", l.isRollOver);
    }

    @Test
    public void withoutAFaceCheckTheRefusedSdkStopsTheRollOver() {
        Loan l = dueLoan(false);
        // Granting camera and storage lets the flow reach the face-check SDK, whose refusal is the
        // toast awaited below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShowDateDetailsActivity a = details(l);
        click(a.findViewById(R.id.btn_show_date_get_verify_code));
        waitForToast("验证码已发送成功，请留意短信");
        confirm(a, server.lastSmsCode(user.mobile));
        waitForToast("AUTHENTICATION_FAIL");
        assertNull(nextStarted(a));
        assertEquals("0", l.isRollOver);
    }

    @Test
    public void leavingStopsTheSmsCountdown() {
        Loan l = dueLoan(true);
        ActivityController<ShowDateDetailsActivity> c = Robolectric.buildActivity(ShowDateDetailsActivity.class,
                new Intent(app, ShowDateDetailsActivity.class).putExtra("loan_id", (int) l.id)).setup();
        ShowDateDetailsActivity a = c.get();
        waitUntil(() -> !text(a, R.id.tv_show_date_detail_money).isEmpty());
        click(a.findViewById(R.id.btn_show_date_get_verify_code));
        waitForToast("验证码已发送成功，请留意短信");
        // Destroys the screen mid-countdown; the label captured next must stay the same over the
        // following 61 s.
        c.pause().stop().destroy();
        String shown = text(a, R.id.btn_show_date_get_verify_code);
        later(61000);
        assertEquals(shown, text(a, R.id.btn_show_date_get_verify_code));
    }

    @Test
    public void pictureCodeIsAskedForWhenTheServerWantsOne() {
        Loan l = dueLoan(true);
        ShowDateDetailsActivity a = details(l);
        // Zero free SMS sends makes the server demand a picture code first; the finally puts the
        // limit back to 5 whatever happens above.
        server.smsFreeLimit = 0;
        try {
            click(a.findViewById(R.id.btn_show_date_get_verify_code));
            waitUntil(() -> latestDialog() instanceof DialogPicShowDateCode && latestDialog().isShowing());
        } finally {
            server.smsFreeLimit = 5;
        }
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.dialog_et_code)).setText(server.lastPicCode());
        click(d.findViewById(R.id.btn_confirm));
        waitForToast("验证码已发送成功，请留意短信");
        // The SMS code now exists and the picture-code dialog has closed.
        assertTrue(server.lastSmsCode(user.mobile) != null && !d.isShowing());
    }

    @Test
    public void noRollOverOfferShowsNoDialogAndNoToast() {
        User u = RepayActivityTest.borrower();
        signIn(u);
        // Adds a fresh loan that is not aged, so the server offers no roll-over.
        server.addLoan(u.mobile, 3000, 3, 2);
        launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        settle();
        assertNull(homeDialog());
        // Nothing shows either way: no offer dialog and no "no loan to roll over" toast.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains("暂无可展期借款"));
    }
}
