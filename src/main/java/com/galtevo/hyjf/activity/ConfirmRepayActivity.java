/*
 * Shows a repayment confirmation screen built entirely from the launching Intent: the loan, the
 * struck-through original amount, the amount to pay, an optional prepayment fee and the plan rows.
 * On confirm, an amount above 50000 shows a dialog and stops there. Otherwise a GET for the
 * repayment page URL is sent, and a successful response opens RepayWebActivity with that URL. init
 * must run after ButterKnife.bind because it writes to the bound views. onHttpSuccess relies on
 * myLoan and mPlanList having been set by init.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.entity.Plan;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.PrePhoneHintDialog;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmRepayActivity extends BaseActivity implements HttpManager.HttpListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lv_listview)
    ListView lvListview;

    @BindView(R.id.tv_should_money)
    TextView tvShouldMoney;

    @BindView(R.id.tv_minus_repay)
    TextView tvMinusRepay;

    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_back)
    LinearLayout llBack;


    /**
     * Replaced in init by the list carried in the Intent. The adapter keeps that same reference,
     * and onHttpSuccess launches the web page only when it is non-empty.
     */
    private List<Plan> mPlanList = new ArrayList<>();

    private MyLoan myLoan;

    /**
     * Taken unchanged from the Intent and shown after a "¥" prefix. On confirm it is also parsed
     * as a double to check the limit.
     */
    private String minusRepay;

    private String shouldPay;

    /**
     * Optional. Null or empty text means no fee footer is added.
     */
    private String prepaymentFee;

    private Intent mIntent;

    private RepayPlanAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_repay);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        tvTitle.setText("还款确认");
        llBack.setVisibility(View.VISIBLE);

        //初始化数据
        mIntent = getIntent();
        // The extra keys must match those used by the screen that starts this one. A missing key
        // gives null here.
        myLoan = (MyLoan) mIntent.getSerializableExtra("my_loan_model");
        minusRepay = mIntent.getStringExtra("MinusRepay");
        shouldPay = mIntent.getStringExtra("ShouldPay");
        prepaymentFee = mIntent.getStringExtra("prepaymentFee");
        mPlanList = (List<Plan>) mIntent.getSerializableExtra("MPlanList");

        mAdapter = new RepayPlanAdapter(mContext, mPlanList);
        lvListview.setAdapter(mAdapter);

        tvShouldMoney.setText("¥"+shouldPay);
        tvMinusRepay.setText("¥"+minusRepay);
        //添加一条删除线
        tvShouldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The footer is added only for a non-empty fee. For example, "100.00" adds a row reading
        // "※ 提前还款手续费: 100.00".
        if(prepaymentFee!=null&&prepaymentFee.length()!=0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.footer_confirmrepay, null);
            TextView repayfree=view.findViewById(R.id.repayfree);
            repayfree.setText("※ 提前还款手续费: "+prepaymentFee);
            lvListview.addFooterView(view);
        }


    }


    @Override
    public void onHttpSuccess(int requestId, String result, int extra) {

        // Only getRepayH5 responses are handled; other request ids are ignored.
        if (requestId == API.getRepayH5.id) {

            LogUtil.log("getRepayH5", "result=" + result);
            try {
                JSONObject object = new JSONObject(result);
                // A response without "code" does nothing. Code 0 with a "result" field carries the
                // URL, and any other code shows the server's "msg" as a toast.
                if (object.has("code")) {

                    int code = object.getInt("code");
                    if (code == 0) {
                        if (object.has("result")) {

                            String url = object.getString("result");

                            // The web page opens only when a URL is present and at least one plan
                            // row was passed in. An empty plan list stops it silently.
                            if (url != null && mPlanList.size() != 0) {
                                Intent intent = new Intent(mContext,
                                        RepayWebActivity.class);
                                intent.putExtra("my_repay_url", url);
                                // RepayWebActivity receives type 2 and "0" for both period and
                                // repay id, together with the loan id from myLoan.
                                intent.putExtra("my_repay_type", 2);
                                intent.putExtra("loan_id", myLoan.getLoanId());
                                intent.putExtra("my_period", "0");
                                intent.putExtra("my_repay_id", "0");
                                startActivity(intent);
                            }

                        }
                    } else {
                        ToastUtils.showToast(mContext, object.getString("msg"));
                    }

                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the user gets no message.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onHttpFail(int requestId, int statusCode, String result) {

    }


    @OnClick({R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:

                //超过扣款限额时提示线下还款
                if (Double.valueOf(minusRepay) > 50000) {
                    showTipsDialog();
                    break;
                }
                // The loading indicator is shown before the async GET. Passing this as the
                // listener routes the reply to onHttpSuccess.
                LoadingUtil.getInstance().showLoading(mContext);
                Happ.netManager.AsynGet(this, API.getRepayH5, API.BASE_HOST
                        + API.getRepayH5.allName);

                break;
        }
    }

    private void showTipsDialog() {

        PrePhoneHintDialog dialog = new PrePhoneHintDialog(mContext, R.style.Dialog, "超过银行扣款限额，请联系客服400-000-0000进行线下对公账户还款","提前结清说明");
        dialog.setCancelable(false);//不可按返回键关闭
        dialog.show();
    }

    /**
     * Public with a View parameter so it can serve as a click handler for the back area.
     */
    public void goBack(View view) {

        finish();
    }

    /**
     * One row per Plan in the shared list, using the row position as the item id.
     */
    class RepayPlanAdapter extends BaseAdapter {

        private Context context;
        private List<Plan> plans;
        private LayoutInflater inflater;

        public RepayPlanAdapter(Context context, List<Plan> plans) {
            this.context = context;
            this.plans = plans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object getItem(int i) {
            return plans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated. Inflating with the parent but attachToRoot false lets
            // the ListView attach the row itself.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_ready_to_repay, viewGroup, false);
                holder.term = convertView.findViewById(R.id.tv_term);
                holder.money = convertView.findViewById(R.id.tv_money);
                holder.date = convertView.findViewById(R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For example, repayDate 15 and period 3 show "15日应还" and "3期". The amount is shown as
            // returned by getAmount.
            holder.date.setText(plans.get(position).getRepayDate() + "日应还");
            holder.term.setText(plans.get(position).getPeriod() + "期");
            holder.money.setText(plans.get(position).getAmount());
            return convertView;
        }

        private class ViewHolder {
            private TextView term;//N期
            private TextView money;//本期还款
            private TextView date;//N日还
        }
    }

}
