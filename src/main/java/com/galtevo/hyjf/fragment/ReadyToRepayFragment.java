/*
 * Lists the user's loans in a pull-to-refresh RecyclerView, fetched page by page from the
 * getLoanBiz endpoint. A refresh resets pageNum to 1 and load-more increments it; both then call
 * getData. The reply in onHttpSuccess uses the isRefresh or isLoadMore flag to either replace or
 * extend allList. The adapter is handed allList itself, so appending to allList and notifying the
 * adapter is enough to show a new page. Tapping a row opens RepaymentDetailsActivity with the
 * matching loan from allList.
 */
package com.galtevo.hyjf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.galtevo.hyjf.adapter.holder.BaseViewHolder;
import com.galtevo.hyjf.adapter.holder.ReadyToRepayViewHolder;
import com.galtevo.hyjf.entity.MyLoan;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.spaceitem.SpaceItemDecoration;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadyToRepayFragment extends BaseFragment implements HttpManager.HttpListener {

    @BindView(R.id.recycler_view_ready_torepay)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.rv_all_ready_torepay)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * allList holds every loaded page in order and, after the first refresh, is the list the
     * adapter shows. listPice holds only the page from the latest reply.
     */
    private List<MyLoan> allList = new ArrayList<>();
    private List<MyLoan> listPice = new ArrayList<>();

    /**
     * Both values are sent as path segments. The first request asks for page 1 with 20 rows, and
     * each load-more asks for the next page number.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private RecyclerAdapterWithHF HFAdapter;
    private ReadyToRepayAdapter adapter;
    private long customerId;
    /**
     * The server's "last" flag from the latest reply; when true, load-more is turned off in the
     * frame layout.
     */
    private boolean isLast;
    /**
     * The refresh and load-more callbacks each set one of these flags and clear the other before
     * requesting; onHttpSuccess reads them to choose between replacing and appending, then clears
     * the one it handled.
     */
    private boolean isLoadMore;
    private boolean isRefresh;

    /**
     * Sent as the status path segment; it stays 0 throughout this class.
     */
    private int status = 0;

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready_torepay, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        // Defaults to 0 when no "user_id" is stored, and that 0 is still sent in the request path.
        customerId = SpUtils.getLong(mContext, "user_id", 0L);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.loan_item)));
        adapter = new ReadyToRepayAdapter(mContext);
        HFAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(HFAdapter);

        ptrClassicFrameLayout.setLastUpdateTimeKey("shijian");
        // Load-more stays off until the first successful reply turns it on, so it cannot fire
        // before page 1 has loaded.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        // Posting delays autoRefresh until after initView returns. By then the refresh handler
        // below is installed and receives onRefreshBegin.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }, 0);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                isLoadMore = false;
                pageNum = 1;
                getData();
            }
        });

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
     * With customerId 42, the path ends in "/42/0/1/20" on first load and in "/42/0/2/20" after
     * one load-more. The reply comes back through onHttpSuccess.
     */
    private void getData() {
        Happ.netManager.AsynGet(this, API.getLoanBiz, API.BASE_HOST + API.getLoanBiz.allName +
                "/" + customerId + "/" + status + "/" + pageNum + "/" + pageSize);
    }

    public BaseViewHolder.ItemClick listener = new BaseViewHolder.ItemClick() {
        @Override
        public void onItemClick(int position) {
            // Indexes allList directly; this matches the adapter's rows because the adapter holds
            // that same list.
            MyLoan loan = allList.get(position);
            Intent intent = new Intent(mContext, RepaymentDetailsActivity.class);
            intent.putExtra("my_loan_model", loan);
            startActivity(intent);
        }
    };

    private class ReadyToRepayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<MyLoan> mLists;
        private LayoutInflater inflater;

        public ReadyToRepayAdapter(Context context) {
            super();
            this.context = context;
            this.mLists = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list appear
         * after a notify call.
         */
        public void addData(List<MyLoan> lists) {
            this.mLists = lists;
            notifyDataSetChanged();
        }

        /**
         * Clears whichever list addData last handed in, which after a refresh is allList.
         */
        public void clearData() {
            mLists.clear();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_to_repay, null);
            return new ReadyToRepayViewHolder(view, context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReadyToRepayViewHolder viewHolder = (ReadyToRepayViewHolder) holder;
            viewHolder.bindView(mLists.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return mLists.size();
        }
    }

    @Override
    public void onHttpSuccess(int requestId, String json, int id) {
        if (requestId == API.getLoanBiz.id) {
            try {
                Gson gson = new Gson();
                LogUtil.log("getLoanBiz", "result=" + json);
                JSONObject jsonObject = new JSONObject(json);
                // Expects a paged body with a boolean "last" and a "content" array of loans. A
                // missing field throws JSONException, which is only printed, leaving the flags and
                // the list unchanged.
                isLast = jsonObject.getBoolean("last");
                LogUtil.log("isLast", "isLast=" + isLast);
                listPice = gson.fromJson(jsonObject.getJSONArray("content").toString(), new TypeToken<ArrayList<MyLoan>>() {
                }.getType());
                // Pull-up load-more is allowed from here on.
                ptrClassicFrameLayout.setLoadMoreEnable(true);
                // A refresh replaces the list. A non-empty first page becomes allList, and
                // load-more stays available only when isLast is false. An empty first page hides
                // the list and shows the empty view instead.
                if (isRefresh) {
                    if (listPice.size() != 0) {
                        allList.clear();
                        allList.addAll(listPice);
                        adapter.addData(allList);
                        ptrClassicFrameLayout.refreshComplete();
                        if (isLast) {
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        } else {
                            ptrClassicFrameLayout.loadMoreComplete(true);
                        }
                    } else {
                        ptrClassicFrameLayout.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    isRefresh = false;
                } else if (isLoadMore) {
                    // An empty load-more page leaves the list unchanged and ends load-more.
                    if (listPice.size() != 0) {
                        // Appends after the rows already shown. For example, 20 rows plus a 5-row
                        // final page gives 25 rows and ends load-more.
                        allList.addAll(listPice);
                        adapter.notifyDataSetChanged();
                        if (isLast) {
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        } else {
                            ptrClassicFrameLayout.loadMoreComplete(true);
                        }
                    } else {
                        ptrClassicFrameLayout.loadMoreComplete(false);
                    }
                    isLoadMore = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int requestId, int statuCode, String message) {

    }
}
