/*
 * Shows a loan's repayment plan. It reads the plan list and three totals from the launching
 * intent, fills in the summary line, and hands the list to an inner BaseAdapter backing the
 * ListView. onCreate binds the views, then sets the header, then loads the data, and loadData
 * relies on the bound views. Each row shows per-period amounts and switches its discount and fee
 * display depending on whether those values are zero.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.RepayPlan;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 还款计划
 */

public class LoanRepayActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_total_money_to_repay)
    TextView tvTotalMoneyToRepay;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_orginal_interest)
    TextView tvOrginalInterest;
    @BindView(R.id.ll_list_title)
    LinearLayout llListTitle;
    /**
     * Comes straight from the intent extra and is handed to the adapter by reference, not copied.
     */
    private List<RepayPlan> plans;
    private String totalPrincipal;
    private String totalInterests;
    private RepayPlayAdapter adapter;
    private String totalFee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_repay);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("还款计划");
    }

    public void goBack(View v) {
        finish();
    }


    private void initData() {

        Intent intent = getIntent();
        // The caller must supply this serialized list. The adapter later calls size() and get() on
        // it directly.
        plans = (List<RepayPlan>) intent.getSerializableExtra("repay_plan_list");
        totalPrincipal = intent.getStringExtra("total_principal");
        totalInterests = intent.getStringExtra("total_interest");
        // total_fee must be a numeric string. parseDouble below throws on null or text that is not
        // a number.
        totalFee = intent.getStringExtra("total_fee");
        tvTotalMoneyToRepay.setText(totalPrincipal + "元");
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // underline.
        tvTotalMoneyToRepay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // For example, "0.00" parses to 0 and hides the fee text, while "12.5" shows "，服务费12.5元".
        if (Double.parseDouble(totalFee) != 0) {
            tvTotalFee.setVisibility(View.VISIBLE);
            tvTotalFee.setText("，服务费" + totalFee + "元");
        } else {
            tvTotalFee.setVisibility(View.GONE);
        }
        tvOrginalInterest.setText(totalInterests + "元");

        // The adapter starts with an empty list. addList then swaps in the plans and triggers a
        // redraw.
        adapter = new RepayPlayAdapter(LoanRepayActivity.this);
        listView.setAdapter(adapter);
        adapter.addList(plans);

    }

    /**
     * Renders one row per RepayPlan and reuses row views through a ViewHolder kept in each view's
     * tag.
     */
    private class RepayPlayAdapter extends BaseAdapter {

        private Context context;
        private List<RepayPlan> mList;
        private LayoutInflater inflater;

        public RepayPlayAdapter(Context context) {
            this.context = context;
            this.mList = new ArrayList<RepayPlan>();
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the current list instead of appending to it, then notifies the ListView to
         * re-query the count and rows.
         */
        public void addList(List<RepayPlan> list) {
            this.mList = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
             // A null convertView means a new row. The holder caches the findViewById lookups so a
             // recycled row skips them.
             if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_repay_plan, parent, false);
                holder.tvPeriods = convertView.findViewById(R.id.tv_periods);
                holder.tvRepaymoney = convertView.findViewById(R.id.tv_repay_money);
                holder.tvRepaymoneyDis = convertView.findViewById(R.id.tv_repay_money_dis);
                holder.tvPrincipal = convertView.findViewById(R.id.tv_principal);
                holder.tvInterest = convertView.findViewById(R.id.tv_interest);
                holder.tvInterestDis = convertView.findViewById(R.id.tv_interest_dis);
                holder.tvRepayDate = convertView.findViewById(R.id.tv_repay_date);
                holder.tvFee = convertView.findViewById(R.id.tv_service_charge);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvPeriods.setText(mList.get(position).getPeriod() + "");
            holder.tvRepaymoney.setText(mList.get(position).getAmount() + "");
            // The discounted amount is the amount minus the discount. For example, an amount of
            // 1050 with a discount of 50 shows 1000.
            holder.tvRepaymoneyDis.setText((mList.get(position).getAmount() - mList.get(position).getDiscount()) + "");
            holder.tvPrincipal.setText(mList.get(position).getPrincipal() + "");
            holder.tvInterest.setText(mList.get(position).getInterest() + "");
            holder.tvInterestDis.setText(mList.get(position).getFinalInterest());
            holder.tvRepayDate.setText(mList.get(position).getRepayDate());
            // Both branches set the interest paint flags explicitly. A recycled row may still
            // carry the strike-through from an earlier position with a discount.
            if (mList.get(position).getDiscount() == 0) {
                holder.tvInterestDis.setVisibility(View.GONE);
                holder.tvInterest.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            } else {
                holder.tvInterestDis.setVisibility(View.VISIBLE);
                holder.tvInterest.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // A fee of zero shows "-" instead of 0.
            if (mList.get(position).getFee() == 0) {
                holder.tvFee.setText("-");
            } else {
                holder.tvFee.setText(mList.get(position).getFee() + "");
            }
            return convertView;
        }


        /**
         * Holds the eight text views of one row so getView can refill them without searching the
         * layout again.
         */
        class ViewHolder {
            private TextView tvPeriods;
            private TextView tvRepaymoney;
            private TextView tvRepaymoneyDis;
            private TextView tvPrincipal;
            private TextView tvInterest;
            private TextView tvInterestDis;
            private TextView tvRepayDate;
            private TextView tvFee;
        }
    }
}
