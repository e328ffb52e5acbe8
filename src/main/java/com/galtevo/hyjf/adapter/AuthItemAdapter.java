/*
 * Shows each AuthItem's name in a plain TextView built in code, with no layout file. A null list
 * gives zero rows instead of failing.
 */
package com.galtevo.hyjf.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevo.hyjf.entity.AuthItem;

import java.util.List;

/**
 * 认证项列表
 */
public class AuthItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AuthItem> mList;

    public AuthItemAdapter(List<AuthItem> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TextView itself becomes the holder's itemView, which onBindViewHolder casts back.
        // The padding of 30 is in raw pixels.
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(30, 30, 30, 30);
        tv.setTextColor(0xFF333333);
        // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the view.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }
}
