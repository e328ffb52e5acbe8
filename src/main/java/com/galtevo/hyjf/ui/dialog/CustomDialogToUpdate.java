/*
 * Shows a version-update notice made of a version label, a list of changes and a download button.
 * The constructor fields feed setView once, in onCreate. The close icon dismisses the dialog. The
 * download button only calls the registered OnCheckVersionClick, so that listener must be set
 * before the user taps it. An isUpdate value of 1 hides the close icon.
 */
package com.galtevo.hyjf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.hyjf.R;

/**
 * Function:检查版本升级
 */
public class CustomDialogToUpdate extends Dialog {
    private ImageView ivClose;
    private TextView tvNote;
    private TextView tvUpdate;
    private Button btnToDownload;
    private String lastest;
    private String content;
    /**
     * A value of 1 hides the close icon. Any other value leaves it visible.
     */
    private int isUpdate;

    private OnCheckVersionClick listener;

    public CustomDialogToUpdate(Context context) {
        super(context);

    }

    /**
     * Only this constructor sets the version, the notes and the update flag. The one-argument
     * constructor leaves them at null and 0.
     */
    public CustomDialogToUpdate(Context context, int theme, String lastest, String content,int isUpdate) {
        super(context, theme);
        this.content = content;
        this.lastest = lastest;
        this.isUpdate = isUpdate;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_to_update);
        ivClose = findViewById(R.id.iv_check_version_close);
        tvNote = findViewById(R.id.tv_find_version_note);
        tvUpdate = findViewById(R.id.tv_update_content);
        btnToDownload = findViewById(R.id.btn_to_download);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping download leaves the dialog open. The listener decides what happens next.
        btnToDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.CheckVersionClick();
            }
        });

        setView();

    }

    private void setView() {

        // The version string is appended after a V, so 2.1.0 is shown as 发现新版本V2.1.0.
        tvNote.setText("发现新版本V"+lastest);
        Log.d("content", "content=" + content);
        // The regex matches a literal backslash followed by n, not a newline character. For
        // example, the text 修复\n优化 with a literal backslash gives two lines. Each piece gets a
        // real newline appended. A null content shows as empty.
        String[] split = (content == null ? "" : content).split("\\\\n");
        // Every piece gets its own trailing newline, the last one included, so content a\nb, with
        // a literal backslash, ends up as 更新内容： followed by a, b and an empty final line.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]+"\n");
        }
        tvUpdate.setText("更新内容：\n"+sb.toString());
        // With the close icon gone, the visible controls leave only the download button.
        if (isUpdate == 1){
            //强制更新
            ivClose.setVisibility(View.GONE);
        }

    }

    public void setOnCheckVersionClick(OnCheckVersionClick listener) {
        this.listener = listener;
    }


    public interface OnCheckVersionClick {
        void CheckVersionClick();
    }
}
