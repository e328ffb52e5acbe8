/*
 * Holds one feedback image and reports taps and long presses to a listener, with the item position
 * captured at bind time.
 */
package com.galtevo.hyjf.adapter.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevo.hyjf.R;

/**
 * 意见反馈图片条目：点击与长按回调位置
 */
public class FeedBackHolder extends RecyclerView.ViewHolder {
    private ImageView ivPic;

    public FeedBackHolder(View itemView) {
        super(itemView);
        ivPic = itemView.findViewById(R.id.iv_feedback_pic);
    }

    /**
     * Both listeners are replaced on every bind, so a recycled holder reports its latest position.
     * The position is fixed at bind, and it does not follow items that move without a rebind. The
     * listener must be non-null, because the callbacks dereference it.
     */
    public void bindView(Bitmap bitmap, final int position, final BaseViewHolder.ItemClickListener3 listener) {
        ivPic.setImageBitmap(bitmap);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick(position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onMyLongItemClick(position);
                // Returning true consumes the long press, so a plain click is not also delivered.
                return true;
            }
        });
    }
}
