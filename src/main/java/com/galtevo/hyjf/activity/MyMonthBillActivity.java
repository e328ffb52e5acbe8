/*
 * Lists the current user's bills for this month and leads from them to loan details or to
 * repayment. onResume clears and reloads the list each time the screen is shown, including when
 * returning from the repay page. Every reply arrives in onHttpSuccess, which branches on the
 * request id. Tapping a row fetches loan details and opens RepaymentDetailsActivity. The repay
 * control runs a chain: getThisRepay, then on code 0 getRepayH5, then on code 0 RepayWebActivity
 * with the selected bill's identifiers, so selectedBill set in click must still be that bill when
 * the last reply arrives.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.galtevo.hyjf.adapter.MyMonthBillAdapter;
import com.galtevo.hyjf.entity.MonthBill;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 本月账单
 */
public class MyMonthBillActivity extends BaseActivity implements View.OnClickListener,HttpManager.HttpListener,
        AdapterView.OnItemClickListener, MyMonthBillAdapter.Callback{
    private String mPageName = "MyMonthBillListActivity";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listview;
    private MyMonthBillAdapter adapter;
    /**
     * Set to this in onCreate before any request or toast uses it.
     */
    private Context mContext;
    private long userId;
    /**
     * Replaced as a whole by each month-bill reply and handed to the adapter, so the positions
     * used by click and onItemClick index into it.
     */
    private List<MonthBill> list = new ArrayList<>();

    /**
     * Kept from click until the getRepayH5 reply reads its loan id, period and plan id; a second
     * click between those replies changes what the web page receives.
     */
    private MonthBill selectedBill;
    private String repayPlayIdList;
    private String repayTermIdList;

    private TextView tvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_month_bill);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the rows from the previous visit before the new request's reply arrives.
        adapter.clearData();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData(){
        // Read again on each load, giving 0 when no user id is stored.
        userId = SpUtils.getLong(mContext,"user_id",0);
        Happ.netManager.AsynGet(this, API.getMonthBill,
                API.BASE_HOST+API.getMonthBill.allName+"/"+userId);
    }


    private void initView(){
        tvTitle.setText("本月应还金额");
        llBack.setVisibility(View.VISIBLE);
        adapter = new MyMonthBillAdapter(this,this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * 点击还款，查询本期还款信息
     */
    @Override
    public void click(View v, int position) {
        selectedBill = list.get(position);
        repayPlayIdList = selectedBill.getRepayPlanID();
        repayTermIdList = selectedBill.getPeriod();
        // Example: loan 7 with plan id "15" gives a path ending in /7/15/money.
        Happ.netManager.AsynGet(this, API.getThisRepay,
                API.BASE_HOST+API.getThisRepay.allName+"/"+selectedBill.getLoanId()+"/"+repayPlayIdList+"/money");
    }

    public void goBack(View view){
        finish();
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        if (requestId ==  API.getMonthBill.id){
            try {
                Gson gson = new Gson();
                // The reply must be an object with a "list" array; a missing key throws
                // JSONException, which is only printed, so the adapter stays empty after onResume
                // cleared it.
                JSONObject object = new JSONObject(result);
                JSONArray jsonArray = object.getJSONArray("list");
                LogUtil.log("getMonthBill","result="+jsonArray);
                list = gson.fromJson(jsonArray.toString(),new TypeToken<ArrayList<MonthBill>>(){}.getType());
                adapter.addData(list);
            }catch (JSONException e){
                e.printStackTrace();
            }

        }else if (requestId == API.getLoanBizDetail.id){
            LogUtil.log("getLoanBizDetail","result="+result);
            try {
                Gson gson = new Gson();
                JSONObject object = new JSONObject(result);
                MyLoan myLoan = gson.fromJson(object.toString(),MyLoan.class);
                if (myLoan!=null){
                    Intent intent  = new Intent(mContext, RepaymentDetailsActivity.class);
                    intent.putExtra("my_loan_model",myLoan);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(mContext,"数据异常");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (requestId == API.getThisRepay.id){
            LogUtil.log("getThisRepay","result="+result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("code")){
                    int code = jsonObject.getInt("code");
                    // Only code 0 goes on to ask for the repay page address; any other code shows
                    // the server's msg, and a reply without "code" does nothing.
                    if (code == 0){
                        //获取h5地址
                        LoadingUtil.getInstance().showLoading(mContext);
                        Happ.netManager.AsynGet(this, API.getRepayH5,
                                API.BASE_HOST+API.getRepayH5.allName);
                    }else {
                        //弹出提示信息
                        String msg = jsonObject.getString("msg");
                        ToastUtils.showToast(mContext,msg);
                    }

                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (requestId == API.getRepayH5.id){
            LogUtil.log("getRepayH5","result="+result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("code")){
                    int code = jsonObject.getInt("code");
                    if (code == 0){
                        if (jsonObject.has("result")){
                            String url = jsonObject.getString("result");
                            if (url!=null){
                                //拿到了网址
                                Intent intent = new Intent(mContext,RepayWebActivity.class);
                                intent.putExtra("my_repay_url",url);
                                // Along with the URL, the web screen receives the fixed type 1 and
                                // the selected bill's loan id, period and plan id.
                                intent.putExtra("my_repay_type",1);
                                intent.putExtra("loan_id",selectedBill.getLoanId());
                                intent.putExtra("my_period",selectedBill.getPeriod());
                                intent.putExtra("my_repay_id",selectedBill.getRepayPlanID());
                                startActivity(intent);
                            }
                        }
                    }else {
                        //弹出提示信息
                        String msg = jsonObject.getString("msg");
                        ToastUtils.showToast(mContext,msg);
                    }

                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int requestId, int resultCode, String msgError) {

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * listview 监听
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.log("getLoanBizDetail","position="+position);
        // A position equal to list.size() is ignored; any other row fetches that bill's loan
        // details, with "new" as the last path segment.
        if (position != list.size()){
            MonthBill monthBill = list.get(position);
            LogUtil.log("getLoanBizDetail","result="+monthBill.getLoanId());
            Happ.netManager.AsynGet(this, API.getLoanBizDetail,
                    API.BASE_HOST+API.getLoanBizDetail.allName+"/"+monthBill.getLoanId()+"/"+"new");
        }
    }
}
