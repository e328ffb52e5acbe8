package com.galtevo.hyjf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.SystemUtils;

/**
 * 关于我们：当前版本
 */
public class IntruducePlatformActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruduce_platform);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本v" + SystemUtils.getVersionName(mContext));
    }

    public void goBack(View view) {
        finish();
    }
}
