/*
 * Common RecyclerView holder base for the adapter holders, and home of the callback interfaces
 * they report taps through. ItemClick handles whole-row taps, ItemClickListener handles coupon
 * selection, detail toggling and use, and ItemClickListener2 handles detail toggling alone.
 */
package com.galtevo.hyjf.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder{

    public interface ItemClick{
        void onItemClick(int pos);
    }

    public interface ItemClickListener{
        void onItemSelect(int pos);

        void onItemDisSelect(int pos);
        void onDetailClickOpen(int pos);
        void onDetailClickClose(int pos);
        void onToUseClick(int pos);
    }

    public interface ItemClickListener2{
        void onDetailClickOpen(int pos);
        void onDetailClickClose(int pos);
    }

    public interface ItemClickListener3{
        void onMyItemClick(int pos);
        void onMyLongItemClick(int pos);
    }

    public interface ZxOptionClickListener{
        void onOptionClick(int pos);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
