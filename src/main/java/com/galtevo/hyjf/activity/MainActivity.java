/*
 * Hosts four tab fragments behind a bottom RadioGroup and switches between them by tag; on
 * creation it also gathers device details, asks for one location fix and checks for an app update.
 * Requests go out through Happ.netManager with this activity as listener, and onHttpSuccess routes
 * each reply by its API id to a parser that writes to preferences or to Happ's shared mechineInfo.
 * A location fix leads to a geocoding request, and its reply supplies the address that
 * updateMechineInfo sends when a login_success broadcast arrives. Once "agree_app" is set, a
 * screenshot taken in the foreground shows a fading overlay that opens feedback with that
 * screenshot's path.
 */
package com.galtevo.hyjf.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AppManager;
import com.galtevo.hyjf.entity.AuthInfo;
import com.galtevo.hyjf.entity.MechineInfo;
import com.galtevo.hyjf.entity.UpdateDate;
import com.galtevo.hyjf.fragment.HelpFragment;
import com.galtevo.hyjf.fragment.HomeFragmentNew;
import com.galtevo.hyjf.fragment.MineFragment;
import com.galtevo.hyjf.fragment.MoreFragment;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.UIHelper;
import com.galtevo.hyjf.ui.dialog.CustomDialogToUpdate;
import com.galtevo.hyjf.util.AESEncrypt;
import com.galtevo.hyjf.util.DisplayUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.LogUtil;
import com.galtevo.hyjf.util.NetUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.ScreenshotContentObserver;
import com.galtevo.hyjf.util.SpOtherUtils;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.SystemUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements HttpManager.HttpListener {

    /**
     * Bottom tab bar; its checked button picks the fragment shown, and MainReceiver checks rb_home
     * to return to the first tab.
     */
    private RadioGroup group;

    private FragmentManager fragmentManager;
    /**
     * Fragment tags indexed by tab position 0..3; showFragment and instantFragment both use this
     * index, so the order here must match the switch in instantFragment.
     */
    private ArrayList<String> fragmentTags;

    private static final String CURR_INDEX = "currIndex";
    /**
     * Static, so it is shared by every instance of this activity; initData resets it to 0 unless a
     * saved state holds a value under CURR_INDEX.
     */
    private static int currIndex;

    private String newVersion, currentVersion, description, blackBox;
    private int forceUpdate;
    public LinearLayout llFooter;

    private List<AuthInfo> authInfos = new ArrayList<>();
    private String mPageName = "MainActivity";

    private MainReceiver mReceiver;
    private IntentFilter mFilter;
    private String tag;
    private LocationManager locationManager;
    private String locationProvider;
    private LocationListener locationListener;
    private String mLatitude;
    private String mLongitude;
    /**
     * Built on each location fix; getBankListSuccess later adds the geocoded address to it and
     * stores it in mechineInfo.
     */
    private MechineInfo.location loc;
    private String mDeviceId;
    /**
     * Path of the most recent screenshot; the overlay's click handler reads it at tap time, so a
     * later screenshot replaces the path sent to feedback.
     */
    private String filepath;
    private boolean updateFlag;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private ImageView myFV;
    /**
     * Time of the last back press that showed the exit toast; static, so it keeps its value across
     * activity instances.
     */
    private static long lastClickTime;
    /**
     * Passed as the "type" extra when the overlay opens FeedBackActivity.
     */
    public static final int OUT_IN = 2017;

    @BindView(R.id.ll_main_fit)
    LinearLayout llFit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife must bind after setContentView so that llFit resolves against the inflated
        // layout.
        ButterKnife.bind(this);
        currentVersion = SystemUtils.getVersionName(mContext);

        fragmentManager = getSupportFragmentManager();
        llFooter = findViewById(R.id.ll_footer);
        LogUtil.log("blackBox", blackBox);
        // Order matters: initData restores currIndex and hides the saved fragment before initView
        // registers the receiver and shows the tab at that index.
        initData(savedInstanceState);
        initView();
        saveDevice();
        getPosition();
        checkUpdate();//检查更新
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screenshot observer is started only after the user has agreed, as recorded by the
        // "agree_app" flag in SpOtherUtils.
        if (SpOtherUtils.getBoolean(this, "agree_app", false)) {
            ScreenshotContentObserver.startObserve(this).setOnReportListener(new ScreenshotContentObserver.OnReportListener() {
                @Override
                public void doReport(String filepath) {
                    // Kept in the field so that the overlay's click handler can pass it to
                    // FeedBackActivity.
                    MainActivity.this.filepath = filepath;
                    Log.d("MainActivity", "MainActivity");
                    // The overlay is shown only while the app is in the foreground, and is built
                    // on the UI thread through runOnUiThread because WindowManager views have to
                    // be added from there.
                    if (!SystemUtils.isAppIsInBackground(mContext)) {
                        Log.d("isBackground", "false");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFloat();
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 检查是否有更新版本
     */
    private void checkUpdate() {
        // The current version name is appended to the path; the reply reaches
        // getUpdateVersionSuccess through onHttpSuccess.
        Happ.netManager.AsynGet(this, API.updateVersion, API.BASE_HOST + API.updateVersion.allName + "/android/" + currentVersion);
    }

    private void saveDevice() {
        // Fills Happ's shared mechineInfo with device id, IP, version name, model and OS level,
        // which updateMechineInfo later reads; it runs again after permission and all-files-access
        // results.
        mDeviceId = "";

        SpOtherUtils.putString(mContext, "device_id", mDeviceId);
        Happ.getInstance().mechineInfo.setDeviceId(mDeviceId);
        String mNetIP = NetUtil.getIPAddress(this);
        Happ.getInstance().mechineInfo.setIp(mNetIP);
        String mVersion = SystemUtils.getVersionName(this);
        Happ.getInstance().mechineInfo.setVersion(mVersion);
        Happ.getInstance().mechineInfo.setPhoneModel(Build.MODEL);
        // Gives a string such as "android 30", with the API level read from Build.VERSION.SDK.
        Happ.getInstance().mechineInfo.setOsVersion("android " + Build.VERSION.SDK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and only the first result is checked, so with several
        // permissions the others do not affect the outcome.
        if (requestCode == 100) {//请求权限的返回
            if (grantResults.length > 0) {
                // On grant the device details are collected again; on denial a long toast warns
                // that the app may not work properly.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意授权
                    saveDevice();
                } else {//用户拒绝授权
                    Toast.makeText(this, "未同意獲取權限可能會導致應用無法正常使用", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Picks a provider and asks for one fix; when neither GPS nor network is enabled it returns
     * before creating a listener, which onDestroy relies on when it checks locationListener for
     * null.
     */
    private void getPosition() {
        // 获取位置管理服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 查找到服务信息
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over network: with both enabled, GPS_PROVIDER is chosen.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        // Only onLocationChanged does any work; the status and provider callbacks are left empty.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    mLatitude = String.valueOf(location.getLatitude());
                    mLongitude = String.valueOf(location.getLongitude());
                    // A new location object is built for each fix; it enters mechineInfo only once
                    // the geocoding reply arrives in getBankListSuccess.
                    loc = new MechineInfo.location();
                    if (mLatitude != null && mLongitude != null) {
                        loc.setLatitude(mLatitude);
                        loc.setLongitude(mLongitude);
                        // The reverse-geocoding request is sent under the API.bankList id, so its
                        // JSON reply is routed to getBankListSuccess.
                        Happ.netManager.AsynGet(MainActivity.this, API.bankList, "http://maps.google.cn/maps/api/geocode/json?latlng=" + mLatitude + "," + mLongitude + "&sensor=true&language=zh-CN");
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        // One fix is asked for, when the location permission has been granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A null looper makes the callback run on this thread's looper, here the main thread.
            locationManager.requestSingleUpdate(locationProvider, locationListener, null);
        }
    }

    @SuppressWarnings({"deprecation", "unused"})
    private void showFloat() {
        // Each call adds a new overlay view, so two screenshots in quick succession give two
        // overlays, and each one removes only itself.
        createFloatView();
        // This overlay's own view, for its animation's end: a newer screenshot replaces myFV.
        final ImageView view = myFV;
        // 淡入、停留、淡出
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(myFV, "alpha", 0f, 1f);
        // A 1 to 1 alpha animation adds no visible change; it only holds the overlay fully shown
        // for its duration.
        ObjectAnimator stay = ObjectAnimator.ofFloat(myFV, "alpha", 1f, 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(myFV, "alpha", 1f, 0f);
        fadeIn.setDuration(1000);
        stay.setDuration(5000);
        fadeOut.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        // The sequence runs fade-in, hold, fade-out: 1000 + 5000 + 1000 ms, so the overlay lasts
        // about 7 seconds before it is removed.
        animatorSet.play(stay).after(fadeIn).before(fadeOut);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the captured view rather than myFV, so that a newer overlay created
                // meanwhile stays on screen.
                reMoveFloatView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();

    }

    private void reMoveFloatView(View view) {
        // removeView throws if the view was never added, for example when createFloatView skipped
        // addView because the activity was destroyed; the catch absorbs that.
        try {
            wm.removeView(view);
        } catch (Exception e) {
            // 悬浮窗可能已被移除
        }
    }

    @SuppressWarnings("deprecation")
    private void createFloatView() {
        // Built on the application context so that the window view does not hold this activity.
        myFV = new ImageView(getApplicationContext());
        // Starts transparent so that the fade-in in showFloat begins from nothing.
        myFV.setAlpha(0);
        myFV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a stored access token the tap opens login, and the overlay stays
                // tappable.
                String token = SpUtils.getString(MainActivity.this, "access_token");
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, FeedBackActivity.class);
                    intent.putExtra("type", OUT_IN);
                    intent.putExtra("path", filepath);
                    // Blocks a second tap from starting FeedBackActivity again; each screenshot
                    // creates a new ImageView, so this affects only the tapped overlay.
                    v.setClickable(false);
                    startActivity(intent);
                }
            }
        });
        myFV.setImageResource(R.drawable.i_want_feedback);// 显示的图片
        wm = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The LayoutParams object comes from Happ and is reused, so each call overwrites the same
        // instance before adding the view.
        wmParams = ((Happ) getApplication()).getMywmParams();// 设置LayoutParams(全局变量）相关参数
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The offsets are measured from the right edge and vertical centre set by gravity.
        wmParams.x = -1000; // 设置x、y初始值，相对于gravity
        wmParams.y = 200;
        // 设置悬浮窗口长宽数据
        wmParams.width = DisplayUtils.dip2px(getApplicationContext(), 100);
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // addView on a destroyed activity is skipped; the window manager itself comes from the
        // application context.
        if (!isDestroyed()) {
            wm.addView(myFV, wmParams);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index so that initData can restore and hide that fragment after
        // recreation.
        outState.putInt(CURR_INDEX, currIndex);
    }

    private void initData(Bundle savedInstanceState) {
        // The tags name the four positions 0..3, and fragments are stored under them whatever
        // class instantFragment creates; for example position 1 holds a HelpFragment under the tag
        // "ImFragment".
        fragmentTags = new ArrayList<>(Arrays.asList("HomeFragmentNew", "ImFragment",
                "InterestFragment", "MemberFragment"));
        currIndex = 0;
        if (savedInstanceState != null) {
            currIndex = savedInstanceState.getInt(CURR_INDEX);
            // After recreation the fragment manager has restored fragments; the one at the saved
            // index is hidden here, and showFragment then shows it again under its tag.
            hideSavedFragment();
        }
    }

    private void hideSavedFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags
                .get(currIndex));
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Registers the login broadcasts, sets IsInBackground from the launching intent and wires the
     * tab bar, then shows the fragment at currIndex.
     */
    private void initView() {
        mReceiver = new MainReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("login_success");
        mFilter.addAction("out_login");
        mFilter.addAction("error_to_login");
        // broadcastManager is inherited; onDestroy unregisters the same receiver.
        broadcastManager.registerReceiver(mReceiver, mFilter);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // IsInBackground is false only when the launching intent carries new_login true; a
            // missing extra counts as false, so IsInBackground becomes true.
            IsInBackground = !intent.getBooleanExtra("new_login", false);
        } else {
            IsInBackground = true;
        }
        group = findViewById(R.id.rg_mainGroup);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to tab positions: home 0, help 1, mine 2, more 3; an unknown id
                // leaves currIndex unchanged and that fragment is shown again.
                switch (checkedId) {
                    case R.id.rb_help:
                        currIndex = 1;
                        break;
                    case R.id.rb_home:
                        currIndex = 0;
                        break;
                    case R.id.rb_mine:
                        currIndex = 2;
                        break;
                    case R.id.rb_more:
                        currIndex = 3;
                        break;
                    default:
                        break;
                }

                showFragment(currIndex);
            }
        });
        showFragment(currIndex);
    }


    private void showFragment(int position) {
        // One transaction hides every added tab fragment, then either shows the target or adds it
        // under its tag.
        FragmentTransaction trans = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags
                .get(position));
        // A fragment is created only the first time its tag is missing; later calls reuse the same
        // instance, so each tab keeps its state.
        if (fragment == null) {
            fragment = instantFragment(position);
        }
        // Hiding every added fragment, the target included, is harmless because a later show in
        // the same transaction makes the target visible again.
        for (int i = 0; i < fragmentTags.size(); i++) {
            Fragment hideFragment = fragmentManager.findFragmentByTag(fragmentTags
                    .get(i));
            if (hideFragment != null && hideFragment.isAdded())
                trans.hide(hideFragment);
        }

        if (fragment.isAdded()) {
            trans.show(fragment);
        } else {
            // The tag must be given here, or later findFragmentByTag lookups would miss this
            // fragment and a duplicate would be created.
            trans.add(R.id.fragment_container, fragment, fragmentTags
                    .get(position));
        }
        // Allowing state loss lets a switch, for example one triggered by a broadcast, commit
        // after the state has been saved without throwing.
        trans.commitAllowingStateLoss();
        // Runs the transaction at once so that an immediate next call finds the added fragment by
        // its tag.
        fragmentManager.executePendingTransactions();
    }

    private Fragment instantFragment(int position) {
        // Positions 0..3 match the tab mapping in initView; any other position leaves the result
        // null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragmentNew();
                break;
            case 1:
                fragment = new HelpFragment();
                break;
            case 2:
                fragment = new MineFragment();
                break;
            case 3:
                fragment = new MoreFragment();
                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 头像获取
     */
    private void getPhoto() {
        // The reply reaches getHeadImgSuccess through onHttpSuccess.
        Happ.netManager.AsynGet(this, API.getPhoto, API.BASE_HOST + API.getPhoto.allName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mReceiver);
        // The listener exists only when getPosition found a provider, so no updates are removed
        // otherwise.
        if (locationListener != null) locationManager.removeUpdates(locationListener);
    }

    /**
     * 机器信息收集
     */
    private void updateMechineInfo(String action) {

        try {
            String aesKey = "YOUR_AES_KEY_16B";
            // The stored mobile number is encrypted with AES before it is added to the payload.
            String phone = SpUtils.getString(this, "user_mobile");
            String encryptedPhone = AESEncrypt.encrypt(phone, aesKey);

            // Location is null until a geocoding reply has been processed; each location field
            // then falls back to an empty string.
            MechineInfo.location location = Happ.getInstance().mechineInfo.getLocation();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", Happ.getInstance().mechineInfo.getDeviceId());// 	string 机器 ID
            jsonObject.put("phone", encryptedPhone);// 	string 当前的手机号（登入时填）
            jsonObject.put("ip", Happ.getInstance().mechineInfo.getIp());// 	string 上传日志时的 ip
            jsonObject.put("version", Happ.getInstance().mechineInfo.getVersion());// 	string 当前生效的 APP 版本
            jsonObject.put("market", "hyjf");// 	string 渠道号
            jsonObject.put("phoneModel", Happ.getInstance().mechineInfo.getPhoneModel());// 	string 手机型号
            jsonObject.put("osVersion", Happ.getInstance().mechineInfo.getOsVersion());// 	string 手机系统
            jsonObject.put("behavior", action);// 	string 行为
            jsonObject.put("fingerprint", blackBox);// 	string blackBox

            JSONObject address = new JSONObject();
            // Province, city, area and street are always sent empty; only the detail address and
            // coordinates carry values.
            address.put("province", "");// 	string 省
            address.put("city", "");// 	string 市
            address.put("area", "");// 	string 区
            address.put("street", "");// 	string 街道门牌号
            address.put("detailAddress", location == null ? "" : location.getDetailAddress());// string 详细地址
            address.put("longitude", location == null ? "" : location.getLongitude());// string 经度
            address.put("latitude", location == null ? "" : location.getLatitude());// 	string 纬度
            // The address object is added as a JSON string, so the payload holds it as an escaped
            // string rather than as a nested object.
            jsonObject.put("location", address.toString());

            PostFormBuilder params = new PostFormBuilder();
            String data = jsonObject.toString();
            LogUtil.log("jsonObject", "s=" + data);
            // The whole payload goes as one form parameter named "data"; onHttpSuccess ignores the
            // pushInfo reply.
            params.addParams("data", data);
            Happ.netManager.AsynPost(this, API.pushInfo, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHttpSuccess(int id, String result, int pos) {

        // Dispatches by request id; ids that match none of these branches, including pushInfo, are
        // ignored.
        if (id == API.Auth.id) {
            getAuthSucess(result);//认证信息获取
        } else if (id == API.updateVersion.id) {
            getUpdateVersionSuccess(result);//获取更新
        } else if (id == API.pushInfo.id) {

        } else if (id == API.bankList.id) {
            getBankListSuccess(result);
        } else if (id == API.getPhoto.id) {
            getHeadImgSuccess(result);
        }
    }

    /**
     * 认证信息获取
     */
    private void getAuthSucess(String result) {
        try {
            // The reply must be a JSON array; it is parsed once into JSONArray and then turned
            // back into text for Gson.
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<AuthInfo>>() {
            }.getType();
            authInfos = gson.fromJson(jsonArray.toString(), type);
            // Each entry's type 1..9 selects one preference flag, stored true only when status
            // equals 1; other types are skipped, and with duplicate types the last entry wins. For
            // example {type: 3, status: 0} stores is_bank_real as false.
            if (authInfos != null && authInfos.size() != 0) {
                for (AuthInfo auth : authInfos) {
                    if (1 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_realname", status == 1);
                    }
                    if (2 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_face_check", status == 1);
                    }
                    if (3 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_bank_real", status == 1);
                    }
                    if (4 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_contact_real", status == 1);
                    }
                    if (5 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_set_trade_pwd", status == 1);
                    }
                    if (6 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_gjj_ok", status == 1);
                    }
                    if (7 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_zxbg_ok", status == 1);
                    }
                    if (8 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_zmxy_ok", status == 1);
                    }
                    if (9 == auth.getType()) {
                        int status = auth.getStatus();
                        SpUtils.putBoolean(mContext, "is_xyk_ok", status == 1);
                    }
                }
            }
            // Runs after the flags are written, also for an empty list, but not when the reply is
            // not a JSON array.
            super.AuthOver();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取更新
     */
    private void getUpdateVersionSuccess(String result) {
        try {
            LogUtil.log("updateVersion", "result=" + result);
            JSONObject jsonObject = new JSONObject(result);
            Gson gson = new Gson();
            // The JSON is checked by JSONObject, then mapped by Gson onto UpdateDate for version,
            // force flag and description.
            UpdateDate updateDate = gson.fromJson(jsonObject.toString(), UpdateDate.class);
            newVersion = updateDate.getVersion();
            forceUpdate = updateDate.getForceUpdate();
            description = updateDate.getDescription();

            toCheck(newVersion, description, forceUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toCheck(String newVersion, String description, int forceUpdate) {
        try {
            // A positive result from ParseUtils.compareVersion, comparing server version with
            // installed version, marks an update and takes the dialog path; anything else clears
            // updateFlag.
            int versionSum = ParseUtils.compareVersion(newVersion, currentVersion);
            if (versionSum > 0) {
                updateFlag = true;
                // The base activity is told whether an update exists before the dialog is built.
                super.AppUpdate(true);
                final CustomDialogToUpdate customDialogToUpdate = new CustomDialogToUpdate(this, R.style.MyDialog,
                        newVersion, description, forceUpdate);
                // The dialog cannot be dismissed with back or outside touches.
                customDialogToUpdate.setCancelable(false);
                customDialogToUpdate.setOnCheckVersionClick(new CustomDialogToUpdate.OnCheckVersionClick() {
                    @Override
                    public void CheckVersionClick() {
                        // The download link is read from the update_url preference at click time;
                        // when it is empty a network-error toast is shown instead.
                        String updateUrl = SpUtils.getString(mContext, "update_url");
                        if (TextUtils.isEmpty(updateUrl)) {
                            ToastUtils.showToast(mContext, "网络错误");
                        } else {
                            Uri uri = Uri.parse(updateUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                // A forced update (forceUpdate 1) always shows the dialog; otherwise
                // ParseUtils.checkTimes decides, so an available update may get no dialog on this
                // launch.
                if (ParseUtils.checkTimes(mContext) || forceUpdate == 1) {
                    customDialogToUpdate.show();
                }
            } else {
                updateFlag = false;
                super.AppUpdate(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBankListSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only the first entry of the "results" array is used; its formatted_address becomes
            // the detail address.
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            JSONObject firstResult = (JSONObject) jsonArray.get(0);
            String address = firstResult.getString("formatted_address");
            loc.setDetailAddress(address);
            // The location is stored in mechineInfo only here, so updateMechineInfo sends
            // coordinates only after a geocoding reply has arrived.
            Happ.getInstance().mechineInfo.setLocation(loc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getHeadImgSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String image = jsonObject.getString("image");
            // The literal text "null" and an empty value are both stored as an empty string.
            if ("null".equals(image) || TextUtils.isEmpty(image)) {
                image = "";
            }
            SpUtils.putString(mContext, "photo_base64", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFail(int id, int errorCode, String msg) {

    }

    /**
     * 接收广播 实现动态切换界面
     */
    private class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login starts four steps: send the device payload tagged with the login extra,
            // fetch the photo, show loading while requesting auth, and return to the home tab.
            if ("login_success".equals(action)) {
                tag = intent.getStringExtra("tag_login");
                updateMechineInfo(tag);
                getPhoto();
                LoadingUtil.getInstance().showLoading(mContext);
                Happ.netManager.AsynGet(MainActivity.this, API.Auth, API.BASE_HOST + API.Auth.allName);
                showFragment(0);
                // Checking rb_home fires the tab listener when the selection changes, which sets
                // currIndex to 0 and runs showFragment(0) again; that call only shows the already
                // added home fragment.
                group.check(R.id.rb_home);
            } else if ("out_login".equals(action)) {
                showFragment(0);
                group.check(R.id.rb_home);
            } else if ("error_to_login".equals(action)) {
                UIHelper.showLogin(mContext);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {// 需要异常捕获
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long currentTime = System.currentTimeMillis();
                // Exits on a second back press within 2000 ms: a press at 10000 ms stores it and
                // shows the toast; one at 11500 ms is 1500 ms later, so the app exits.
                if ((currentTime - lastClickTime) < 2000) {
                    AppManager.getInstance().AppExit(mContext);
                } else {
                    lastClickTime = currentTime;
                    ToastUtils.showToast(this, "再按一次退出应用");
                }
                // Back is consumed either way, so the default back handling never runs for this
                // key.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result that carries data is handled only when it comes from the home
        // fragment's scan request, which is forwarded to the fragment at tag index 0.
        if ((resultCode == RESULT_OK) && (data != null)) {
            if (requestCode == HomeFragmentNew.REQUEST_CODE_SCAN) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags
                        .get(0));
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 2591)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    saveDevice();
                }
            }
        }

    }

}
