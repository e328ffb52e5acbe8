/*
 * Shows the signed-in user's messages as a paged list with pull-down refresh and pull-up
 * load-more. Both gestures set a flag and pageNum, then call getData, and the reply comes back to
 * onHttpSuccess or onHttpFail, which use those flags to decide whether to replace or extend
 * messages. The activity, its inner adapter and the row click listener all read the same messages
 * list. A broadcast receiver, registered in onCreate and removed in onDestroy, starts a full
 * refresh when a message's read status changes.
 */
package com.galtevo.hyjf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galtevo.hyjf.adapter.holder.BaseViewHolder;
import com.galtevo.hyjf.adapter.holder.MessageCenterHolder;
import com.galtevo.hyjf.entity.Message;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements  HttpManager.HttpListener{
    private String mPageName = "MessageCenterActivity";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_message)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recycler_view_all_torepay)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * messages is the list the click listener indexes, and after the first successful refresh it
     * is also the list the adapter shows, because addDatas keeps this reference; listPice holds
     * only the most recent page.
     */
    private List<Message> messages = new ArrayList<>();
    private List<Message> listPice = new ArrayList<>();
    private MessageCenterAdapter adapter;
    private RecyclerAdapterWithHF HFAdapter;
    private long userId;
    /**
     * 1-based page to request next: a refresh resets it to 1, a load-more increments it before the
     * request, and onHttpFail takes it back down by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The two flags tell onHttpSuccess which gesture a reply belongs to; each handler sets one and
     * clears the other, and the flag is cleared once the reply is handled.
     */
    private boolean isRefresh; //下拉刷新
    private boolean isLoadMore;//上拉加载
    private MessageReceiver mReceiver;
    private IntentFilter mFilter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        initView();
        mReceiver = new MessageReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("message_status_change");
        // The detail screen sends this action after marking a message read, so the list here
        // reloads with the new status.
        broadcastManager.registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initView(){
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("消息中心");
        // Falls back to 0 when no user id is stored, and that 0 then goes into the request URL
        // unchanged.
        userId = SpUtils.getLong(mContext,"user_id",0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new MessageItemDecoration(getResources().getDimensionPixelSize(R.dimen.space12)));
        adapter = new MessageCenterAdapter(mContext);
        HFAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(HFAdapter);

        ptrClassicFrameLayout.setLastUpdateTimeKey("shijian");
        //下拉刷新
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        // The runnable is queued rather than run at once, so the refresh handler set just below is
        // in place before autoRefresh reaches onRefreshBegin and loads page 1.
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
        //上拉加载
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isLoadMore = true;
                isRefresh = false;
                // Example: with pages 1 and 2 loaded, pageNum becomes 3 and, for user 42, the URL
                // ends in /42/10/3.
                pageNum = pageNum + 1;
                getData();
            }
        });
    }

    public void goBack(View view){
        finish();
    }

    /**
     * 获取消息列表
     */
    private void getData(){
        // The path is the endpoint name followed by userId, pageSize and pageNum, for example
        // ".../42/10/1" for the first page of user 42; the reply is matched by
        // API.messageLists.id.
        Happ.netManager.AsynGet(this, API.messageLists,
                API.BASE_HOST+API.messageLists.allName+"/"+userId+"/"+pageSize+"/"+pageNum);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        if (requestId == API.messageLists.id){
            ptrClassicFrameLayout.setLoadMoreEnable(true); //刷新成功之后变为true
            try {
                Gson gson = new Gson();
                // The body must be a top-level JSON array; anything else throws JSONException and
                // is handled as a failed request.
                JSONArray jsonArray = new JSONArray(result);
                listPice = gson.fromJson(jsonArray.toString(),new TypeToken<ArrayList<Message>>(){}.getType());
                if (isRefresh){
                    // An empty first page hides the list and shows the empty view in its place.
                    if (listPice.size()!=0){
                        messages.clear();
                        messages.addAll(listPice);
                        // Passing messages rather than listPice makes the adapter share this list,
                        // which the load-more branch relies on when it only appends and calls
                        // notifyDataSetChanged.
                        adapter.addDatas(messages);
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }else {
                        ptrClassicFrameLayout.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    isRefresh = false;
                    return;
                }
                if (isLoadMore){
                    if (listPice.size()!=0){
                        messages.addAll(listPice);
                        adapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }else {
                        // An empty page passes false to loadMoreComplete, as no further page is
                        // expected; pageNum keeps the number of that empty page.
                        ptrClassicFrameLayout.loadMoreComplete(false);
                    }
                    isLoadMore = false;
                    return;
                }
            }catch (JSONException e){
                 e.printStackTrace();
                 onHttpFail(requestId, 0, result);
            }
        }
    }

    @Override
    public void onHttpFail(int requestId, int resultCode, String msgError) {
        if (requestId == API.messageLists.id) {
            // Ends the spinner; a failed load-more gives its page back so the next pull asks again.
            if (isLoadMore) {
                // Example: a failed request for page 3 leaves pageNum at 2.
                pageNum = pageNum - 1;
                ptrClassicFrameLayout.loadMoreComplete(true);
            } else {
                ptrClassicFrameLayout.refreshComplete();
            }
            isRefresh = false;
            isLoadMore = false;
        }
    }


    /**
     * Renders mLists with one item_message_center row per message, binding each through
     * MessageCenterHolder with the activity's click listener; the row count follows whatever list
     * addDatas last stored.
     */
    private class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context context;
        private LayoutInflater inflater;
        private List<Message> mLists = new ArrayList<>();

        public MessageCenterAdapter(Context context){
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void addDatas(List<Message> datas) {
            this.mLists = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_message_center,parent,false);
            return new MessageCenterHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageCenterHolder)holder).bindView(mLists.get(position),position,listener);
        }

        @Override
        public int getItemCount() {
          return mLists.size();
        }
    }

    public BaseViewHolder.ItemClick listener = new BaseViewHolder.ItemClick() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(mContext,MessageDetailActivity.class);
            // Reads from messages, the list the adapter shows after a refresh, so the row position
            // picks the clicked message.
            intent.putExtra("message_detail",messages.get(position));
            startActivity(intent);
        }
    };


    /**
     * 广播更新消息
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("message_status_change".equals(action)){
                // Runs the same path as a pull-down, so the list reloads from page 1.
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }
    }


    /**
     * item间距
     */
    public class MessageItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public MessageItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only top, left and right get the spacing, so rows are separated by one space and the
            // last row has no bottom gap.
            outRect.top = space;
            outRect.right = space;
            outRect.left = space;
        }
    }

}
