/*
 * Shows the repayment plan of one loan: a summary of totals plus one list row per period. The loan
 * id and the intent extras decide which request goes out, and the reply comes back through
 * onHttpSuccess. There the totals are read as strings and "planList" is parsed with Gson into
 * RepayPlan objects, which are handed to the adapter. The adapter styles each row by its
 * isDeleteLine state and discount. onCreate binds the views and builds the adapter in initView
 * before initData sends the request, so the callback always finds an adapter to fill.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.RepayPlan;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 项目详情   还款计划
 */
public class LoanRepayActivity2 extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.tv_total_money_to_repay)
    TextView tvTotalMoneyToRepay;//总回款
    @BindView(R.id.tv_orginal_interest)
    TextView tvOrginalInterest;//原始息费
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Renders plan rows; created once in initView and fed a new list on each successful reply.
     */
    private RepayPlayAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed list, which the adapter then shares by reference.
     */
    private List<RepayPlan> plans;
    /**
     * Defaults to -1 when the intent has no "loan_id"; that value still goes into the request
     * path.
     */
    private int loanId;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.show_date_tip_rl)
    RelativeLayout rlShowDateTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_repay2);
        // Must follow setContentView, since the @BindView fields are looked up in the inflated
        // layout; before this they are null.
        ButterKnife.bind(this);
        plans = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("还款计划");
        // Built here, before initData sends the request, so the response handler can rely on it.
        adapter = new RepayPlayAdapter(mContext);
        listview.setAdapter(adapter);

    }

    /**
     * Takes a View so it can act as a click handler; it just closes the page.
     */
    public void goBack(View view) {
        finish();
    }

    private void initData() {
        // The id becomes a path segment, e.g. loan 15 gives BASE_HOST + allName + "/15".
        loanId = getIntent().getIntExtra("loan_id", -1);
        LoadingUtil.getInstance().showLoading(mContext);
        // The extras are checked in this order, so if both are present the rollover request wins
        // and the date tip stays hidden.
        if (getIntent().hasExtra("is_show_date")) {
            // Same endpoint with "?isRollOver=1" appended, e.g. ".../15?isRollOver=1".
            Happ.netManager.AsynGet(this, API.repayPlan2, API.BASE_HOST + API.repayPlan2.allName +"/"+loanId + "?isRollOver=1");
        } else if (getIntent().hasExtra("is_show_date_confirm")) {
            // Only this branch reveals the date tip; the request it sends is the same as the
            // default one.
            rlShowDateTip.setVisibility(View.VISIBLE);
            Happ.netManager.AsynGet(this, API.repayPlan2, API.BASE_HOST +API.repayPlan2.allName +"/"+ loanId);
        } else {
            Happ.netManager.AsynGet(this, API.repayPlan2, API.BASE_HOST + API.repayPlan2.allName +"/"+ loanId);
        }
    }

    @Override
    public void onHttpSuccess(int url_id, String result, int tag) {
        // Responses for other endpoints are ignored here.
        if (url_id == API.repayPlan2.id) {
            try {
                LogUtil.log("repayPlan2", "result=" + result);
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException for a missing key. That is caught below, so a
                // reply without a total leaves every view unchanged.
                totalAmount = jsonObject.getString("totalAmount");
                totalInterest = jsonObject.getString("totalInterest");
                totalFee = jsonObject.getString("totalFee");
                // The anonymous TypeToken subclass captures the generic type ArrayList<RepayPlan>,
                // which a plain Class cannot express.
                plans = gson.fromJson(jsonObject.getJSONArray("planList").toString(), new TypeToken<ArrayList<RepayPlan>>() {
                }.getType());
                adapter.addList(plans);
                tvTotalMoneyToRepay.setText(totalAmount + "元");
                // setFlags replaces the whole flag set, so anti-aliasing is passed together with
                // the underline.
                tvTotalMoneyToRepay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvOrginalInterest.setText(totalInterest + "元");
                // The fee string is parsed only for the zero test, e.g. "0.00" hides the fee and
                // "12.5" shows "，服务费12.5元". A non-numeric value throws after the totals are
                // already shown.
                if (Double.parseDouble(totalFee)!=0){
                    tvTotalFee.setVisibility(View.VISIBLE);
                    tvTotalFee.setText("，服务费" + totalFee + "元");
                }else {
                    tvTotalFee.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int url_id, int errorCode, String error) {

    }

    /**
     * 还款计划适配器
     */
    private class RepayPlayAdapter extends BaseAdapter {

        private List<RepayPlan> mList;
        private Context context;
        private LayoutInflater inflater;

        public RepayPlayAdapter(Context context) {
            this.context = context;
            mList = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        public void addList(List<RepayPlan> list) {
            mList = list;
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
            // Rows have no stable key, so the position serves as the id.
            return position;
        }

        /**
         * Rows are recycled, so colour, paint flags and the discounted interest's visibility are
         * reset on every call. Without the reset, a reused view would keep the red text,
         * strike-through or hidden discount of the row it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is kept in the row's tag so a recycled row skips the findViewById
            // lookups.
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                // Passing the parent with attach=false gives the row the ListView's layout params
                // without adding it; the ListView attaches it itself.
                convertView = inflater.inflate(R.layout.item_repay_plan2, parent, false);
                vh.tvPeriods = convertView.findViewById(R.id.tv_periods);
                vh.tvRepaymoney = convertView.findViewById(R.id.tv_repay_money);
                vh.tvRepaymoneyDis = convertView.findViewById(R.id.tv_repay_money_dis);
                vh.tvPrincipal = convertView.findViewById(R.id.tv_principal);
                vh.tvInterest = convertView.findViewById(R.id.tv_interest);
                vh.tvInterestDis = convertView.findViewById(R.id.tv_interest_dis);
                vh.tvRepayDate = convertView.findViewById(R.id.tv_repay_date);
                vh.tvServiceCharge = convertView.findViewById(R.id.tv_service_charge);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tvPeriods.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvRepaymoney.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvRepaymoneyDis.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvPrincipal.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvInterest.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvInterestDis.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvRepayDate.setTextColor(context.getResources().getColor(R.color.gray_2));
            vh.tvServiceCharge.setTextColor(context.getResources().getColor(R.color.gray_2));

            vh.tvPeriods.getPaint().setFlags(0);
            vh.tvRepaymoney.getPaint().setFlags(0);
            vh.tvRepaymoneyDis.getPaint().setFlags(0);
            vh.tvPrincipal.getPaint().setFlags(0);
            vh.tvInterest.getPaint().setFlags(0);
            vh.tvInterestDis.getPaint().setFlags(0);
            vh.tvRepayDate.getPaint().setFlags(0);
            vh.tvServiceCharge.getPaint().setFlags(0);
            vh.tvInterestDis.setVisibility(View.VISIBLE);

            // Only 2 and 1 are treated specially; any other value falls to the last branch.
            if (mList.get(position).getIsDeleteLine() == 2) {//当期
                vh.tvPeriods.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvRepaymoney.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvRepaymoneyDis.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvPrincipal.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvInterest.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvInterestDis.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvRepayDate.setTextColor(context.getResources().getColor(R.color.red));
                vh.tvServiceCharge.setTextColor(context.getResources().getColor(R.color.red));
            } else if (mList.get(position).getIsDeleteLine() == 1) {//已还
                vh.tvPeriods.getPaint().setAntiAlias(true);
                // setFlags overwrites all paint flags, so ANTI_ALIAS_FLAG is included with the
                // strike-through.
                vh.tvPeriods.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvRepaymoney.getPaint().setAntiAlias(true);
                vh.tvRepaymoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvRepaymoneyDis.getPaint().setAntiAlias(true);
                vh.tvRepaymoneyDis.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvPrincipal.getPaint().setAntiAlias(true);
                vh.tvPrincipal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvInterest.getPaint().setAntiAlias(true);
                vh.tvInterest.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvInterestDis.getPaint().setAntiAlias(true);
                vh.tvInterestDis.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvRepayDate.getPaint().setAntiAlias(true);
                vh.tvRepayDate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvServiceCharge.getPaint().setAntiAlias(true);
                vh.tvServiceCharge.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {//未还
                // Exact double compare: only a discount of precisely 0 hides the discounted
                // interest. For example, interest 30.0 with discount 5.0 strikes 30.0 and shows
                // 25.0 beside it. Current and paid rows keep the discounted interest visible from
                // the reset above.
                if (mList.get(position).getDiscount() == 0.00) {
                    vh.tvInterestDis.setVisibility(View.GONE);
                    vh.tvInterest.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                } else {
                    vh.tvInterestDis.setVisibility(View.VISIBLE);
                    vh.tvInterest.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            }
            vh.tvPeriods.setText(mList.get(position).getPeriod() + "");
            vh.tvRepaymoney.setText(mList.get(position).getAmount() + "");
            // "-" and "+" share precedence and run left to right, so the subtraction happens
            // before the string join, e.g. 1030.0 - 5.0 gives "1025.0".
            vh.tvRepaymoneyDis.setText(mList.get(position).getAmount() - mList.get(position).getDiscount() + "");
            vh.tvPrincipal.setText(mList.get(position).getPrincipal() + "");
            vh.tvInterest.setText(mList.get(position).getInterest() + "");
            vh.tvInterestDis.setText(mList.get(position).getInterest() - mList.get(position).getDiscount() + "");
            vh.tvRepayDate.setText(mList.get(position).getRepayDate());
            // A zero fee is shown as "-" rather than "0.0".
            if (mList.get(position).getFee()==0){
                vh.tvServiceCharge.setText("-");
            }else {
                vh.tvServiceCharge.setText(mList.get(position).getFee() + "");
            }

            return convertView;
        }

        /**
         * Holds the eight text views of one row so getView can restyle and refill them without new
         * lookups.
         */
        class ViewHolder {
            private TextView tvPeriods;//期数
            private TextView tvRepaymoney;//回款本息
            private TextView tvRepaymoneyDis;//回款本息  折后
            private TextView tvPrincipal;//回款本金
            private TextView tvInterest;//回款利息
            private TextView tvInterestDis;//回款利息 折后
            private TextView tvRepayDate;//还款日期
            private TextView tvServiceCharge;//服务费
        }
    }

    /**
     * Filled from the reply in onHttpSuccess and null until then.
     */
    private String totalAmount;
    private String totalInterest;
    private String totalFee;
}
