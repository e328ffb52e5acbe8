/*
 * Binds one message-center row from a Message: title, creation time and content go into three text
 * views, and the message's status picks a bright or gray look. A row tap is passed to the
 * ItemClick callback with the bound position.
 */
package com.galtevo.hyjf.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.Message;

public class MessageCenterHolder extends BaseViewHolder {

    private ImageView ivImage;
    private TextView tvMessageType;
    private TextView tvMessageTime;
    private TextView tvContent;
    private TextView tvToDetail;

    public MessageCenterHolder(View itemView) {
        super(itemView);

        ivImage = itemView.findViewById(R.id.iv_message_center);
        tvMessageType = itemView.findViewById(R.id.tv_message_type);
        tvMessageTime = itemView.findViewById(R.id.tv_message_time);
        tvContent = itemView.findViewById(R.id.tv_message_content);
        tvToDetail = itemView.findViewById(R.id.tv_message_to_detail);

    }

    /**
     * Both branches set the icon and all four text colors, so a recycled row never keeps the
     * previous message's look.
     */
    public void bindView(final Message message, final int pos, final ItemClick listener) {
        tvMessageType.setText(message.getTitle());
        tvMessageTime.setText(message.getCreateTime());
        tvContent.setText(message.getContent());

        // Status 0 gets the light icon and black text; any other status, not just 1, gets the gray
        // icon and gray text.
        if (message.getStatus() == 0) {
            ivImage.setImageResource(R.drawable.personal_message_light);
            tvMessageType.setTextColor(tvMessageType.getResources().getColor(R.color.black));
            tvMessageTime.setTextColor(tvMessageTime.getResources().getColor(R.color.black));
            tvContent.setTextColor(tvContent.getResources().getColor(R.color.black));
            tvToDetail.setTextColor(tvToDetail.getResources().getColor(R.color.black));
        } else {
            ivImage.setImageResource(R.drawable.personal_message_gray);
            tvMessageType.setTextColor(tvMessageType.getResources().getColor(R.color.black_gray));
            tvMessageTime.setTextColor(tvMessageTime.getResources().getColor(R.color.black_gray));
            tvContent.setTextColor(tvContent.getResources().getColor(R.color.black_gray));
            tvToDetail.setTextColor(tvToDetail.getResources().getColor(R.color.black_gray));
        }

        // The listener is replaced on each bind and does nothing when no callback was given.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

}
