/*
 * Shows monthly repayment bills in a list, one recycled row per bill, with the due date, amount,
 * contract code, a status badge and a repayment button. Data comes in through addData, which keeps
 * the caller's list. Each row's button reports its position to the Callback given to the
 * constructor, so the owner can act on that bill.
 */
package com.galtevo.hyjf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.MonthBill;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的月账单
 */

public class MyMonthBillAdapter extends BaseAdapter {
    private Context context;
    private Callback mCallback;
    private List<MonthBill> list = new ArrayList<MonthBill>();
    /**
     * Holds the bill most recently bound in getView and is overwritten on each bind, so afterwards
     * it does not stand for any particular row.
     */
    private MonthBill bill;
    private String repayTermIdList;
    private String repayPlayIdList;
    private List<String> mtaskList;
    public interface Callback {
        public void click(View v, int position);
    }

    public MyMonthBillAdapter(Context context) {
        this.context = context;
    }

    /**
     * The callback receives clicks on the repayment button. The one-argument constructor leaves
     * mCallback null, and the button then does nothing.
     */
    public MyMonthBillAdapter(Context context, Callback callback) {
        this.context = context;
        this.mCallback = callback;
    }

    public void addData(List<MonthBill> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MonthBillViewHolder viewHolder;

        if (view == null) {
            viewHolder = new MonthBillViewHolder();
            //加载布局
            view = LayoutInflater.from(context).inflate(R.layout.monthbill_list_item, null);
            viewHolder.tv_dueDate = view.findViewById(R.id.tv_dueDate);
            viewHolder.tv_amount = view.findViewById(R.id.tv_amount);
            viewHolder.tv_status = view.findViewById(R.id.tv_status);
            viewHolder.tv_contractCode = view.findViewById(R.id.tv_contractCode);
            viewHolder.tv_repayment = view.findViewById(R.id.tv_repayment);

            view.setTag(viewHolder);
        } else {
            viewHolder = (MonthBillViewHolder) view.getTag();
        }

        bill = list.get(position);
        viewHolder.tv_dueDate.setText("应还款日期：" + bill.getDueDate());
        viewHolder.tv_amount.setText(bill.getAmount());
        viewHolder.tv_contractCode.setText(bill.getContractCode());
        // Only a status of exactly "已逾期" gets the overdue badge and shows the status text. Any
        // other status shows progress as period/term; for example, period 3 of term 12 gives
        // "3/12待还". getStatus must not return null here.
        if (bill.getStatus().equals("已逾期")) {
            viewHolder.tv_status.setBackgroundResource(R.mipmap.icon_state_delate);
            viewHolder.tv_status.setText(bill.getStatus());

        } else {
            viewHolder.tv_status.setBackgroundResource(R.mipmap.icon_state_pay);
            viewHolder.tv_status.setText(bill.getPeriod() + "/" + bill.getTerm() + "待还");

        }
        // A new listener is attached on every bind and replaces the one from the row's previous
        // use, so a recycled button reports the position it shows now rather than an old one.
        viewHolder.tv_repayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.click(v, position);
                }
            }
        });

        return view;
    }

    class MonthBillViewHolder {
        private TextView tv_dueDate;
        private TextView tv_amount;
        private TextView tv_status;
        private TextView tv_contractCode;
        private TextView tv_repayment;
    }
}
