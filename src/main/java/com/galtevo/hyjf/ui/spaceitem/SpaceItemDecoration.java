/*
 * Adds a fixed gap of space pixels below every item, including the last, and none above or at the
 * sides. For example, space 20 leaves 20 px between rows.
 */
package com.galtevo.hyjf.ui.spaceitem;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
