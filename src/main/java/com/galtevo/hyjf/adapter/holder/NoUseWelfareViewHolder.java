/*
 * Binds one coupon row from a WelfareInfo: type label, value, optional minimum amount, status,
 * validity dates and an expandable remark. The holder only reports detail taps to
 * ItemClickListener2 and never changes the item's expansion flag. So the remark opens or closes
 * only when the adapter rebinds the row after updating that flag.
 */
package com.galtevo.hyjf.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.WelfareInfo;

public class NoUseWelfareViewHolder extends BaseViewHolder {

    private Context mContext;

    private TextView tvWelfareName, tvWelfareQuota, tvWelfareDescription,
            tvStatus, tvWelfareDuration, tvWelfareDetails;
    private LinearLayout tvWelfareDetailClick;
    private ImageView ivArrow;

    public NoUseWelfareViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        tvWelfareName = itemView.findViewById(R.id.tv_welfare_name);
        tvWelfareQuota = itemView.findViewById(R.id.tv_welfare_quota);
        tvWelfareDescription = itemView.findViewById(R.id.tv_welfare_description);
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvWelfareDuration = itemView.findViewById(R.id.tv_welfare_duration);
        tvWelfareDetailClick = itemView.findViewById(R.id.tv_welfare_detail_click);
        tvWelfareDetails = itemView.findViewById(R.id.tv_welfare_details);
        ivArrow = itemView.findViewById(R.id.iv_icon_arrow);
    }

    public void bindView(final WelfareInfo noUse, final int postion, final ItemClickListener2 listener) {
        tvWelfareQuota.setText(switchType(noUse.getType()));

        // The discount is cast to int before display, which drops any fraction: 8.5 shows as "8".
        tvWelfareName.setText((int) noUse.getDiscount() + "");

        // A minimum of 0 or less hides the line; a minimum of 500.9 shows as 500 after the cast.
        if (noUse.getMinAmount() > 0) {
            tvWelfareDescription.setVisibility(View.VISIBLE);
            tvWelfareDescription.setText("申请金额至少" + (int) noUse.getMinAmount()  + "元");
        } else {
            tvWelfareDescription.setVisibility(View.GONE);
        }
        tvStatus.setText(switchStatu(noUse.getStatus()));
        tvWelfareDuration.setText("有效期限：" + noUse.getStartAvailDate() + "至" + noUse.getEndAvailDate());


        tvWelfareDetails.setText(noUse.getRemark());

        // The expansion flag drives both the remark's visibility and the arrow: down when
        // collapsed, up when expanded.
        if (!noUse.isExpansion()) {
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
                    // The flag is read at click time, so a collapsed row asks to open and an
                    // expanded one asks to close.
                    if (!noUse.isExpansion()) {
                        listener.onDetailClickOpen(postion);
                    } else {
                        listener.onDetailClickClose(postion);
                    }
                }
            }
        });
    }

    //1：利息抵扣券；2：利息折扣券
    private String switchType(int type){
        // Any type other than 1 or 2 yields an empty label, which leaves the view blank.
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

    //0：可用；1：已使用；2：已失效
    private String switchStatu(int statu){
        // Statuses outside 0 to 2 return an empty string, so the status view shows nothing.
        String status = "";
        switch (statu) {
            case 0:
                status = "可用";
                break;
            case 1:
                status = "已使用";
                break;
            case 2:
                status = "已失效";
                break;


            default:
                break;
        }
        return status;
    }
}
