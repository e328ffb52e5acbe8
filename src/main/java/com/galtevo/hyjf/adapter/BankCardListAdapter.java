/*
 * Displays a list of bank cards in a ListView-style widget, one row per card, and recycles row
 * views through a holder kept in each view's tag. addData swaps in the caller's list and clearData
 * empties whatever list is current, and both ask the widget to redraw. getView then reads the card
 * at each position and fills in the bank name, a masked account ending, a default-card marker and
 * a bank logo.
 */
package com.galtevo.hyjf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.BankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：银行卡列表Adapter
 */

public class BankCardListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before any data arrives; addData replaces it
     * with the caller's own list object rather than a copy.
     */
    private List<BankCard> list = new ArrayList<BankCard>();


    public BankCardListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<BankCard> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Because addData stores the caller's list, this clear also empties that list for the
        // caller.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BankCardViewHolder viewHolder;

        // A null view means no row is being recycled, so the layout is inflated and its child
        // views are looked up once and kept in the tag; a recycled view reuses that holder.
        if (view == null) {
            viewHolder = new BankCardViewHolder();
            //加载布局
            view = LayoutInflater.from(context).inflate(R.layout.bank_card_list_item, null);
            viewHolder.iv = view.findViewById(R.id.iv_photo);
            viewHolder.tvRePay = view.findViewById(R.id.tv_repayment);
            viewHolder.tvCardId = view.findViewById(R.id.tv_card_id);
            viewHolder.tvBankName = view.findViewById(R.id.tv_bank_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (BankCardViewHolder) view.getTag();
        }

        final BankCard card = list.get(position);
        // Both branches set visibility because a recycled row may still carry the marker from the
        // card it showed before; only an isDefault of 1 shows it.
        if (card.getIsDefault() == 1) {
            viewHolder.tvRePay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRePay.setVisibility(View.GONE);
        }
        viewHolder.tvBankName.setText(card.getName());
        // Only the last four characters of the account follow a fixed mask. For example,
        // "6222021234567890" becomes "**** **** **** 7890", while an account of four or fewer
        // characters, such as "12", is appended whole.
        if (card.getAccount().length() <= 4) {
            viewHolder.tvCardId.setText("**** **** **** " + card.getAccount());
        } else {
            viewHolder.tvCardId.setText("**** **** **** " + card.getAccount().substring(card.getAccount().length() - 4, card.getAccount().length()));
        }
        // Codes must match exactly, case included. A code not listed here clears the ImageView.
        if ("ICBC".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_icbc);
        } else if ("CCB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_ccb);
        } else if ("BOC".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_boc);
        } else if ("BCOM".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_bcom);
        } else if ("CIB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_cib);
        } else if ("CITIC".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_citic);
        } else if ("PAB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_pab);
        } else if ("PSBC".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_psbc);
        } else if ("SHB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_shb);
        } else if ("SPDB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_spdb);
        } else if ("GDB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_gdb);
        } else if ("CEB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_ceb_new);
        } else if ("ABC".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_abc);
        } else if ("CMB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_cmb);
        } else if ("CMBC".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_cmbc);
        } else if ("HXB".equals(card.getCode())) {
            viewHolder.iv.setImageResource(R.drawable.bank_hxb);
        } else {
            viewHolder.iv.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Caches the four child views of one row so getView does not search the layout on every bind.
     */
    class BankCardViewHolder {
        private ImageView iv;
        private TextView tvRePay;
        private TextView tvCardId;
        private TextView tvBankName;
    }
}
