/*
 * Shows the user's bank cards in a list with an add footer, and fetches the cards from the server
 * again each time the screen resumes. onResume empties the adapter and sends the GET request.
 * onHttpSuccess parses the array reply, keeps it in list and hands it to the adapter. The click
 * handlers read list: its size caps additions at six and marks the footer row, and its entries go
 * to the details screen. Adding a card needs the real-name flag stored in preferences, and it
 * leads to the bank picker in add mode.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.galtevo.hyjf.adapter.BankCardListAdapter;
import com.galtevo.hyjf.entity.BankCard;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*银行卡列表*/
public class BankCardListActivity extends BaseActivity implements  View.OnClickListener, HttpManager.HttpListener
        , AdapterView.OnItemClickListener {
    private String mPageName = "BankCardListActivity";

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listview;

    private View footer;
    private TextView tvAdd;
    private BankCardListAdapter adapter;
    private Context mContext;
    private boolean isRealName;
    /**
     * Latest parsed cards. A successful reply replaces it whole rather than appending to it, and
     * both click handlers read it.
     */
    private List<BankCard> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before every fetch, including the first one after onCreate, so coming back from the
        // add flow shows a fresh list instead of duplicates. It relies on initView having built
        // adapter during onCreate.
        adapter.clearData();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        Happ.netManager.AsynGet(this, API.getBankCards, API.BASE_HOST + API.getBankCards2.allName);
    }

    private void initView(){
        tvTitle.setText("银行卡");
        llBack.setVisibility(View.VISIBLE);
        // Inflated without a parent, the footer becomes the last row of the list, so taps on the
        // row outside tv_add_bank still reach onItemClick.
        footer = LayoutInflater.from(this).inflate(R.layout.footer_bank_card_list, null);
        tvAdd = footer.findViewById(R.id.tv_add_bank);
        tvAdd.setOnClickListener(this);

        adapter = new BankCardListAdapter(this);
        listview.addFooterView(footer);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Read on every tap rather than once, so real-name verification finished on another screen
        // takes effect without recreating this one.
        isRealName = SpUtils.getBoolean(mContext, "is_realname", false);
        switch (v.getId()) {
            case R.id.tv_add_bank:
                if (isRealName){
                    // Only a count of exactly six blocks; with five cards the picker opens, and
                    // the server reply decides how many there are.
                    if (list.size() == 6) {
                        ToastUtils.showToast(BankCardListActivity.this, "最多只能添加6张银行卡");
                    } else {
                        Intent intent = new Intent(BankCardListActivity.this, BankChoiceActivity.class);
                        // The "add" value makes BankChoiceActivity go on to bind a card instead of
                        // returning the chosen bank as a result.
                        intent.putExtra("choice_bank_type", "add");
                        startActivity(intent);
                    }
                }else {
                    ToastUtils.showToast(BankCardListActivity.this, "请先实名");
                }

                break;
        }
    }

    @Override
    public void onHttpSuccess(int api, String result, int count) {
        if (api == API.getBankCards.id) {
            LogUtil.log("getBankCards", "result=" + result);
            try {
                Gson gson = new Gson();
                // Parsing as a JSONArray first means any reply that is not an array throws here
                // and is only logged. The list, which the adapter holds and onResume emptied,
                // then stays empty.
                String jsonData = new JSONArray(result).toString();
                List<BankCard> data = gson.fromJson(jsonData, new TypeToken<ArrayList<BankCard>>() {}.getType());
                // Kept next to the adapter's copy so that onItemClick and the six-card limit see
                // the same cards that are displayed.
                list = data;
                adapter.addData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int api, int status, String errorMsg) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.log("YiLog","position:"+position);
        // the footer sits at position list.size()
        if (position != list.size()) {
            Intent i = new Intent(BankCardListActivity.this, BankCardDetailsActivity.class);
            // The card object goes into the intent as an extra under the key "data".
            i.putExtra("data",list.get(position));
            startActivity(i);

        }

    }

}
