/*
 * Shows a full-screen popup built from dialog_show_bottom over a semi-transparent black backdrop,
 * with a set-default item and a cancel item. Every click reaching onClick closes the popup,
 * whether it lands on an item or on the backdrop. The set-default item first calls its listener
 * when one is set.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevo.hyjf.R;

public class DialogShowBottom extends PopupWindow implements  View.OnClickListener {
    private TextView tvSetDefault;
    private TextView tvCancel;
    private Context mContext;
    public DialogShowBottom(final Activity context){
        super(context);

        mContext = context;

        View view = ( ( LayoutInflater ) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE ) ).inflate(
                R.layout.dialog_show_bottom, null );
        tvSetDefault = view.findViewById(R.id.tv_set_default);
        tvCancel = view.findViewById(R.id.tv_cancel);

        // The root view listens too, so a tap on the backdrop outside the two items reaches
        // onClick and closes the popup.
        view.setOnClickListener(this);
        tvSetDefault.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        this.setContentView(view);
        // 弹出窗口的大小
        this.setWidth( ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions lets the backdrop fill the window, so taps outside the
        // items land on the root view.
        this.setHeight( ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明黑色
        ColorDrawable dw = new ColorDrawable(0x7c000000);

        this.setBackgroundDrawable(dw);

        // Applies the size, focus and background settings to the popup if it is already showing.
        this.update();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_set_default:
                if (onSetDefaultListenr != null) {
                    onSetDefaultListenr.onSetDefualt();
                }
                break;
        }
        // Runs after every case, including the root view's id, so each click closes the popup; the
        // cancel case has already called dismiss before this point.
        dismiss();
    }
    /**
     * Optional: when it is null, the set-default item only closes the popup.
     */
    public OnSetDefaultListenr onSetDefaultListenr;
    public void setOnSetDefaultListenr(OnSetDefaultListenr onSetDefaultListenr) {
        this.onSetDefaultListenr = onSetDefaultListenr;
    }
    public OnOverBindListener onOverBindListener;
    public void setOnOverBindListener(OnOverBindListener onOverBindListener){
        this.onOverBindListener = onOverBindListener;
    }
    public interface OnOverBindListener {
        void onOverBind();
    }

    public interface OnSetDefaultListenr{
        void onSetDefualt();
    }
}
