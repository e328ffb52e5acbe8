/*
 * Shows welfare coupons on two swipeable pages that stay in step with a pair of radio buttons. The
 * first page is built from a coupon list passed in the starting intent, and the second is a
 * fragment made without arguments. Swiping checks the matching button, checking a button moves the
 * pager, and the indicator follows the scroll offsets. A config list fetched at start supplies the
 * explanation text for the question icon's dialog. The first page's fragment calls back through
 * process or disProcess, which return a position and a type marker to the caller and close the
 * activity.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.Config;
import com.galtevo.hyjf.entity.WelfareInfo;
import com.galtevo.hyjf.fragment.WelfareNouseFragment;
import com.galtevo.hyjf.fragment.WelfareUsefulFragment;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.dialog.CustomDialogQuotaDescription;
import com.galtevo.hyjf.ui.widget.ViewPagerIndicator;
import com.galtevo.hyjf.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WelfareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, WelfareUsefulFragment.FragmentInteraction, View.OnClickListener, HttpManager.HttpListener {

    private String mPageName = "WelfareActivity";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_img_question)
    ImageView ivQuestion;

    @BindView(R.id.rb_useful)
    RadioButton rbUseful;
    @BindView(R.id.rb_no_use)
    RadioButton rbNoUse;

    @BindView(R.id.vpi_myWelfare)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.vp_myWelfare)
    ViewPager mViewPager;

    private List<Fragment> fragments;
    private MyWelfareAdapter mAdapter;
    private Fragment mFragment;
    private List<WelfareInfo> canbeUse=new ArrayList<WelfareInfo>();
    private List<Config> configs=new ArrayList<Config>();
    private String welfareExplain="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        // The list must be read before initData, which passes it to the first page's fragment.
        canbeUse= (List<WelfareInfo>) getIntent().getSerializableExtra("welfare_canbe_use");
        ButterKnife.bind(this);
        initView();
        initData();
        getWelfareExplain();
        // initData must run before this line because it creates mAdapter. The offscreen limit
        // equals the page count, 2, so both fragments stay alive while switching.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        mViewPager.addOnPageChangeListener(this);
        mIndicator.setOnCheckedChangeListener(this);
        ivQuestion.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * The reply arrives in onHttpSuccess under the welfareExplain action id; a failed request is
     * ignored.
     */
    private void getWelfareExplain() {
        Happ.netManager.AsynGet(this, API.welfareExplain, API.BASE_HOST + API.welfareExplain.allName);
    }
    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("福利券");
        ivQuestion.setVisibility(View.VISIBLE);
    }

    private void initData() {
        fragments = new ArrayList<>();

        mFragment = WelfareUsefulFragment.newInstance(canbeUse);
        fragments.add(mFragment);
        fragments.add(new WelfareNouseFragment());
        mAdapter = new MyWelfareAdapter(getSupportFragmentManager());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the fractional offset so the indicator moves between the two tabs during a drag,
        // not only after the page settles.
        mIndicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, matching the two fragments added in initData.
        switch (position) {
            case 0:
                rbUseful.setChecked(true);
                break;
            case 1:
                rbNoUse.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button's id to its page index; any other id leaves the pager where it
        // is.
        switch (checkedId) {
            case R.id.rb_useful:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_no_use:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void process(int defaultPos) {
        Intent intent = new Intent();
        intent.putExtra("type_result", "welfare");
        intent.putExtra("default_pos", defaultPos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void disProcess(int defaultPos) {
        Intent intent = new Intent();
        intent.putExtra("default_pos", defaultPos);
        intent.putExtra("type_result","noWelfare");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Pages come straight from the fragments list, so page order is the list order from initData:
     * index 0 is the fragment built from canbeUse.
     */
    private class MyWelfareAdapter extends FragmentPagerAdapter {

        public MyWelfareAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_img_question:
                // The dialog shows whatever welfareExplain holds at the time of the tap; before
                // the config reply arrives, that is still its initial value.
                CustomDialogQuotaDescription customDialogQuotaDescription = new CustomDialogQuotaDescription(mContext, R.style.Dialog,welfareExplain,"福利券说明");
                customDialogQuotaDescription.setCancelable(false);
                customDialogQuotaDescription.show();
                break;
        }

    }
    @Override
    public void onHttpSuccess(int action, String result, int id) {
        if (action == API.welfareExplain.id) {
            LogUtil.log("welfareExplain", "result=" + result);
            try {
                LogUtil.log("mainConfig", "result=" + result);
                // The reply is parsed as a JSON array, and that array's string form is then read
                // by Gson into Config objects; text that is not a JSON array throws JSONException,
                // which is only printed.
                JSONArray jsonArr = new JSONArray(result);
                configs = new Gson().fromJson(jsonArr.toString(), new TypeToken<ArrayList<Config>>() {
                }.getType());
                for (Config c : configs) {
                    // Takes the value of the first entry whose key matches and stops; if no entry
                    // matches, welfareExplain keeps its previous value.
                    if ("福利券说明".equals(c.getItemKey())) {
                        welfareExplain = c.getItemValue();
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpFail(int action, int statusCode, String msg) {

    }
}
