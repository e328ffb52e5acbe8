/*
 * Collects a feedback report (text of 10 to 200 characters, a category from five radio buttons and
 * up to three cropped images) and sends it to the server. Images live in two parallel lists:
 * bitmaps for display, with a "+" placeholder kept last, and files for upload, while the adapter
 * shows a refilled copy of bitmaps. A picked photo goes through the picker, then a crop step,
 * before it joins both lists, and an image path from the starting intent can seed them. Submitting
 * uploads images one at a time, each success callback appending the returned path and requesting
 * the next, and only after the last one posts the JSON feedback.
 */
package com.galtevo.hyjf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.adapter.holder.BaseViewHolder;
import com.galtevo.hyjf.adapter.holder.FeedBackHolder;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogToRepay;
import com.galtevo.hyjf.ui.dialog.CustomDilogFeedBack;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.PhotoPickerUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.galtevo.hyjf.util.UCropUtil;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * '意见反馈'界面
 */

public class FeedBackActivity extends BaseActivity implements HttpManager.HttpListener {
    /**
     * Request code for the photo picker; its result starts the crop, which comes back under code
     * 69.
     */
    private static final int REQUEST_FEEDBACK_PIC_CODE = 1010;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_text_input)
    EditText etTextInput;
    @BindView(R.id.rg_radiogroup)
    RadioGroup rgGroup;
    @BindView(R.id.rv_recyclerView)
    RecyclerView rvRecyclerView;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.tv_text_size)
    TextView tvTextSize;
    private FeedBackAdapter adapter;
    private String mPageName = "FeedBackActivity";
    /**
     * Category sent with the feedback, 1 to 5 by the checked radio button; stays 1 if the
     * selection never changes.
     */
    private int type = 1;
    /**
     * Display bitmaps: the selected images in order, followed by the "+" placeholder as the last
     * element.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Image files at the same indexes as their bitmaps, without the placeholder, so index i in
     * both lists is the same image.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Accumulates the server paths of uploaded images and is sent as the "images" field.
     */
    private StringBuilder builder = new StringBuilder();
    /**
     * Index of the next image to upload in the sequential upload chain.
     */
    private int count = 0;
    /**
     * Read from preferences, falling back to 0 when no user id is stored.
     */
    private long userId;
    /**
     * Path and type come from the starting intent; an image is preloaded only when type equals
     * MainActivity.OUT_IN and the path is non-null.
     */
    private String outinFile;
    private int typeIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused input stays visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_feed_back);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        outinFile = getIntent().getStringExtra("path");
        typeIn = getIntent().getIntExtra("type", 0);

        userId = SpUtils.getLong(mContext, "user_id", 0);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
        //EditText统计输入的字符数量
        etTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 205 characters turns both the text and the counter red and shows
                // "205/200"; typing is not cut off, and the submit handler enforces the limit.
                int length = etTextInput.getText().length();
                if (length > 200) {
                    etTextInput.setTextColor(getResources().getColor(R.color.red));
                    tvTextSize.setTextColor(getResources().getColor(R.color.red));
                } else {
                    etTextInput.setTextColor(getResources().getColor(R.color.black));
                    tvTextSize.setTextColor(getResources().getColor(R.color.gray));
                }
                tvTextSize.setText(length + "/200");

            }
        });

        //radioGroup的监听
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each radio button id to category 1 to 5; an unmatched id leaves type
                // unchanged.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        type = 1;
                        break;
                    case R.id.radio2:
                        type = 2;
                        break;
                    case R.id.radio3:
                        type = 3;
                        break;
                    case R.id.radio4:
                        type = 4;
                        break;
                    case R.id.radio5:
                        type = 5;
                        break;
                }
            }
        });

        //设置RecyclerView
        adapter = new FeedBackAdapter(this);
        // Thumbnails scroll in a single horizontal row.
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecyclerView.setAdapter(adapter);
        //第一次加入默认的“+”
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.add_feedback_pic));
        adapter.addData(bitmaps);

        // 从外部传入的图片路径加入列表
        if (typeIn == MainActivity.OUT_IN && outinFile != null) {
            File mFile = new File(outinFile);
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(mFile));
            // Inserting before the placeholder turns [+] into [image, +], and files gets the same
            // file at index 0, keeping both lists aligned.
            bitmaps.add(bitmaps.size() - 1, bitmap);
            files.add(mFile);
            // addData appends, so the adapter copy is cleared first to avoid duplicated rows.
            adapter.mLists.clear();
            adapter.addData(bitmaps);
        }


    }

    public void goBack(View v) {
        finish();
    }


    private static final int REQUEST_CALL_PHONE = 2000;

    @OnClick({R.id.ll_phone, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone://联系客服提示确认拨打电话
                // Asks before dialing; with cancelable set to false, back press or an outside
                // touch does not close it.
                final CustomDialogToRepay dial = new CustomDialogToRepay(mContext, R.style.Dialog, "拨打电话：400-555-0100");
                dial.setCancelable(false);
                dial.setOnDialogRePayClickListener(new CustomDialogToRepay.OnDialogRePayClickListener() {
                    @Override
                    public void OnRePayClick(View view) {
                        switch (view.getId()) {
                            // Without the permission only the request is made and the dialog stays
                            // open; with it, the call intent is started directly and the dialog
                            // closes.
                            case R.id.repay_confirm:
                                //在需要拨打电话时，调用checkSelfPermission()判断是否已有某权限
                                if (ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    //如果没有权限，则requestPermissions()对话框
                                    ActivityCompat.requestPermissions(FeedBackActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                                } else {
                                    //有权限则启动系统拨号器拨打电话
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100")));
                                    dial.dismiss();
                                }
                                break;
                            case R.id.repay_dismiss:
                                dial.dismiss();
                                dial.cancel();
                                break;
                        }
                    }
                });
                dial.show();
                break;
            case R.id.btn_complete://点击完成提交意见
                // Only 10 to 200 characters reach the upload: 0 and 1 to 9 each show their own
                // message, and over 200 is rejected, so 5 characters stops at the minimum-length
                // message.
                final int length = etTextInput.getText().length();
                if (length < 10 && length != 0) {
                    ToastUtils.showToast(mContext, "请填写不低于10个字的问题描述");
                    return;
                }
                if (length == 0) {
                    ToastUtils.showToast(mContext, "请补充问题描述");
                    return;
                }
                if (length > 200) {
                    ToastUtils.showToast(mContext, "文字描述不能超过200字");
                    return;
                }
                // A size above 1 means at least one real image sits before the placeholder;
                // otherwise the text is posted directly.
                if (adapter.mLists.size() > 1) {
                    // Each submission uploads every image anew, so paths left by a failed one (of
                    // images since removed) are not sent.
                    count = 0;
                    builder.setLength(0);
                    upLoadPic(count);
                } else {
                    upLoadSug();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    }
                }
                break;
        }
    }

    /**
     * Uploads the image at index lens, or posts the feedback once lens passes the last image
     * index, mLists.size() - 2. With two images mLists holds 3 entries, so lens 0 and 1 upload and
     * lens 2 calls upLoadSug. The next step is started from onHttpSuccess, so one upload runs at a
     * time.
     */
    private void upLoadPic(int lens) {
        if (lens > adapter.mLists.size() - 2) {
            Log.d("builder", "builder=" + builder.toString());
            upLoadSug();
            return;
        }
        // This local form builder shadows the path-accumulating field within this method.
        PostFormBuilder builder = new PostFormBuilder();
        builder.addParams("fileSign", "suggestion");
        // The upload is named by its 1-based position, so index 0 is sent as suggestion1.jpg,
        // tagged with fileSign "suggestion".
        builder.addFile("file", "suggestion" + (lens + 1) + ".jpg", files.get(lens));
        Happ.netManager.AsynPost(this, API.upLoad, builder);
    }

    /**
     * 上传意见至服务器
     */
    private void upLoadSug() {
        try {
            // Shows the loading indicator, then builds the JSON body from the text, category and
            // user id.
            LoadingUtil.getInstance().showLoading(mContext);
            JSONObject object = new JSONObject();
            object.put("content", etTextInput.getText().toString());
            object.put("type", type);
            object.put("userId", userId);
            // The uploaded images' paths, each followed by ";", link them to this feedback.
            object.put("images", builder.toString());
            // The response arrives in onHttpSuccess under the id of API.uploadSugesstion.
            Happ.netManager.PostJson(API.uploadSugesstion, object.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * RecyclerView的Adapter
     */
    private class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds its own copy of the bitmaps passed to addData, so the activity clears and refills
         * it after each change to bitmaps.
         */
        private LayoutInflater inflater;
        private Context context;
        private List<Bitmap> mLists;

        public FeedBackAdapter(Context context) {
            this.context = context;
            mLists = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        /**
         * Appends rather than replaces, then redraws every row.
         */
        public void addData(List<Bitmap> lists) {
            mLists.addAll(lists);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_feedback_bitmap, null);
            return new FeedBackHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FeedBackHolder hold = (FeedBackHolder) holder;
            // Passes the position with the shared listener so clicks report which cell was
            // touched.
            hold.bindView(mLists.get(position), position, listener3);
        }

        @Override
        public int getItemCount() {
            return mLists.size();
        }

    }


    /**
     * RecyclerView的条目点击事件
     */
    private BaseViewHolder.ItemClickListener3 listener3 = new BaseViewHolder.ItemClickListener3() {
        @Override
        public void onMyItemClick(int pos) {
            if (pos == adapter.mLists.size() - 1) {
                if (adapter.mLists.size() == 4) {//最多只能跳转选择3张
                    ToastUtils.showToast(mContext, "最多只能添加3张图片");
                } else {
                    PhotoPickerUtil.startPhotoPickerActivity(FeedBackActivity.this, REQUEST_FEEDBACK_PIC_CODE, true);
                }
            }
        }

        @Override
        public void onMyLongItemClick(final int pos) {
            if (pos != adapter.mLists.size() - 1) {//不能删除默认的
                final CustomDialogToRepay dial = new CustomDialogToRepay(mContext, R.style.Dialog, "确定删除本张图片？");
                dial.setCancelable(false);
                dial.setOnDialogRePayClickListener(new CustomDialogToRepay.OnDialogRePayClickListener() {
                    @Override
                    public void OnRePayClick(View view) {
                        switch (view.getId()) {
                            case R.id.repay_confirm:
                                // Removing the same index from both lists keeps images and files
                                // aligned, because adapter positions match bitmaps.
                                bitmaps.remove(pos);
                                files.remove(pos);
                                adapter.mLists.clear();
                                adapter.addData(bitmaps);
                                dial.dismiss();
                                break;

                            case R.id.repay_dismiss:
                                dial.dismiss();
                                break;
                        }
                    }
                });
                dial.show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or crop results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FEEDBACK_PIC_CODE:
                if (data != null) {
                    // Only the first selected path is passed on to cropping.
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // 裁剪结果以请求码 69 返回
                    UCropUtil.startUCrop(FeedBackActivity.this, photos.get(0), 69, 1, 1);
                }
                break;
            case 69:
                // The cropped file is taken from the returned intent and decoded only if it exists
                // on disk.
                Uri croppedUri = UCrop.getOutput(data);
                File mFile = new File(croppedUri.getPath());
                if (mFile.exists()) {
                    // 能够使用的开始及拼接此张文件
                    Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(mFile));
                    // Same insert-before-placeholder step as in initView: [A, +] becomes [A, B,
                    // +], and the file goes to index 1 of files.
                    bitmaps.add(bitmaps.size() - 1, bitmap);
                    files.add(mFile);
                    adapter.mLists.clear();
                    adapter.addData(bitmaps);

                } else {
                    ToastUtils.showToast(mContext, "获取图像失败");
                }

                break;
        }
    }

    @Override
    public void onHttpFail(int id, int code, String msg) {

    }

    @Override
    public void onHttpSuccess(int id, String result, int statusCode) {
        // Any successful response to the feedback post shows the confirmation dialog; its
        // acknowledge button closes it and finishes the activity.
        if (id == API.uploadSugesstion.id) {//上传意见
            LogUtil.log("uploadSugesstion", "result=" + result);
            final CustomDilogFeedBack customDilogFeedBack = new CustomDilogFeedBack(mContext, R.style.Dialog);
            customDilogFeedBack.setOnFeedBackClickListener(new CustomDilogFeedBack.OnFeedBackClickListener() {
                @Override
                public void FeedBackClick(View view) {
                    switch (view.getId()) {
                        case R.id.btn_have_got:
                            customDilogFeedBack.dismiss();
                            finish();
                            break;
                    }
                }
            });
            customDilogFeedBack.show();
        } else if (id == API.upLoad.id) {//上传图片
            LogUtil.log("upLoad", "result=" + result);
            try {
                JSONObject object = new JSONObject(result);
                // Each returned "result" is appended with a ";" separator before the next image is
                // requested. A JSON error stops the chain with the busy message, and the text is
                // then not submitted.
                builder.append(object.getString("result") + ";");
                // The pre-increment stores the next index in count before passing it, so the field
                // and the argument agree.
                upLoadPic(++count);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(mContext, "系统繁忙,请稍后再试");
            }

        }

    }
}
