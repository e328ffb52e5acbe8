/*
 * Shows the signed-in user's phone number, real-name label and avatar from stored preferences, and
 * sends taps on the page's rows to other screens. The labels are redrawn on every onResume and
 * whenever a "photo_show" broadcast arrives, both through initView, which reads mContext set in
 * onViewCreated. Taps depend on Session's token: with none, any row opens LoginActivity. The
 * credit-authorization row sends an asynchronous request; its reply comes back through
 * onHttpSuccess, is parsed in getAuthStateSuccess and is handed to AuthManager to open the next
 * step. The service-phone row opens a confirm dialog that places a call once CALL_PHONE is
 * granted.
 */
package com.galtevo.hyjf.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.BankCardListActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MessageCenterActivity;
import com.galtevo.hyjf.activity.MyMonthBillActivity;
import com.galtevo.hyjf.activity.RepayActivity;
import com.galtevo.hyjf.activity.UserMsgActivity;
import com.galtevo.hyjf.activity.WelfareActivity;
import com.galtevo.hyjf.activity.ZhimaWebviewActivity;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.common.Session;
import com.galtevo.hyjf.entity.AuthStageInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogToRepay;
import com.galtevo.hyjf.ui.widget.CircleImageView;
import com.galtevo.hyjf.util.BitmapUtils;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：我的Fragment
 */
public class MineFragment extends BaseFragment implements HttpManager.HttpListener{

    /**
     * Request code sent with the CALL_PHONE permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 1000;
    /**
     * These views are filled by ButterKnife.bind in onCreateView and are unset before that call,
     * so code that touches them must run after it.
     */
    @BindView( R.id.rl_activity_zone)
    RelativeLayout rlActivity;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back_theme)
    RelativeLayout rlBack_theme;
    @BindView(R.id.rl_message_center)
    RelativeLayout rlMessageCenter;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_real)
    TextView tvReal;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_credit_auth)
    RelativeLayout rlCreditAuth;
    @BindView(R.id.rl_bank_center)
    RelativeLayout rlBankCenter;
    @BindView(R.id.rl_my_borrow)
    RelativeLayout rlMyBorrow;
    @BindView(R.id.rl_welfare)
    RelativeLayout rlWelfare;
    @BindView(R.id.rl_user_msg)
    RelativeLayout rlUserMsg;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    /**
     * Host activity, stored in onViewCreated; initView and the click handlers use it for
     * preferences and intents, and onResume comes after onViewCreated in the fragment lifecycle.
     */
    private Context mContext;

    private String mPageName = "MineFragment";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must come before the next line, because rlBack_theme is only set by this binding.
        ButterKnife.bind(this, view);
        rlBack_theme.setBackgroundColor(Color.WHITE);

        // Listens for the "photo_show" broadcast so the avatar and labels are redrawn when it
        // arrives. Registered here per created view, unregistered in onDestroyView.
        mReceiver = new MineReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("photo_show");
        broadcastManager.registerReceiver(mReceiver,mFilter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored values each time the page returns to the foreground, so values
        // changed while another screen was open appear here.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A non-empty stored "access_token" counts as signed in. When signed in, "user_mobile" is
     * formatted by ParseUtils.parsePhone, "is_realname" picks the label text, and "photo_base64"
     * gives the avatar, or the default icon when it is empty. When signed out, fixed 未登录 and 未实名
     * texts and the default icon are shown.
     */
    private void initView(){
        tvTitle.setText("我的");

        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
            String mobile = SpUtils.getString(mContext, "user_mobile");
            boolean isRealName = SpUtils.getBoolean(mContext, "is_realname");
            String phone = ParseUtils.parsePhone(mobile);
            // Both branches set the same phone text and white color; only the label text depends
            // on the flag.
            if (isRealName) {
                tvPhone.setText(phone);
                tvReal.setText("已实名");
                tvReal.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvPhone.setText(phone);
                tvReal.setText("未实名");
                tvReal.setTextColor(getResources().getColor(R.color.white));
            }
            if (TextUtils.isEmpty(SpUtils.getString(mContext, "photo_base64"))) {
                ivPhoto.setImageResource(R.drawable.icon_defuat_photo);
            } else {
                // The stored photo string is turned into a bitmap again on every call to initView.
                Bitmap bitmap = BitmapUtils.stringTobitmap(SpUtils.getString(mContext, "photo_base64"));
                ivPhoto.setImageBitmap(bitmap);
            }

        } else {
            tvPhone.setText("未登录");
            tvReal.setText("未实名");
            tvReal.setTextColor(getResources().getColor(R.color.white));
            ivPhoto.setImageResource(R.drawable.icon_defuat_photo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.rl_credit_auth,R.id.rl_my_borrow,R.id.rl_bank_center,R.id.rl_message_center,R.id.tv_service_phone,
            R.id.rl_welfare, R. id.rl_my_monthbill,R.id.rl_user_msg,R.id.rl_activity_zone})
    public void onViewClicked(View view) {
        // Login here is judged by Session.getToken(), while initView checks the stored
        // "access_token" preference. With no token, every listed row, the service phone included,
        // opens LoginActivity instead.
        if (TextUtils.isEmpty(Session.getToken())) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.rl_message_center://消息中心
                    startActivity(new Intent(mContext, MessageCenterActivity.class));
                    break;
                case R.id.rl_credit_auth://信用授权
                    // Opens no screen directly; the target is chosen later from the server reply
                    // in getAuthStateSuccess.
                    getAuthState();
                    break;
                case R.id.rl_my_borrow:  //我的借款
                    startActivity(new Intent(mContext, RepayActivity.class));
                    break;
                case R.id.rl_bank_center://银行卡中心
                    startActivity(new Intent(mContext, BankCardListActivity.class));
                    break;
                case R.id.rl_welfare:  //我的福利
                    startActivity(new Intent(mContext, WelfareActivity.class));
                    break;
                case R.id.tv_service_phone:  //客服电话
                    // The dialog text and the dialed number both come from the tvServicePhone
                    // label as currently shown. Because setCancelable(false) is set, the dialog
                    // closes only through its own buttons.
                    final CustomDialogToRepay dial = new CustomDialogToRepay(mContext, R.style.Dialog, "拨打电话：" + tvServicePhone.getText().toString());
                    dial.setCancelable(false);
                    dial.setOnDialogRePayClickListener(new CustomDialogToRepay.OnDialogRePayClickListener() {
                        @Override
                        public void OnRePayClick(View view) {
                            switch (view.getId()) {
                                case R.id.repay_confirm:  //打电话
                                    // ACTION_CALL needs the CALL_PHONE runtime permission. Without
                                    // it, the permission is requested and the dialog stays open.
                                    // The call is placed only when confirm is tapped with the
                                    // permission already granted.
                                    if ((ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{
                                                Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                                    } else {
                                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvServicePhone.getText().toString()));
                                        startActivity(callIntent);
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
                case R.id.rl_my_monthbill:  //我的月账单
                    startActivity(new Intent(mContext, MyMonthBillActivity.class));
                    break;
                case R.id.rl_user_msg:    //我的信息
                    startActivity(new Intent(mContext, UserMsgActivity.class));
                    break;
                case R.id.rl_activity_zone: //活动专区
                    Intent intent = new Intent(mContext,ZhimaWebviewActivity.class);
                    // Passes the page address and heading to the web view screen as the "url" and
                    // "title" extras.
                    intent.putExtra("url", API.activityCenter);
                    intent.putExtra("title","活动专区");
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    @Override
    public void onHttpSuccess(int requestId, String json, int id) {
        // Only the auth-stage request is handled; replies for any other request id are ignored.
        if (requestId == API.getAuthAccStage.id) {  //查询认证各阶段的状态
            getAuthStateSuccess(json);
        }
    }

    @Override
    public void onHttpFail(int requestId, int statuCode, String message) {

    }

    /**
    * @Description: 获取认证状态成功
    */
    private void getAuthStateSuccess(String json) {
        // The "result" field is read with getString and mapped by Gson onto AuthStageInfo, and its
        // flowCode picks the next screen in AuthManager.jumpNexStep. A missing field or malformed
        // JSON is only printed, so no screen opens.
        try {
            JSONObject jsonObject = new JSONObject(json);
            AuthStageInfo authStageInfo = new Gson().fromJson(jsonObject.getString("result"), AuthStageInfo.class);
            String flowCode = authStageInfo.getFlowCode();
            AuthManager.jumpNexStep(mContext, flowCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private MineReceiver mReceiver;
    private IntentFilter mFilter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
    * @Description: 获取认证状态(根据状态跳转相应的界面)
    */
    private void getAuthState() {
        // These static AuthManager flags are set before the request goes out, so they already hold
        // these values when the reply is handled.
        AuthManager.isFromHomePageToAuth = false;
        AuthManager.isFromMinePageToAuth = true;
        // Asynchronous: the result arrives later in onHttpSuccess, with requestId equal to
        // API.getAuthAccStage.id.
        Happ.netManager.AsynGet(this, API.getAuthAccStage, API.BASE_HOST + API.getAuthAccStage.allName);
    }

    private class MineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a redraw; it is also the single action added to the filter
            // in onCreateView.
            if ("photo_show".equals(intent.getAction())) {
                initView();
            }
        }
    }
}
