/*
 * Shows the repayment history of one loan. onCreate binds the views, attaches an adapter that
 * starts empty, then sends an asynchronous GET whose URL ends with the loan id taken from the
 * launching intent. The reply arrives in onHttpSuccess, which parses a JSON array into RepayRecord
 * objects with Gson. It then either switches to the empty-state layout or passes the list to the
 * adapter, which draws one row per record.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.RepayRecord;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RepayRecordActivity extends BaseActivity implements HttpManager.HttpListener {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    private RepayRecordAdapter adapter;
    private List<RepayRecord> records = new ArrayList<>();
    /**
     * Set from the "loan_id" intent extra, or -1 when that extra is absent; the request is still
     * sent with that value.
     */
    private int loanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_record);
        // Binding must follow setContentView and precede initView, because initView dereferences
        // the bound fields.
        ButterKnife.bind(this);
        // initView runs first so the adapter exists before the request goes out; onHttpSuccess
        // later calls adapter.addList on it.
        initView();
        initData();
    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("还款记录");

        adapter = new RepayRecordAdapter(mContext);
        listView.setAdapter(adapter);
    }

    public void goBack(View v) {
        finish();
    }

    private void initData() {
        loanId = getIntent().getIntExtra("loan_id",-1);
        // The request id API.repayRecord is what onHttpSuccess checks; for a loan id of 42 the URL
        // is BASE_HOST + allName + "/42".
        Happ.netManager.AsynGet(this, API.repayRecord, API.BASE_HOST + API.repayRecord.allName + "/" + loanId);
    }

    private class RepayRecordAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<RepayRecord> mList;
        private Context context;

        public RepayRecordAdapter(Context context){
            this.context = context;
            this.mList = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }
        /**
         * Swaps in the caller's list by reference rather than copying it, so the adapter and the
         * activity's records field point at the same list. notifyDataSetChanged makes the ListView
         * call getCount and getView again.
         */
        public void addList(List<RepayRecord> mList) {
            this.mList = mList;
            notifyDataSetChanged();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no row is free for reuse, so one is inflated and its child
            // views are cached in a ViewHolder tag; recycled rows skip the findViewById lookups.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_repay_record,parent,false);
                holder.tvRecordSum = convertView.findViewById(R.id.tv_record_total);
                holder.tvRecordDate = convertView.findViewById(R.id.tv_record_date);
                holder.tvRecordBank = convertView.findViewById(R.id.tv_record_bank);
                holder.vLine = convertView.findViewById(R.id.v_dash_line);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // Every text is rewritten on each call, because a recycled row still shows the
            // previous record's values.
            holder.tvRecordDate.setText(""+ TimeUtils.parseTime(mList.get(position).getReceiveDate()));
            // The amount is shown as stored with the "元" suffix; for an amount of 500 the row
            // reads "500元".
            holder.tvRecordSum.setText(mList.get(position).getAmount()+"元");
            holder.tvRecordBank.setText(mList.get(position).getBankName()+"("+ParseUtils.subBankNum(mList.get(position).getPayAccount())+")");

            // the dashed separator is hidden only under the last item
            if (position== mList.size()-1){
                // INVISIBLE rather than GONE keeps the line's space, so the last row is the same
                // height as the others.
                holder.vLine.setVisibility(View.INVISIBLE);
            } else {
                // This branch is needed because a recycled view may have been the last row before,
                // with its line hidden.
                holder.vLine.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder{
            private TextView tvRecordSum,tvRecordDate,tvRecordBank;
            private View vLine;
        }
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int flag) {
        // Replies to other requests on this listener are ignored.
        if (requestId == API.repayRecord.id) {
            LogUtil.log("repayRecord", "result=" + result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                Gson gson = new Gson();
                // The TypeToken keeps the element type, so Gson builds RepayRecord objects rather
                // than maps. A body that is not a JSON array fails in the JSONArray constructor
                // with a JSONException, which is caught below and leaves the screen unchanged.
                records = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<RepayRecord>>() {}.getType());
                // An empty array "[]" gives size 0: the empty-state layout is shown, the list and
                // its header are hidden, and the adapter is never filled.
                if (records.size()==0){
                    llEmpty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                    return;
                }
                // Each of the three visibilities is set explicitly, so the result does not depend
                // on what the layout declares initially.
                listView.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                adapter.addList(records);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int requestId, int errorCode, String reason) {

    }
}
