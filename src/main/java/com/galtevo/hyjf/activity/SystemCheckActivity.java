/*
 * Shows a read-only diagnostics screen with the stored user id, the current time, the phone model,
 * the OS version, the screen size, a device identifier, the app version, the network type and the
 * IP address. onCreate inflates the layout and binds the views through ButterKnife, then init
 * reads each value once from the utility helpers and writes it into its TextView. Nothing is
 * refreshed afterwards, so the time and network state are those at the moment the screen was
 * created.
 */
package com.galtevo.hyjf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.DisplayUtils;
import com.galtevo.hyjf.util.NetUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.SystemUtils;
import com.galtevo.hyjf.util.TimeUtils;

/**
 * 系统检测
 */

public class SystemCheckActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_register_id)
    TextView tvRegisterId;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_phone_type)
    TextView tvPhoneType;
    @BindView(R.id.tv_system_version)
    TextView tvSystemVersion;
    @BindView(R.id.tv_screen_resolution)
    TextView tvScreenResolution;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_network_state)
    TextView tvNetworkState;
    @BindView(R.id.tv_ip_address)
    TextView tvIpAddress;

    /**
     * Holds -1 when SpUtils has no stored "user_id"; init shows that sentinel as "--" rather than
     * the number.
     */
    private long registerId;//注册ID
    private String nowTime;//当前时间
    private String phoneModel;//手机型号
    private String phoneVersion;//系统版本
    /**
     * Raw display width and height, kept only to build screenResolution.
     */
    private int mWidth, mHeight;
    private String screenResolution;//屏幕分辨率
    private String mDeviceId;//设备标识码
    private String appVersion;//App版本
    private String netState;//网络状态
    private String ipAddress;//IP地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_check);
        // Binding must come before init, because init writes into the bound TextViews, which are
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("系统检测");
        llBack.setVisibility(View.VISIBLE);
        //初始化数据
        registerId = SpUtils.getLong(mContext, "user_id", -1);
        nowTime = TimeUtils.getNowTime();
        phoneModel = SystemUtils.getSystemModel();
        phoneVersion = SystemUtils.getSystemVersion();
        mWidth = DisplayUtils.getDisplayWidth(mContext);
        mHeight = DisplayUtils.getDisplayHeight(mContext);
        // For example, a width of 1080 and a height of 1920 give "1080×1920". This string is never
        // empty, so it is the only field shown without a "--" fallback.
        screenResolution = mWidth + "×" + mHeight;
        mDeviceId = Happ.getInstance().mechineInfo.getDeviceId();
        appVersion = SystemUtils.getVersionName(mContext);
        // getAPNType returns the connection type, and switchWifi turns it into the text that is
        // displayed.
        netState = SystemUtils.switchWifi(SystemUtils.getAPNType(mContext));
        ipAddress = NetUtil.getIPAddress(mContext);

        //设置数据
        tvRegisterId.setText(registerId == -1 ? "--" : registerId + "");
        // TextUtils.isEmpty treats null as empty, so a helper that returns either null or "" shows
        // "--".
        tvNowTime.setText(TextUtils.isEmpty(nowTime) ? "--" : nowTime);
        tvPhoneType.setText(TextUtils.isEmpty(phoneModel) ? "--" : phoneModel);
        tvSystemVersion.setText(TextUtils.isEmpty(phoneVersion) ? "--" : phoneVersion);
        tvScreenResolution.setText(screenResolution);
        tvDeviceId.setText(TextUtils.isEmpty(mDeviceId) ? "--" : mDeviceId);
        tvAppVersion.setText(TextUtils.isEmpty(appVersion) ? "--" : appVersion);
        tvNetworkState.setText(TextUtils.isEmpty(netState) ? "--" : netState);
        tvIpAddress.setText(TextUtils.isEmpty(ipAddress) ? "--" : ipAddress);
    }

    /**
     * Takes a View so that it can serve as a click handler; it closes the screen.
     */
    public void goBack(View view) {
        finish();
    }
}
