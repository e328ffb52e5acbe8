/*
 * Shows goods in a table-like RecyclerView where the first row is a bold header of column titles
 * and each later row is one GoodsDetail. The adapter therefore reports one more item than the list
 * holds and shifts positions down by one when reading data, so an empty list still shows the
 * header. The list is kept by reference from the constructor.
 */
package com.galtevo.hyjf.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.GoodsDetail;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyProductHolder> {


    private List<GoodsDetail> dataList;

    public ProductAdapter(List<GoodsDetail> dataList) {
        this.dataList = dataList;
    }

    @Override
    public MyProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);

        return new MyProductHolder(view);
    }

    @Override
    public void onBindViewHolder(MyProductHolder holder, int position) {
        // Position 0 is the header and never reads dataList.
        if (position == 0) {
            holder.txtIndex.setText("序号");
            holder.txtName.setText("商品名称");
            holder.txtBrand.setText("品牌");
            holder.txtType.setText("型号");
            holder.txtCode.setText("编码");
            holder.txtMem.setText("容量/克重");
            holder.txtPrice.setText("商品单价(元)");

            // Bold is set here and NORMAL in the other branch because a holder used for the header
            // may later be rebound to a data row, and the typeface would otherwise carry over.
            holder.txtIndex.setTypeface(null, Typeface.BOLD);
            holder.txtName.setTypeface(null, Typeface.BOLD);
            holder.txtBrand.setTypeface(null, Typeface.BOLD);
            holder.txtType.setTypeface(null, Typeface.BOLD);
            holder.txtCode.setTypeface(null, Typeface.BOLD);
            holder.txtMem.setTypeface(null, Typeface.BOLD);
            holder.txtPrice.setTypeface(null, Typeface.BOLD);

        } else {
            // The index column shows the adapter position, so the first data row, dataList index
            // 0, is numbered 1.
            holder.txtIndex.setText(String.valueOf(position));
            GoodsDetail model = dataList.get(position - 1);
            holder.txtName.setText(model.getGoodsName());
            holder.txtBrand.setText(model.getBrand());
            // The code column shows the IMEI and the type column shows the model.
            holder.txtCode.setText(model.getImei());
            holder.txtType.setText(model.getModel());
            holder.txtMem.setText(model.getMemoryCapacity());
            holder.txtPrice.setText(model.getPrice() + "");

            holder.txtIndex.setTypeface(null, Typeface.NORMAL);
            holder.txtName.setTypeface(null, Typeface.NORMAL);
            holder.txtBrand.setTypeface(null, Typeface.NORMAL);
            holder.txtType.setTypeface(null, Typeface.NORMAL);
            holder.txtCode.setTypeface(null, Typeface.NORMAL);
            holder.txtMem.setTypeface(null, Typeface.NORMAL);
            holder.txtPrice.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header row; a list of 5 goods gives 6 rows, and positions 1 to 5
        // map to dataList indexes 0 to 4.
        return dataList.size() + 1;
    }

    public static class MyProductHolder extends RecyclerView.ViewHolder {

        TextView txtIndex;
        TextView txtName;
        TextView txtBrand;
        TextView txtCode;
        TextView txtType;
        TextView txtMem;
        TextView txtPrice;

        /**
         * Looks up all seven column views once per inflated row.
         */
        public MyProductHolder(View view) {
            super(view);
            txtIndex = view.findViewById(R.id.item_product_index);
            txtName = view.findViewById(R.id.item_product_name);
            txtBrand = view.findViewById(R.id.item_product_brand);
            txtCode = view.findViewById(R.id.item_product_code);
            txtType = view.findViewById(R.id.item_product_type);
            txtMem = view.findViewById(R.id.item_product_mem);
            txtPrice = view.findViewById(R.id.item_product_price);
        }
    }
}
