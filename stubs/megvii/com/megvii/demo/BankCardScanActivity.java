// Stand-in for com.megvii.demo.BankCardScanActivity: no camera or card scanner here, so it closes at once with RESULT_CANCELED.
package com.megvii.demo;

import android.app.Activity;
import android.os.Bundle;

public class BankCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
