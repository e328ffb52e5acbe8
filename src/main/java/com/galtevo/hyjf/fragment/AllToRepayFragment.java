/*
 * Shows the signed-in customer's loans awaiting repayment as a paged list, with pull-to-refresh
 * and load-more. After the view is created it reads the customer id from preferences, wraps the
 * list adapter in a header/footer adapter and starts an automatic refresh. A refresh resets
 * pageNum to 1 and load-more increments it; both call getData, and onHttpSuccess uses the
 * isRefresh/isLoadMore flags to decide whether the parsed page replaces or extends allList. After
 * the first non-empty refresh the adapter holds the same list object as allList, so later appends
 * only need a change notification. Tapping a row opens the repayment details screen with that
 * loan.
 */
package com.galtevo.hyjf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.RepaymentDetailsActivity;
import com.galtevo.hyjf.adapter.holder.AllToRepayViewHolder;
import com.galtevo.hyjf.adapter.holder.BaseViewHolder;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.spaceitem.SpaceItemDecoration;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllToRepayFragment extends BaseFragment implements HttpManager.HttpListener {
    private AllToRepayAdapter adapter;
    private Context mContext;
    /**
     * Loans gathered across all loaded pages. After addData the adapter keeps this same list
     * object, so appending here and notifying is enough to show new rows.
     */
    private List<MyLoan> allList = new ArrayList<>();
    /**
     * Holds only the page parsed from the latest response and is replaced on each success.
     */
    private List<MyLoan> listPice = new ArrayList<>();
    /**
     * Set just before getData so onHttpSuccess knows whether the response belongs to a refresh or
     * a load-more. Each branch clears its flag when it finishes.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * One-based page number sent in the request path. A refresh sets it back to 1 and load-more
     * raises it before sending, so the second request after a refresh asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int status = 1;
    /**
     * Read in initView from preferences under "user_id", with 0 when nothing is stored.
     */
    private long customerId;
    private RecyclerAdapterWithHF HFAdapter;
    @BindView(R.id.rv_all_torepay)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_all_torepay)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Copied from the response's "last" field. It decides whether the footer still offers another
     * page.
     */
    private boolean isLast;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * The position comes from the view holder, which receives it in onBindViewHolder. Because the
     * adapter lists the same objects as allList, the index selects the tapped loan.
     */
    public BaseViewHolder.ItemClick listener = new BaseViewHolder.ItemClick() {
        @Override
        public void onItemClick(int postion) {
            MyLoan loan = allList.get(postion);
            Intent intent = new Intent(mContext, RepaymentDetailsActivity.class);
            // putExtra takes the loan object only through its Serializable or Parcelable overload.
            intent.putExtra("my_loan_model", loan);
            startActivity(intent);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_torepay, container, false);
        // The context is stored before initView runs, because initView reads preferences and
        // builds the adapter with it.
        mContext = getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);//初始化数据
    }

    private void initView(View view) {
        customerId = SpUtils.getLong(mContext, "user_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.loan_item)));
        adapter = new AllToRepayAdapter(mContext);
        HFAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(HFAdapter);
        ptrClassicFrameLayout.setLastUpdateTimeKey("shijian");//记录刷新时间
        // Load-more stays off until onHttpSuccess enables it after the first parsed response.
        ptrClassicFrameLayout.setLoadMoreEnable(false);//默认不支持加载更多
        // The posted Runnable runs after initView returns. By then the refresh handler set below
        // is registered, so autoRefresh reaches onRefreshBegin.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }, 0);
        //刷新
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                isLoadMore = false;
                pageNum = 1;
                getData();
            }
        });

        //加载更多
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isLoadMore = true;
                isRefresh = false;
                pageNum++;
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Request path is BASE_HOST + allName + "/customerId/status/pageNum/pageSize". For
        // example, page 2 for customer 7 becomes .../7/1/2/20.
        Happ.netManager.AsynGet(this, API.getLoanBiz, API.BASE_HOST + API.getLoanBiz.allName + "/" + customerId + "/" + status + "/" + pageNum + "/" + pageSize);
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        // Responses carrying any other request id are ignored.
        if (requestId == API.getLoanBiz.id) {
            try {
                LogUtil.log("getLoanBiz", "result=" + result);
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(result);
                // getBoolean and getJSONArray throw JSONException when a field is missing. The
                // catch below then leaves the list and the flags untouched.
                isLast = jsonObject.getBoolean("last");
                listPice = gson.fromJson(jsonObject.getJSONArray("content").toString(), new TypeToken<ArrayList<MyLoan>>() {
                }.getType());
                ptrClassicFrameLayout.setLoadMoreEnable(true);
                //成功刷新
                if (isRefresh) {
                    // A non-empty first page replaces the old list. addData then points the
                    // adapter at allList and redraws it.
                    if (listPice.size() != 0) {
                        allList.clear();
                        allList.addAll(listPice);
                        adapter.addData(allList);
                        ptrClassicFrameLayout.refreshComplete();
                        // Passing false tells the footer there is no further page; passing true
                        // keeps load-more active.
                        if (isLast) {
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        } else {
                            ptrClassicFrameLayout.loadMoreComplete(true);//设置是否还有下一页
                        }
                    } else {
                        // An empty first page hides the list container and shows the empty-state
                        // layout instead.
                        ptrClassicFrameLayout.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    isRefresh = false;
                    return;
                }
                if (isLoadMore) {//成功加载更多
                    // An empty later page leaves the list unchanged and ends load-more.
                    if (listPice.size() != 0) {
                        // Later pages are appended to the shared list. notifyDataSetChanged is
                        // enough here because the adapter already refers to allList.
                        allList.addAll(listPice);
                        adapter.notifyDataSetChanged();
                        if (isLast) {
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        } else {
                            ptrClassicFrameLayout.loadMoreComplete(true);//设置是否还有下一页
                        }
                    } else {
                        ptrClassicFrameLayout.loadMoreComplete(false);
                    }
                    isLoadMore = false;
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int requestId, int errorid, String message) {

    }


    /**
     * adapter
     */
    private class AllToRepayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        /**
         * Starts as its own empty list. addData replaces the reference without copying, so the
         * list passed in is used directly.
         */
        private List<MyLoan> mLists;
        private LayoutInflater inflater;

        public AllToRepayAdapter(Context context) {
            this.context = context;
            mLists = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        public void addData(List<MyLoan> list) {
            this.mLists = list;
            notifyDataSetChanged();
        }

        /**
         * Clears whatever list is current, which after addData is the fragment's allList.
         */
        public void clearData() {
            this.mLists.clear();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_to_repay, null);
            return new AllToRepayViewHolder(view, context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AllToRepayViewHolder viewHolder = (AllToRepayViewHolder) holder;
            // Every row receives the fragment's click listener, which resolves the position
            // against allList.
            viewHolder.bindView(mLists.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return mLists.size();
        }
    }

}
