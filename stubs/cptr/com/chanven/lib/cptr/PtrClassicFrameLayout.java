// Stand-in for com.chanven.lib.cptr.PtrClassicFrameLayout: the pull-to-refresh frame that records when it last refreshed.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private String lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
    }

    @Override
    protected void onRefreshComplete() {
        if (lastUpdateTimeKey != null) {
            getContext().getSharedPreferences("cptr_last_update", Context.MODE_PRIVATE).edit()
                    .putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
