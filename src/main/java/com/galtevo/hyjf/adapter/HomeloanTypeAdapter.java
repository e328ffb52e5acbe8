/*
 * Binds one loan category per row through BaseQuickAdapter, setting the icon, title, amount,
 * description and recommendation badge, and fades out rows that the item flags with isGrayBack.
 */
package com.galtevo.hyjf.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.ProductClassifyInfo;

/**
 * 借贷类型
 */

public class HomeloanTypeAdapter extends BaseQuickAdapter<ProductClassifyInfo, BaseViewHolder> {
    public HomeloanTypeAdapter(int layoutResId ) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ProductClassifyInfo item) {
        ImageView ivImg=helper.getView(R.id.iv_img);
        ivImg.setImageResource(item.getIcon());
        helper.setText(R.id.tv_title,item.getClassifyName())
                .setText(R.id.tv_money, item.getMostMoney())
                .setText(R.id.tv_des,item.getDes())
                .setVisible(R.id.iv_tuijian,item.isTuijian());
        // Alpha and button text are set in every branch because holders are reused. A faded row
        // reads "已申请" unless its status is 10, and every other row reads "立即申请".
        if (item.isGrayBack()) {//灰色背景
            helper.itemView.setAlpha(0.5f);
            if(item.getStatus() != 10){
                helper.setText(R.id.tv_is_loan,"已申请");
            } else {
                helper.setText(R.id.tv_is_loan, "立即申请");
            }
        } else {
            helper.itemView.setAlpha(1);
            helper.setText(R.id.tv_is_loan, "立即申请");
        }
    }

}
