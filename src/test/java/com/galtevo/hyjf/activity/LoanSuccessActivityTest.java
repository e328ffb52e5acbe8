/*
 * These tests cover the screen shown after a loan is submitted. It ignores the back key, and its
 * complete button either returns home or first offers to set a trade password. The "not to tip"
 * choice is saved in SpOtherUtils as soon as it is ticked. A later visit then goes straight home.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.galtevo.hyjf.util.SpUtils;

import org.junit.Test;

public class LoanSuccessActivityTest extends AppTest {

    @Test
    public void completeGoesHomeWhenTradePasswordIsSet() {
        SpUtils.putBoolean(app, "is_set_trade_pwd", true);
        LoanSuccessActivity a = launch(LoanSuccessActivity.class);
        assertEquals("借款提交成功", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key does not finish this screen.
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.btn_complete));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void withoutTradePasswordPromptsToSetOne() {
        LoanSuccessActivity a = launch(LoanSuccessActivity.class);
        click(a.findViewById(R.id.btn_complete));
        assertTrue(latestDialog().isShowing());
        ((CheckBox) latestDialog().findViewById(R.id.cb_not_tip)).setChecked(true);
        // Ticking the box stores the flag at once, and the dialog stays open.
        assertTrue(SpOtherUtils.getBoolean(app, "not_to_tip", false));
        assertTrue(latestDialog().isShowing());
        click(latestDialog().findViewById(R.id.to_set_trade));
        assertEquals(TradePwdSetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Going to set the password also finishes this screen.
        assertTrue(a.isFinishing());
        LoanSuccessActivity again = launch(LoanSuccessActivity.class);
        click(again.findViewById(R.id.btn_complete));
        // With the stored flag, a fresh screen skips the prompt and goes home.
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
