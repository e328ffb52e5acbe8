/*
 * Third guide page, reusing the first page's layout with page() returning 3.
 */
package com.galtevo.hyjf.activity.guide;

public class ThirdFragment extends FirstFragment {

    @Override
    protected int page() {
        return 3;
    }
}
