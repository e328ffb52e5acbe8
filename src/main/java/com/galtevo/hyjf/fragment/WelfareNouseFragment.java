/*
 * Shows the user's welfare coupons fetched from the server, or an empty-state layout when none
 * come back. onViewCreated reads the user id, sets up the RecyclerView with its spacing decoration
 * and adapter, and then calls getData. The asynchronous reply arrives in onHttpSuccess, which
 * parses it into noUseList, switches between the list and the empty layout, and hands the same
 * list object to the adapter. Item holders report detail open and close clicks through listener,
 * which edits expansion flags on noUseList and redraws, so the adapter sees the edits on rebind.
 * The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.galtevo.hyjf.fragment;

import android.content.Context;
import android.graphics.Rect;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.adapter.holder.BaseViewHolder;
import com.galtevo.hyjf.adapter.holder.NoUseWelfareViewHolder;
import com.galtevo.hyjf.entity.WelfareInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WelfareNouseFragment extends BaseFragment implements HttpManager.HttpListener {

    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_welfare02)
    LinearLayout llNoRecord;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;
    private Context mContext;
    private long userId;
    private NoUseWelfareAdapter adapter;
    /**
     * Stays null until the first successful reply; listener and the decoration both index into it.
     */
    private List<WelfareInfo> noUseList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_use_welfare, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The id must be read before getData, because it becomes part of the request URL; 0 is
        // passed as the default.
        userId = SpUtils.getLong(mContext, "user_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new NoUseWelfareDecoration(getResources().getDimensionPixelSize(R.dimen.space12)));

        adapter = new NoUseWelfareAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // The adapter is created before the request is sent, because onHttpSuccess calls
        // adapter.addDatas when the reply arrives.
        getData();
    }

    /* 接口回调处理 */
    private BaseViewHolder.ItemClickListener2 listener = new BaseViewHolder.ItemClickListener2() {
        @Override
        public void onDetailClickOpen(int position) {
            // Every entry is collapsed before one is expanded, so at most one item is open: with
            // item 0 open, opening item 2 leaves only item 2 expanded.
            for (WelfareInfo info : noUseList) {
                info.setExpansion(false);
            }
            noUseList.get(position).setExpansion(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDetailClickClose(int position) {
            // Closing collapses every entry, not only the one at position.
            for (WelfareInfo info : noUseList) {
                info.setExpansion(false);
            }
            adapter.notifyDataSetChanged();
        }
    };

    private void getData() {
        // The path is BASE_HOST + allName + "/" + userId + "/1,2"; for userId 42 it ends in
        // "/42/1,2".
        Happ.netManager.AsynGet(this, API.getGift, API.BASE_HOST + API.getGift.allName + "/" + userId + "/1,2");
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        // Only the getGift reply is handled; any other request id is ignored.
        if (requestId == API.getGift.id) {
            LogUtil.log("getGift", "result=" + result);
            Gson gson = new Gson();
            // The body is first parsed as a JSONArray, so a reply that is not an array throws
            // here, and then the re-serialized text is given to Gson as ArrayList<WelfareInfo>.
            try {
                //转化为json数组
                JSONArray jsonArray = new JSONArray(result);
                //获取json数组的json字符串
                String str_info = jsonArray.toString();
                //解析json字符串的集合
                noUseList = gson.fromJson(str_info, new TypeToken<ArrayList<WelfareInfo>>() {
                }.getType());
                // A null result and an empty list both hide the list and show the empty layout.
                if (noUseList != null) {
                    if (noUseList.size() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        llNoRecord.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        llNoRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.VISIBLE);
                }
                // The adapter now holds the same list reference, so the expansion changes made by
                // listener show up on the next redraw.
                adapter.addDatas(noUseList);
            } catch (Exception e) {
                // Any failure while parsing or updating views is only printed; the views keep
                // their previous state.
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are not handled, so the views stay as the layout first showed them.
     */
    @Override
    public void onHttpFail(int id, int resultCode, String errorMsg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*设置item的间距*/
    public class NoUseWelfareDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, taken from R.dimen.space12; every item gets it on its top, left and right
         * sides, and the last item also gets it on the bottom.
         */
        private int space;

        public NoUseWelfareDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.right = space;
            outRect.left = space;
            // Only the last position gets a bottom gap, so the end of the list keeps a margin
            // without doubling the gaps between items.
            if (parent.getChildPosition(view) == noUseList.size() - 1) {
                outRect.bottom = space;
            }
        }
    }

    /**
     * Draws each WelfareInfo with NoUseWelfareViewHolder and routes holder clicks to the
     * fragment's listener.
     */
    private class NoUseWelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<WelfareInfo> mList;
        private Context context;
        private LayoutInflater inflater;

        public NoUseWelfareAdapter(Context context) {
            this.context = context;
            mList = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list reference without copying it and redraws everything.
         */
        private void addDatas(List<WelfareInfo> list) {
            mList = list;
            notifyDataSetChanged();
        }

        /**
         * 创建ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_welfare_type02, parent, false);
            return new NoUseWelfareViewHolder(view, context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NoUseWelfareViewHolder viewHolder = (NoUseWelfareViewHolder) holder;
            // The position is passed along so that the holder's click callbacks can tell listener
            // which entry to change.
            viewHolder.bindView(mList.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

}
