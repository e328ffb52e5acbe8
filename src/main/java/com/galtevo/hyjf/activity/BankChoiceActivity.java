/*
 * Lists the banks fetched from the server and acts on a tap in one of two modes, chosen by the
 * caller's choice_bank_type extra. In add mode, a tapped bank either starts a pre-signing request,
 * whose reply opens an agreement page, or opens the manual card form. In any other mode, the
 * chosen bank goes back to the caller as the choice_bank result. A bank passed in as
 * recognition_bank_detail is preselected by matching its code once the list arrives. mAdapter
 * stays null until the bank list reply is parsed, so a tap or goBack before then just finishes the
 * screen.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.galtevo.hyjf.entity.Banks;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankChoiceActivity extends BaseActivity implements  HttpManager.HttpListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_listview)
    ListView lvListview;

    private Intent mIntent;
    /**
     * Starts as the bank passed in by the caller and is overwritten with the tapped bank; the
     * quickPreContract reply uses its name as the agreement title.
     */
    private Banks mBankInfo;
    private ChoiceBankAdapter mAdapter;
    /**
     * Replaced by the parsed reply. The adapter is built on this same list object, so row
     * positions index straight into it.
     */
    private List<Banks> mBanks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_choice);

        ButterKnife.bind(this);

        init();
        getBankList();
    }

    private void init() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("开户银行");
        mIntent = this.getIntent();
        mBankInfo = (Banks) mIntent.getSerializableExtra("recognition_bank_detail");

        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // The row is marked before any decision, so the selection tick shows even when
                    // the screen finishes right after.
                    mAdapter.setSelectedPosition(position);
                    mAdapter.notifyDataSetChanged();

                    //将选择的银行信息返回给上个界面
                    if (mAdapter.getSelectedPosition() != -1 && mBanks.size() != 0) {
                        mBankInfo = mBanks.get(position);
                        // Add mode: the bindAllin and bindBaoFu flags choose the pre-sign channel,
                        // and the order matters. A bank with both flags set uses bindType 1,
                        // unless the stored invite code starts with the tested prefix; in that
                        // case only bindType 2 is offered.
                        if ("add".equalsIgnoreCase(getIntent().getStringExtra("choice_bank_type"))) {
                            String inviteCode = SpUtils.getString(BankChoiceActivity.this, "user_invite_code", "");
                            if (!inviteCode.startsWith("HCJG")){
                                if (mBankInfo.getBindAllin() == 1){
                                    quickPreContract(mBankInfo, 1);
                                    // Returning skips the finish below, so the screen stays open
                                    // until the agreement page reports RESULT_OK in
                                    // onActivityResult.
                                    return;
                                } else if (mBankInfo.getBindBaoFu() == 1) {
                                    quickPreContract(mBankInfo, 2);
                                    return;
                                } else {
                                    Intent intent = new Intent(BankChoiceActivity.this, AddBankCardActivity.class);
                                    intent.putExtra("choice_bank", mBankInfo);
                                    startActivity(intent);
                                    // This return also leaves the picker under the card form,
                                    // while the prefixed branch below falls through to finish.
                                    return;
                                }
                            } else {
                                if (mBankInfo.getBindBaoFu() == 1) {
                                    quickPreContract(mBankInfo, 2);
                                    return;
                                } else {
                                    Intent intent = new Intent(BankChoiceActivity.this, AddBankCardActivity.class);
                                    intent.putExtra("choice_bank", mBankInfo);
                                    startActivity(intent);
                                }
                            }
                        } else { //直接返回数据
                            // Callers not in add mode get the bank back as a result. A tap while
                            // the bank list is empty sets no result but still finishes.
                            Intent intent = new Intent();
                            intent.putExtra("choice_bank", mBankInfo);
                            BankChoiceActivity.this.setResult(RESULT_OK, intent);
                        }
                    }
                }
                // Reached by every tap that does not return early, including taps made before the
                // list has loaded.
                BankChoiceActivity.this.finish();
            }
        });
    }

    private void getBankList() {
        // mContext was set in BaseActivity.onCreate, which runs before this call, so the loader
        // has a context here.
        LoadingUtil.getInstance().showLoading(mContext);
        Happ.netManager.AsynGet(this, API.bankList, API.BASE_HOST + API.bankList.allName);
    }
    /**
     * 快捷预签约
     * @param bankInfo 银行信息
     * @param bindType 1:通联支付 2:宝付
     */
    private void quickPreContract(Banks bankInfo, int bindType) {
        LoadingUtil.getInstance().showLoading(mContext);
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("bankCode", bankInfo.getCode());
        builder.addParams("bindType", String.valueOf(bindType));
        builder.addParams("bankAccount", " ");
        builder.addParams("bankName", bankInfo.getName());
        // The reply comes back through onHttpSuccess under API.quickPreContract.id, where
        // mBankInfo still holds the tapped bank.
        Happ.netManager.AsynPost(this, API.quickPreContract, builder);
    }
    public void goBack(View view) {
        // goBack does not check the mode. After a selection, back returns the highlighted bank as
        // the choice_bank result, and that may be only the preselected bank if nothing was tapped.
        if (mAdapter != null) {
            //将选择的银行信息返回给上个界面
            if (mAdapter.getSelectedPosition() != -1 && mBanks.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("choice_bank", mBanks.get(mAdapter.getSelectedPosition()));
                setResult(RESULT_OK, intent);
            }
        }
        this.finish();
    }
    @Override
    public void onHttpSuccess(int api, String result, int count) {
        if (api == API.quickPreContract.id) {
            LogUtil.log("bankList", "result=" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String content = jsonObject.getString("result");
                int repCode = jsonObject.getInt("code");
                // Only code 0 together with a result starting with http or <body goes forward;
                // anything else is shown as a toast, for example code 0 with a plain-text result.
                if (repCode != 0 || (!content.startsWith("http") && !content.startsWith("<body"))) {
                    ToastUtils.showToast(this, content);
                    return;
                }
                Intent intent = new Intent(this, AgreementActivity.class);
                // A result starting with http is loaded as a page titled with the bank name; a
                // <body fragment is passed as markup under "data" with a fixed title.
                if (content.startsWith("http")) {
                    intent.putExtra("agreement_title", mBankInfo.getName());
                    intent.putExtra("url", content);
                } else {
                    intent.putExtra("agreement_title", "一键绑卡");
                    intent.putExtra("data", content);
                }
                // The request code 0x1001 is matched in onActivityResult, so a successful
                // agreement closes this picker as well.
                startActivityForResult(intent, 0x1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (api == API.bankList.id) {
            LogUtil.log("bankList", "result=" + result);
            try {
                Gson gson = new Gson();
                String jsonData = new JSONArray(result).toString();
                mBanks = gson.fromJson(jsonData, new TypeToken<ArrayList<Banks>>() {}.getType());
                int i = 0;
                if (mBankInfo != null) {
                    // Linear search by code. For example, with codes ICBC, CCB, BOC and CCB passed
                    // in, the loop stops at i = 1; an absent code runs i up to 3, the list size.
                    while(i < mBanks.size() && !mBankInfo.getCode().equals(mBanks.get(i).getCode())) {
                        i++;
                    }
                    mAdapter = new ChoiceBankAdapter(mContext, mBanks);
                    // no selection when the given bank is not in the list
                    mAdapter.setSelectedPosition(i < mBanks.size() ? i : -1);
                    lvListview.setAdapter(mAdapter);
                } else {
                    mAdapter = new ChoiceBankAdapter(mContext, mBanks);
                    lvListview.setAdapter(mAdapter);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the agreement page, leaves the picker open for
        // another choice.
        if (requestCode == 0x1001 && resultCode == RESULT_OK) {
            BankChoiceActivity.this.finish();
        }
    }

    @Override
    public void onHttpFail(int api, int status, String errorMsg) {

    }

    /**
     * Draws each bank with its name, limits, a selection mark and an icon chosen by code. Beyond
     * the list, its only state is the selected position, where -1 means none.
     */
    class ChoiceBankAdapter extends BaseAdapter {

        private Context mContext;
        private List<Banks> mList;
        private LayoutInflater mInflater;

        private int selectedPosition = -1;

        /**
         * Keeps the caller's list object itself, so later changes to mBanks's contents show up
         * here.
         */
        public ChoiceBankAdapter(Context context, List<Banks> list) {
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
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
            ViewHolder holder;
            // Rows are inflated only when no recycled view is offered; on reuse, the holder stored
            // as the tag saves the view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_choice_bank, parent, false);
                holder.ivBankIcon = convertView.findViewById(R.id.iv_bank_icon);
                holder.ivBankChoiceSign = convertView.findViewById(R.id.iv_bank_choice_sign);
                holder.tvBankName = convertView.findViewById(R.id.tv_bank_name);
                holder.tvAutoPay = convertView.findViewById(R.id.tv_auto_pay);
                holder.tvActivePay = convertView.findViewById(R.id.tv_active_pay);
                holder.tvBankLimit = convertView.findViewById(R.id.tv_bank_limit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvBankName.setText(mList.get(position).getName());
            holder.tvBankLimit.setText("单笔限额"+mList.get(position).getSingleLimit()+",日限额"+mList.get(position).getDailyLimit());

            // Each row sets the mark both ways, because a recycled view still shows the previous
            // row's mark.
            if (selectedPosition == position) {
                holder.ivBankChoiceSign.setImageResource(R.drawable.icon_select_green);
            } else {
                holder.ivBankChoiceSign.setImageResource(R.drawable.drawable_gray_ring);
            }
            // Codes outside this chain get no setImageResource call, so the icon stays as the row
            // view already had it.
            String code = mList.get(position).getCode();
            if("ICBC".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_icbc);
            }else if("CCB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_ccb);
            }else if("BOC".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_boc);
            }else if("BCOM".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_bcom);
            }else if("CIB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_cib);
            }else if("CITIC".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_citic);
            }else if("PAB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_pab);
            }else if("PSBC".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_psbc);
            }else if("SHB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_shb);
            }else if("SPDB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_spdb);
            }else if("GDB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_gdb);
            }else if("CEB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_ceb);
            }else if("ABC".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_abc);
            }else if("CMB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_cmb);
            }else if("CMBC".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_cmbc);
            }else if("HXB".equals(code)){
                holder.ivBankIcon.setImageResource(R.drawable.bank_hxb);
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView ivBankIcon;
            private ImageView ivBankChoiceSign;
            private TextView tvBankName;
            private TextView tvAutoPay;
            private TextView tvActivePay;
            private TextView tvBankLimit;
        }
    }
}
