/*
 * Fills one row of the awaiting-repayment loan list from a MyLoan and wires its clicks. bindView
 * always shows amount, remaining principal, current amount due and loan date. The status code only
 * decides the overdue badge, and the rollover flag decides the rollover label and the detail link.
 * A row tap goes to the ItemClick callback, a tap on the detail link opens the date details screen
 * with the loan id, and the type icon is chosen by exact business name.
 */
package com.galtevo.hyjf.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.ShowDateDetailsActivity;
import com.galtevo.hyjf.entity.MyLoan;

public class ReadyToRepayViewHolder extends BaseViewHolder {

    /**
     * Used only to start the details screen from the detail link.
     */
    private Context mContext;

    private TextView tvOne, tvTwo, tvThree, tvFour;
    private ImageView ivStatus,  ivType;
    private TextView tvType;

    private LinearLayout llisShowDate;
    private TextView showDateStatusTv;

    public ReadyToRepayViewHolder(View itemView, Context context) {
        super(itemView);

        tvOne = itemView.findViewById(R.id.tv_one);
        tvTwo = itemView.findViewById(R.id.tv_two);
        tvThree = itemView.findViewById(R.id.tv_three);
        tvFour = itemView.findViewById(R.id.tv_four);
        ivStatus = itemView.findViewById(R.id.iv_state);
        ivType = itemView.findViewById(R.id.iv_img_type);
        tvType = itemView.findViewById(R.id.tv_title_type);
        llisShowDate = itemView.findViewById(R.id.is_show_date_ll);
        showDateStatusTv = itemView.findViewById(R.id.show_date_status_tv);
        mContext = context;
    }

    public void bindView(final MyLoan myLoan, final int pos, final ItemClick listener) {
        String bizName = myLoan.getBizName();

        // Recycled rows may carry rollover views from an earlier loan, so both are hidden before
        // the status checks.
        llisShowDate.setVisibility(View.GONE);
        showDateStatusTv.setVisibility(View.GONE);
        // Statuses other than 12, 10 and 11 skip both branches, so for them only the reset above
        // touches the rollover views.
        if (myLoan.getStatus() == 12 ) {//逾期

            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.have_overdue);
            // Rollover flag "0" shows nothing extra; "2" shows the fixed in-rollover label with no
            // detail link; any other value, null included, shows getRollOverRemainingDays() with
            // the link. While a rollover is active the overdue badge is hidden so the label
            // replaces it.
            if(!"0".equals(myLoan.getIsRollOver())){
                showDateStatusTv.setVisibility(View.VISIBLE);
                if("2".equals(myLoan.getIsRollOver())){//展期中 不显示详情按钮
                    showDateStatusTv.setText("展期中");
                    llisShowDate.setVisibility(View.GONE);
                }else{
                    showDateStatusTv.setText(myLoan.getRollOverRemainingDays());
                    llisShowDate.setVisibility(View.VISIBLE);
                }
                ivStatus.setVisibility(View.GONE);
            }
        }else if (myLoan.getStatus() == 10 || myLoan.getStatus() == 11 ) {//待核货 未逾期
            ivStatus.setVisibility(View.GONE);
            if(!"0".equals(myLoan.getIsRollOver())){
                showDateStatusTv.setVisibility(View.VISIBLE);
                if("2".equals(myLoan.getIsRollOver())){//展期中 不显示详情按钮
                    showDateStatusTv.setText("展期中");
                    llisShowDate.setVisibility(View.GONE);
                }else{
                    showDateStatusTv.setText(myLoan.getRollOverRemainingDays());
                    llisShowDate.setVisibility(View.VISIBLE);
                }
            }
        }

        // These lines are set after the status branches, so they show for every status.
        tvOne.setText("借款金额:" + myLoan.getAmount() + "元");
        tvTwo.setText("剩余本金:" + myLoan.getLeftPrincipal() + "元");
        tvThree.setText("本期待还:" + myLoan.getCurrentAmount() + "元");
        tvFour.setText("借款日期:" + myLoan.getLoanStartDate());

        tvType.setText(bizName);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
        // Registered again on each bind, so the extra carries the loan id of the item currently
        // bound.
        llisShowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent=new Intent(mContext,ShowDateDetailsActivity.class);
                    intent.putExtra("loan_id",myLoan.getLoanId());
                    mContext.startActivity(intent);
            }
        });

        // Names are matched exactly; a null or unlisted name gets the default icon.
        if ("芝麻分极速贷".equals(bizName)) {
            ivType.setImageResource(R.drawable.icon_zhimadai);

        } else if ("信用卡高额贷".equals(bizName)) {
            ivType.setImageResource(R.drawable.icon_xinyongkadai);
        } else if ("海印集团工薪贷".equals(bizName)||"优质工薪贷".equals(bizName)||"分期呗工薪贷".equals(bizName)||"上市公司".equals(bizName)) {
            ivType.setImageResource(R.drawable.icon_gongxindai);
        } else {
            ivType.setImageResource(R.drawable.icon_shangquandai);
        }

    }

}
