/*
 * Binds one usable coupon row from a WelfareInfo and reports taps to ItemClickListener. Every row
 * shows type label, truncated value, optional minimum amount, validity dates and an expandable
 * remark. The mode argument then adds a select mark (mode 0) or a use button (mode 1). The holder
 * only reads the expansion and selected flags and asks the listener to open, close, select or
 * deselect. The row changes only when it is bound again.
 */
package com.galtevo.hyjf.adapter.holder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.WelfareInfo;

public class UserfulWelfareViewHolder extends BaseViewHolder {

    private Context mContext;

    private TextView  tvName, tvWelfareQuota, tvWelfareDescription,
    tvToUse, tvDateDuration, tvWelfareDetails;
    private ImageView ivIcon, ivArrow;

    /**
     * Tap target for selecting the coupon in mode 0.
     */
    private RelativeLayout rlSelectLayout;
    private LinearLayout tvWelfareDetailClick;

    public UserfulWelfareViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        tvName = itemView.findViewById(R.id.tv_name);
        tvWelfareQuota = itemView.findViewById(R.id.tv_welfare_quota);
        tvWelfareDescription = itemView.findViewById(R.id.tv_welfare_description);
        tvDateDuration = itemView.findViewById(R.id.tv_date_duration);
        tvWelfareDetails = itemView.findViewById(R.id.tv_welfare_details);

        tvWelfareDetailClick = itemView.findViewById(R.id.tv_welfare_detail_click);

        ivIcon = itemView.findViewById(R.id.iv_icon);
        ivArrow = itemView.findViewById(R.id.iv_icon_arrow);
        // The use button is the view with id tv_status.
        tvToUse = itemView.findViewById(R.id.tv_status);

        rlSelectLayout = itemView.findViewById(R.id.rl_select_layout);
    }

    public void bindView(final WelfareInfo canbeUse, final int postion, final ItemClickListener listener, int mode) {

        tvWelfareQuota.setText(switchType(canbeUse.getType()));
        // The discount is cast to int, so 10.9 shows as "10".
        tvName.setText((int) canbeUse.getDiscount() + "");

        // Values of 0 or less hide the minimum-amount line; a minimum of 200.5 shows as 200.
        if (canbeUse.getMinAmount() > 0) {
            tvWelfareDescription.setVisibility(View.VISIBLE);
            tvWelfareDescription.setText("申请金额至少" + (int) canbeUse.getMinAmount()  + "元");
        } else {
            tvWelfareDescription.setVisibility(View.GONE);
        }
        tvDateDuration.setText("有效期限：" + canbeUse.getStartAvailDate() + "至" + canbeUse.getEndAvailDate());
        tvWelfareDetails.setText(canbeUse.getRemark());

        // The expansion flag sets both the remark's visibility and the arrow's direction.
        if (!canbeUse.isExpansion()) {
            tvWelfareDetails.setVisibility(View.GONE);
            ivArrow.setImageResource(R.drawable.icon_down_gray);
        } else {
            tvWelfareDetails.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.icon_up_gray);
        }

        tvWelfareDetailClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The flag is read at click time: a collapsed row asks to open, an expanded
                    // one asks to close.
                    if (!canbeUse.isExpansion()) {
                        listener.onDetailClickOpen(postion);
                    } else {
                        listener.onDetailClickClose(postion);
                    }
                }
            }
        });

        // Mode 0 hides the use button and shows the mark; mode 1 does the reverse; any other mode
        // changes neither view.
        if (mode == 0) {
            ivIcon.setVisibility(View.VISIBLE);
            tvToUse.setVisibility(View.GONE);
                if (canbeUse.isSelected()) {
                    // The mark bitmap is decoded from resources on every bind: light when
                    // selected, gray otherwise.
                    ivIcon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_welfare_light_mark));
                } else {
                    ivIcon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_welfare_gray_mark));
                }

            rlSelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Tapping a selected coupon reports deselect; tapping an unselected one
                        // reports select.
                        if (!canbeUse.isSelected()) {
                            listener.onItemSelect(postion);
                        } else {
                            listener.onItemDisSelect(postion);
                        }
                    }
                }
            });
        } else if (mode == 1) {
            ivIcon.setVisibility(View.GONE);
            tvToUse.setVisibility(View.VISIBLE);
            tvToUse.setText("去使用");
            tvToUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToUseClick(postion);
                    }
                }
            });
        }
    }





    /**
     * Maps types 1 and 2 to their coupon labels; any other type yields an empty string, which
     * leaves the view blank.
     */
    private String switchType(int type){
        String label = "";
        switch (type) {
            case 1:
                label = "利息抵扣券";
                break;
            case 2:
                label = "利息折扣券";
                break;

            default:
                break;
        }
        return label;
    }



}
