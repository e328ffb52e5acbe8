/*
 * Shows a dialog with a settable title line and a go button. Pressing the button opens
 * RepayActivity from the dialog's context and then closes the dialog. The view is built in the
 * constructor, so initTitle can be called right after construction.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.RepayActivity;

public class ShowDateDialog extends Dialog {


    private TextView mTitleTv;

    public ShowDateDialog(Context context) {
        // Theme id 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public ShowDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initTitle(String title) {
        mTitleTv.setText(title);
    }

    private void initView() {
        View v = getLayoutInflater().inflate(R.layout.dialog_show_date, null);
        mTitleTv = v.findViewById(R.id.show_date_tv);
        v.findViewById(R.id.btn_show_date_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RepayActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(v);
        setCanceledOnTouchOutside(true);
    }
}
