/*
 * Lets the user pick a payment method for an amount passed in through the intent. `init` builds
 * three channel entries and places them in a `ListView` that is created in code. It adds that list
 * to the `llRepayChannel` container, sized so every row fits, and backs it with `ChannelAdapter`.
 * The selected row lives only in the adapter's `selectedPosition`: a row tap changes it and
 * redraws the list, and `getView` marks the matching row green and the rest with a gray ring.
 */
package com.galtevo.hyjf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.RepayChannel;
import com.galtevo.hyjf.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PayChannelActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_repay_money)
    TextView tvRepayMoney;
    @BindView(R.id.ll_repay_channel)
    LinearLayout llRepayChannel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private Intent mIntent;
    private String shouldPay;
    private ListView listView;

    /**
     * The adapter keeps this same list reference, so the order of the `add` calls below fixes each
     * channel's position, and that position is what `selectedPosition` refers to.
     */
    private List<RepayChannel> mChannels = new ArrayList<>();
    private ChannelAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_channel);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        tvTitle.setText("选择支付方式");
        llBack.setVisibility(View.VISIBLE);
        mIntent = getIntent();
        shouldPay = mIntent.getStringExtra("my_repay_money");
        Bitmap bitmapUnionPay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_unionpay);
        Bitmap bitmapWeChat = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wechatpay);
        Bitmap bitmapAlipay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_alipay);

        final RepayChannel bankCardChannel = new RepayChannel(bitmapUnionPay,"银行卡快捷支付",true,0);
        final RepayChannel weChatChannel = new RepayChannel(bitmapWeChat, "微信支付", false, 1);
        final RepayChannel alipayChannel = new RepayChannel(bitmapAlipay, "支付宝支付", false, 2);

        // Adding in this order puts the bank-card channel at position 0, which is the row the
        // adapter marks before any tap.
        mChannels.add(bankCardChannel);
        mChannels.add(weChatChannel);
        mChannels.add(alipayChannel);

        listView = new ListView(mContext);
        // The divider height must be set before the layout params below, because the height
        // calculation reads it back through `getDividerHeight`.
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The list gets a fixed height, so all rows show without the list scrolling inside its
        // container. The height is 60dp per row converted to pixels, plus one divider per row.
        // With three channels that is the pixel value of 180dp plus 3 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext,mChannels.size() * 60)+mChannels.size()*listView.getDividerHeight());
        llRepayChannel.addView(listView, lp);

        mAdapter = new ChannelAdapter(mContext, mChannels);
        listView.setAdapter(mAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//item点击事件处理
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new position is stored and every visible row is rebound, so the previously
                // marked row falls back to the gray ring. The choice is kept only in this adapter
                // instance.
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });

        tvRepayMoney.setText("¥ "+shouldPay);

    }

    /**
     * Takes a `View` so it can serve as a click handler, and simply closes the screen.
     */
    public void goBack(View view){
        finish();
    }



    /**
     * 定义适配器
     */
    class ChannelAdapter extends BaseAdapter {
        private Context context;
        private List<RepayChannel> repayChannels;
        private LayoutInflater inflater;
        /**
         * Starts at 0, so the first channel is marked before the user touches anything. The setter
         * accepts any int without a range check.
         */
        private int selectedPosition = 0;// 选中的位置

        public ChannelAdapter(Context context, List<RepayChannel> repayChannels) {
            this.context = context;
            this.repayChannels = repayChannels;
            this.inflater = LayoutInflater.from(context);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
        @Override
        public int getCount() {
            return repayChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return repayChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, matching the indexes used by `selectedPosition`.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = convertView;
            // A new row is inflated and its three child views are cached in the tag. A recycled
            // row reuses the holder from its tag, which avoids repeated `findViewById` lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_channel, parent, false);
                viewHolder.icon = view.findViewById(R.id.iv_channel_icon);
                viewHolder.name = view.findViewById(R.id.tv_channel_name);
                viewHolder.sign = view.findViewById(R.id.iv_channel_sign);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.icon.setImageBitmap(repayChannels.get(position).getBitmap());
            viewHolder.name.setText(repayChannels.get(position).getName());
            // Both branches set the sign image, because a recycled row still carries the mark from
            // the position it last showed.
            if(selectedPosition ==position){
                viewHolder.sign.setImageResource(R.drawable.icon_select_green);
            }else{
                viewHolder.sign.setImageResource(R.drawable.drawable_gray_ring);
               }

            return view;
        }

        /**
         * Holds one row's icon, name and selection-mark views, stored as the row view's tag.
         */
        class ViewHolder {
            private ImageView icon;
            private TextView name;
            private ImageView sign;
        }
    }
}
