/*
 * Lays out month options as equal-width chips, each bound to a RuleType, and keeps selection by
 * value among them. The constructor computes one chip width from the screen width. getView applies
 * that width and colours each chip as selected or normal from the model's flag. Tapping a chip
 * rewrites every model's flag, tells the registered OnClickListener the tapped position and
 * redraws the whole list.
 */
package com.galtevo.hyjf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.RuleType;
import com.galtevo.hyjf.util.DisplayUtils;

import java.util.List;

public class TimeNumberChoiceAdapter extends BaseAdapter {
    private Context context;
    List<RuleType> typeList;
    public TimeNumberChoiceAdapter(List<RuleType> typeList,Context context){
        this.typeList=typeList;
        this.context=context;
        // The screen width minus six 2dp gaps is split into eight equal parts with integer
        // division. For example, a 1080 px screen with 2dp at 6 px gives (1080 - 36) / 8 = 130 px
        // per chip.
        int contentWidth =DisplayUtils.getDisplayWidth(context)-6*DisplayUtils.dip2px(context, 2f);
        width=contentWidth/8;

    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }
    int width;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder=null;
        if(convertView==null){
            myViewHolder=new MyViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_car_rule, null);
            myViewHolder.tv= convertView.findViewById(R.id.valueTxt);
            convertView.setTag(myViewHolder);
        }else {
            myViewHolder= (MyViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        myViewHolder.tv.setLayoutParams(layoutParams);
        final RuleType model=typeList.get(position);
        // The value is shown with the suffix "月", so a value of "12" reads "12月".
        myViewHolder.tv.setText(model.getValue()+"月");
        if (model.isSelect()){
            myViewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.tv.setBackgroundResource(R.drawable.bg_choice_type_selected);
        }else {
            myViewHolder.tv.setTextColor(context.getResources().getColor(R.color.gold_main));
            myViewHolder.tv.setBackgroundResource(R.drawable.bg_choice_type_normal);
        }
        myViewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRuleType=model;
                // Selection is matched by value, not by position, so every entry sharing the
                // tapped value is marked selected and every other entry is cleared.
                for (RuleType ruleType:typeList){
                    if (ruleType.getValue().equals(model.getValue())){
                        ruleType.setIsSelect(true);
                    }else {
                        ruleType.setIsSelect(false);
                    }
                }
                //切换监听
                if (onClickListener!=null){
                    onClickListener.click(position);
                }
                // Redraws after the listener runs so every chip picks up its new selected or
                // normal colours.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }
    RuleType selectRuleType;
    class MyViewHolder{
        TextView tv;
    }
    public interface OnClickListener{
        void click(int position);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;
}
