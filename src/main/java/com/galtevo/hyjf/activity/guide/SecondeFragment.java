/*
 * Second guide page, reusing the first page's layout with page() returning 2.
 */
package com.galtevo.hyjf.activity.guide;

public class SecondeFragment extends FirstFragment {

    @Override
    protected int page() {
        return 2;
    }
}
