/*
 * Shows coupons the user can use, taken either from a list passed through newInstance or, when no
 * list is passed, fetched from the server. entrytype records which path was taken (0 for a passed
 * list, 1 for a fetched one) and is forwarded to every item holder. The host activity must
 * implement FragmentInteraction. Select and deselect clicks keep at most one entry selected and
 * report the position to the host, detail clicks toggle a single expanded entry, and the use
 * button leads either to the authentication flow or to EvaluateQuotaActivity.
 */
package com.galtevo.hyjf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galtevo.hyjf.activity.EvaluateQuotaActivity;
import com.galtevo.hyjf.adapter.holder.BaseViewHolder;
import com.galtevo.hyjf.adapter.holder.UserfulWelfareViewHolder;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.entity.WelfareInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 可使用优惠券
 */

public class WelfareUsefulFragment extends BaseFragment implements HttpManager.HttpListener {

    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.get_welfare)
    Button getWelfare;
    @BindView(R.id.rl_no_welfare01)
    LinearLayout rlNoWelfare;
    Unbinder unbinder;
    private Context mContext;
    private long userId;
    private UserfulWelfareAdapter adapter;
    /**
     * The host activity, set in onAttach; it receives every selection change.
     */
    private FragmentInteraction proListener;
    /**
     * Shared with the adapter, and indexed by listener and the decoration, so it must hold the
     * same entries the adapter shows.
     */
    private List<WelfareInfo> canbeUse;
    /**
     * 0 when the list came from the arguments, 1 when it is fetched; each holder receives this
     * value on bind.
     */
    private int entrytype = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_useful_welfare, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //通过父Activity context来注入数据
        if (context instanceof FragmentInteraction) {
            proListener = (FragmentInteraction) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        userId = SpUtils.getLong(mContext, "user_id", 0);
        //获取数据
        canbeUse = (List<WelfareInfo>) getArguments().get("welfare_canbe_use");
        adapter = new UserfulWelfareAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new UserfulWelfareDecoration(getResources().getDimensionPixelSize(R.dimen.space12)));
        recyclerView.setAdapter(adapter);
        // A non-null list is shown directly without a request, even when it is empty.
        if (canbeUse != null) {
            entrytype = 0;
            if (canbeUse.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                rlNoWelfare.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                rlNoWelfare.setVisibility(View.VISIBLE);
                tvText.setText("暂无福利券");
            }
            adapter.addDatas(canbeUse);
        } else {
            entrytype = 1;
            getData();
        }
    }

    /* 接口回调处理 */
    private BaseViewHolder.ItemClickListener listener = new BaseViewHolder.ItemClickListener() {
        @Override
        public void onItemSelect(int position) {//选中
            // Single selection: everything is cleared, the clicked entry is marked, and then the
            // host is told. Selecting 3 while 1 is selected leaves only 3 selected, and the host
            // gets process(3).
            for (WelfareInfo info : canbeUse) {
                info.setSelected(false);
            }
            canbeUse.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
            proListener.process(position);
        }

        @Override
        public void onItemDisSelect(int position) {//取消选中
            // Deselecting clears every entry, and the host still gets the clicked position through
            // disProcess.
            for (WelfareInfo info : canbeUse) {
                info.setSelected(false);
            }
            adapter.notifyDataSetChanged();
            proListener.disProcess(position);
        }

        @Override
        public void onDetailClickOpen(int position) {
            for (WelfareInfo info : canbeUse) {
                info.setExpansion(false);
            }
            canbeUse.get(position).setExpansion(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDetailClickClose(int position) {
            for (WelfareInfo info : canbeUse) {
                info.setExpansion(false);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onToUseClick(int position) {
            // A credit status of -1 or 10 sends the user to the next authentication step using the
            // flags stored in Happ; any other status opens EvaluateQuotaActivity and finishes the
            // host activity.
            if (Happ.mCreditStatus == -1 || Happ.mCreditStatus == 10) {
                AuthManager.jumpNextAuth(getContext(), Happ.classifyType, Happ.isYYSOn, Happ.isZMOn);
            } else {
                startActivity(new Intent(mContext, EvaluateQuotaActivity.class));
                getActivity().finish();
            }
        }
    };

    private void getData() {
        // Same endpoint as the other welfare list but ending in "/0"; for userId 42 the path ends
        // in "/42/0".
        Happ.netManager.AsynGet(this, API.getGift, API.BASE_HOST + API.getGift.allName + "/" + userId + "/0");
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        // A reply that comes after the view is destroyed finds no views to fill and is dropped.
        if (requestId == API.getGift.id && getView() != null) {
            LogUtil.log("getGift", "result=" + result);
            Gson gson = new Gson();
            // Only JSONException is caught here, so errors thrown by Gson leave this method.
            try {
                //转化为json数组
                JSONArray jsonArray = new JSONArray(result);
                //获取json数组的json字符串
                String str_info = jsonArray.toString();
                //解析json字符串的集合
                canbeUse = gson.fromJson(str_info, new TypeToken<ArrayList<WelfareInfo>>() {
                }.getType());
                // A null or empty result shows the empty layout with its text filled in, as
                // onViewCreated does for an empty argument list.
                if (canbeUse != null) {
                    if (canbeUse.size() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rlNoWelfare.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rlNoWelfare.setVisibility(View.VISIBLE);
                        tvText.setText("暂无福利券");
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlNoWelfare.setVisibility(View.VISIBLE);
                    tvText.setText("暂无福利券");
                }
                // canbeUse is replaced as a whole, and the adapter takes the new reference so that
                // selection and expansion edits stay in step with what it shows.
                adapter.addDatas(canbeUse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void onHttpFail(int id, int resultCode, String errorMsg) {

    }

    /**
     * The list is stored as Serializable, so an implementation that is not Serializable fails at
     * the cast. A null list makes the fragment fetch its own data.
     */
    public static WelfareUsefulFragment newInstance(List<WelfareInfo> welfareInfoList) {
        Bundle args = new Bundle();
        args.putSerializable("welfare_canbe_use", (Serializable) welfareInfoList);
        WelfareUsefulFragment fragment = new WelfareUsefulFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*设置item的间距*/
    public class UserfulWelfareDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public UserfulWelfareDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.right = space;
            outRect.left = space;
            // Only the last position gets a bottom gap, measured against canbeUse, which is the
            // list the adapter holds.
            if (parent.getChildPosition(view) == canbeUse.size() - 1) {
                outRect.bottom = space;
            }
        }
    }

    /**
     * Must be implemented by the host activity; process is called on select and disProcess on
     * deselect, each with the item position.
     */
    public interface FragmentInteraction {
        void process(int position);//选中

        void disProcess(int position);//取消选中
    }

    private class UserfulWelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<WelfareInfo> mList;
        private Context context;
        private LayoutInflater inflater;

        public UserfulWelfareAdapter(Context context) {
            this.context = context;
            mList = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        /**
         * Swaps in the caller's list without copying it and redraws every row.
         */
        public void addDatas(List<WelfareInfo> list) {
            mList = list;
            notifyDataSetChanged();
        }

        /**
         * 创建ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_welfare_type01, parent, false);
            return new UserfulWelfareViewHolder(view, context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserfulWelfareViewHolder viewHolder = (UserfulWelfareViewHolder) holder;
            // entrytype is passed to each holder along with listener, so holders can tell a passed
            // list from a fetched one.
            viewHolder.bindView(mList.get(position), position, listener, entrytype);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
