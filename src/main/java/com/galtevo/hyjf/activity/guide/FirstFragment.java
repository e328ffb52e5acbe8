/*
 * Inflates a guide page whose background color and "n/3" label both come from page(). Subclasses
 * override page() to produce pages 2 and 3.
 */
package com.galtevo.hyjf.activity.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtevo.hyjf.R;

/**
 * 引导页第一页；后两页继承本类只换页码
 */
public class FirstFragment extends Fragment {
    /**
     * Indexed by page() - 1, so page() must return 1 to 3 to stay in range.
     */
    private static final int[] COLORS = {0xFF2D7FF9, 0xFF19B37D, 0xFFF5A623};

    protected int page() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // For example, page 2 picks the second color and gets the label 2/3.
        view.setBackgroundColor(COLORS[page() - 1]);
        ((TextView) view.findViewById(R.id.tv_guide)).setText("引导页 " + page() + "/3");
        return view;
    }
}
