/*
 * Shows one message passed in under "message_detail" and marks it read on the server with a PUT
 * form carrying its id and status 1. When that request succeeds it broadcasts
 * "message_status_change", which MessageCenterActivity listens for to reload its list. Without a
 * message in the intent, only the screen title is set and no request is sent.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.Message;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.util.LogUtil;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * @Description 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements HttpManager.HttpListener{
    private String mPageName = "MessageDetailActivity";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_message)
    TextView tvTitleMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private Message messageDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // Null when the activity starts without this extra; initView then skips both the display
        // and the read update.
        messageDetail = (Message) getIntent().getSerializableExtra("message_detail");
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

    private void initView(){
        tvTitle.setText("消息详情");
        llBack.setVisibility(View.VISIBLE);

        if (messageDetail!=null){
            upDateStatu();
            tvTitleMessage.setText(messageDetail.getTitle());
            tvTime.setText(messageDetail.getCreateTime());
            tvContent.setText(messageDetail.getContent());
        }

    }

    public void goBack(View view){
        finish();
    }

    /**
     * 更改消息状态为已读
     */
    private void upDateStatu(){
        // The PUT builder carries a form body; the id becomes text by concatenation with an empty
        // string.
        OtherRequestBuilder otherRequestBuilder = new OtherRequestBuilder("PUT");
        RequestBody requestBody = new FormBody.Builder()
                .add("id",""+messageDetail.getId())
                .add("status","1")
                .build();
        otherRequestBuilder.requestBody(requestBody);
        Happ.netManager.AsynPut(this,API.messageStatu,otherRequestBuilder);
    }

    @Override
    public void onHttpSuccess(int requestId, String result, int id) {
        // The reply body is only logged: any reply routed here for this request id sends the
        // broadcast, whatever it contains.
        if(requestId == API.messageStatu.id){
            LogUtil.log("messageStatu","result="+result);
            Intent intent = new Intent();
            intent.setAction("message_status_change");
            broadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void onHttpFail(int requestId, int resultCode, String msgError) {

    }
}
