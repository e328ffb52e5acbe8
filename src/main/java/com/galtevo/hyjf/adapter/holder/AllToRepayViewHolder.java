/*
 * Fills one row of a loan list from a MyLoan and wires its clicks; the row covers settled, overdue
 * and not-yet-overdue loans. The adapter creates the holder with a Context and then calls bindView
 * for each position. bindView picks the four text lines and the status badge from the loan's
 * status code. It shows the rollover label and detail link from the rollover flag, and picks a
 * type icon from the exact business name. A row tap goes to the ItemClick callback; a tap on the
 * detail link opens the date details screen for that loan.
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

public class AllToRepayViewHolder extends BaseViewHolder {

    /**
     * Used only to start the details screen from the detail link.
     */
    private Context mContext;

    private TextView tvOne, tvTwo, tvThree, tvFour;
    private ImageView ivStatus,  ivType;
    private TextView tvType;

    /**
     * Detail link for a loan in rollover. It is hidden at the start of each bind and shown only
     * when the rollover flag is neither "0" nor "2".
     */
    private LinearLayout llisShowDate;
    private TextView showDateStatusTv;

    public AllToRepayViewHolder(View itemView, Context context) {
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

    /**
     * The click handlers below capture pos and myLoan, so a click reports the position and loan id
     * from the most recent bind.
     */
    public void bindView(final MyLoan myLoan, final int pos, final ItemClick listener) {

        String bizName = myLoan.getBizName();

        // Rows are recycled, so both rollover views are hidden first; only the branches below turn
        // them back on.
        llisShowDate.setVisibility(View.GONE);
        showDateStatusTv.setVisibility(View.GONE);

        // Status 1 and -1 both count as settled: the row shows contract number, amount and payoff
        // date, blanks the second line and shows the finished badge.
        if (myLoan.getStatus() == 1 || myLoan.getStatus() == -1) {//已结清
            tvOne.setText("合同号:" + myLoan.getContractNo());
            tvTwo.setText("");
            tvThree.setText("借款金额:" + myLoan.getAmount() + "元");
            tvFour.setText("结清日期:" + myLoan.getPayOffDate());
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.hava_finish);
        }else  if (myLoan.getStatus() == 12 ) {//逾期
            tvOne.setText("借款金额:" + myLoan.getAmount() + "元");
            tvTwo.setText("剩余本金:" + myLoan.getLeftPrincipal() + "元");
            tvThree.setText("本期待还:" + myLoan.getCurrentAmount() + "元");
            tvFour.setText("借款日期:" + myLoan.getLoanStartDate());
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.have_overdue);
            // The flag is compared as a string. "0" shows no rollover views; "2" shows the fixed
            // in-rollover label without the detail link; any other value, null included, shows the
            // remaining-days text with the link. For example, flag "1" makes the label read
            // getRollOverRemainingDays() and makes the link visible.
            if(!"0".equals(myLoan.getIsRollOver())){
                showDateStatusTv.setVisibility(View.VISIBLE);
                if("2".equals(myLoan.getIsRollOver())){//展期中 不显示详情按钮
                    showDateStatusTv.setText("展期中");
                    llisShowDate.setVisibility(View.GONE);
                }else{
                    llisShowDate.setVisibility(View.VISIBLE);
                    showDateStatusTv.setText(myLoan.getRollOverRemainingDays());
                }
                // With any rollover flag other than "0" the overdue badge is hidden, so the
                // rollover label takes its place.
                ivStatus.setVisibility(View.GONE);
            }
        }else if (myLoan.getStatus() == 10 || myLoan.getStatus() == 11 ) {//待核货 未逾期
            tvOne.setText("借款金额:" + myLoan.getAmount() + "元");
            tvTwo.setText("剩余本金:" + myLoan.getLeftPrincipal() + "元");
            tvThree.setText("本期待还:" + myLoan.getCurrentAmount() + "元");
            tvFour.setText("借款日期:" + myLoan.getLoanStartDate());
            ivStatus.setVisibility(View.GONE);
            if(!"0".equals(myLoan.getIsRollOver())){
                showDateStatusTv.setVisibility(View.VISIBLE);
                if("2".equals(myLoan.getIsRollOver())){//展期中 不显示详情按钮
                    showDateStatusTv.setText("展期中");
                    llisShowDate.setVisibility(View.GONE);
                }else{
                    llisShowDate.setVisibility(View.VISIBLE);
                    showDateStatusTv.setText(myLoan.getRollOverRemainingDays());
                }
            }
        }

        tvType.setText(bizName);

        // Setting the listener on every bind replaces the one left from the row's previous item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onItemClick(pos);
                }
            }
        });
        llisShowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent=new Intent(mContext,ShowDateDetailsActivity.class);
                    intent.putExtra("loan_id",myLoan.getLoanId());
                    mContext.startActivity(intent);
            }
        });

        // Names are matched exactly; a null or unlisted name falls through to the default icon.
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
