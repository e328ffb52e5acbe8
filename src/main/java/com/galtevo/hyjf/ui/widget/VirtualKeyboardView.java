/*
 * Builds a numeric keypad in code: a header bar labelled 收起 above a 3-column grid of twelve
 * TextView keys. valueList holds one map per key with its label under "name", and the adapter
 * renders the grid from it. Position 11 is shown as the delete key, and positions 9 and 11 get a
 * shaded background. The widget attaches no listeners itself; the getters expose the list, grid
 * and bar so a caller can handle key presses and hiding.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数字键盘：顶部收起栏 + 1-9、空白、0、删除 共12键
 */
public class VirtualKeyboardView extends LinearLayout {
    /**
     * The adapter reads this list, and getValueList returns the same list rather than a copy. A
     * caller can therefore look up a tapped position's label here.
     */
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();
    private GridView gridView;
    private TextView layoutBack;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFDDDDDD);
        // Key height of 50dp in pixels. For example, density 3 gives 150 px, and the bar above the
        // grid is four fifths of that, 120 px.
        final int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= 12; i++) {
            Map<String, String> map = new HashMap<>();
            // i runs from 1 to 12, so positions 0-8 get "1"-"9", position 10 (i=11) gets "0", and
            // positions 9 and 11 get "".
            map.put("name", i < 10 ? String.valueOf(i) : i == 11 ? "0" : "");
            valueList.add(map);
        }
        layoutBack = new TextView(context);
        layoutBack.setText("收起");
        layoutBack.setTextColor(0xFF2D7FF9);
        layoutBack.setGravity(Gravity.CENTER);
        layoutBack.setBackgroundColor(0xFFF5F5F5);
        addView(layoutBack, LayoutParams.MATCH_PARENT, keyHeight * 4 / 5);
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return valueList.size();
            }

            @Override
            public Object getItem(int position) {
                return valueList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused, so every property below is reset each time. Otherwise
                // a reused cell could keep another key's height, size, colour or label.
                TextView key = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                key.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, keyHeight));
                key.setGravity(Gravity.CENTER);
                key.setTextColor(0xFF333333);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 11 ? 16 : 22);
                // Position 11 ignores its empty name and shows the delete label instead.
                key.setText(position == 11 ? "删除" : valueList.get(position).get("name"));
                key.setBackgroundColor(position == 9 || position == 11 ? 0xFFEEEEEE : 0xFFFFFFFF);
                return key;
            }
        });
        addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    public GridView getGridView() {
        return gridView;
    }

    public View getLayoutBack() {
        return layoutBack;
    }
}
