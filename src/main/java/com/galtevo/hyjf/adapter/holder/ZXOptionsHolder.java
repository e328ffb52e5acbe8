/*
 * Binds one option row of a list: it shows the option's key as the label, the chosen value or a
 * prompt in the edit box, and a notice block on the first row only, and it reports taps on the
 * edit box to a listener by row position.
 */
package com.galtevo.hyjf.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.ZXoption;
import com.galtevo.hyjf.util.LogUtil;

public class ZXOptionsHolder extends BaseViewHolder {

    private TextView tvSelectName;
    private EditText etSelectOption;
    private LinearLayout llEduAttention;

    public ZXOptionsHolder(View itemView) {
        super(itemView);
        tvSelectName = itemView.findViewById(R.id.tv_select_name);
        etSelectOption = itemView.findViewById(R.id.tv_select_options);
        llEduAttention = itemView.findViewById(R.id.ll_edu_attention);
    }

    public void bindView(ZXoption zxOption, int pos, ZxOptionClickListener listener) {


        LogUtil.log("ZXoption", zxOption.getItemKey());
        tvSelectName.setText(zxOption.getItemKey());
        if (pos == 0) {
            llEduAttention.setVisibility(View.VISIBLE);
        } else {
            llEduAttention.setVisibility(View.GONE);
        }
        // Holders are reused for other rows, so an empty selection must also clear the text;
        // otherwise the row would keep the previous row's value and the hint would stay hidden.
        if (TextUtils.isEmpty(zxOption.getSelected())) {
            etSelectOption.setHint("请选择" + zxOption.getItemKey());
            etSelectOption.setText("");

        } else {
            etSelectOption.setText(zxOption.getSelected());
        }
        // A new click listener is set on every bind and captures pos as bound, so a tap reports
        // the row this holder last showed; with a null listener, taps do nothing.
        etSelectOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onOptionClick(pos);
                }
            }
        });

    }
}
