/*
 * Shows a two-choice dialog with a title, an image and an HTML-formatted message, all supplied
 * through the five-argument constructor and applied in onCreate. The cancel item dismisses the
 * dialog. The confirm item only calls the registered OnClickSureListener, so closing after
 * confirmation is left to that listener.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.ParseUtils;

public class DoubleChoiceDialog extends Dialog implements View.OnClickListener {


    private TextView tvMsg;
    private TextView tvTitle;
    private Button button;
    private String msg;
    private String title;
    private int resId;
    private ImageView contentImage;
    private TextView mTvCancel;
    private TextView mTvSure;

    public DoubleChoiceDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor fills msg, title and resId, all of which onCreate reads; resId is a
     * drawable resource shown in contentImage.
     */
    public DoubleChoiceDialog(Context context, int themeResId,String msg,String title,int resId) {
        super(context, themeResId);
        this.msg = msg;
        this.title = title;
        this.resId = resId;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_double);
        button = findViewById(R.id.btn_have_got);
        tvMsg = findViewById(R.id.tv_limit_description);
        tvTitle = findViewById(R.id.tv_title);
        contentImage = findViewById(R.id.tv_limit_contentImage);
        contentImage.setImageResource(resId);
        tvTitle.setText(title);
        // msg is parsed as HTML, so tags such as <br> or <b> shape the displayed text.
        tvMsg.setText(Html.fromHtml(msg));
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        mTvCancel.setOnClickListener(this);
        // Only these two items get this dialog as listener, so onClick sees no other ids.
        mTvSure.setOnClickListener(this);
    }

    private void setView() {
        String[] msgs = msg.split("\\\\n");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < msgs.length; i++) {
            stringBuffer.append(msgs[i] + "\n");
        }
        tvMsg.setText(ParseUtils.ToDBC(stringBuffer.toString()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // With no listener set, the confirm item does nothing; in either case the dialog
                // stays open.
                if (mOnClickSureListener != null) {
                    mOnClickSureListener.onSure();
                }
                break;
        }
    }

    public interface OnClickSureListener {
        void onSure();
    }

    private OnClickSureListener mOnClickSureListener;

    public void setOnClickSureListener(OnClickSureListener onClickSureListener) {
        this.mOnClickSureListener = onClickSureListener;
    }
}
