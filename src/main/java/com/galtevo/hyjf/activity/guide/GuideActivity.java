/*
 * Runs a three-page first-launch guide. A ViewPager shows the three fragments in list order. A
 * page listener slides a marker dot along a row of dots and, on the last page, swaps the skip
 * control for the start button. The spacing between dots is measured once, after the first layout
 * pass, and then scales the scroll offset into a margin. Either button records that the guide was
 * seen and opens MainActivity.
 */
package com.galtevo.hyjf.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.util.SpOtherUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Pages in display order. The adapter and the last-page check both read this list, so it must
     * be filled before the adapter is set.
     */
    private List<Fragment> fragments;
    private GuidePagerAdapter guideAdapter;
    private Button btnIn;
    private LinearLayout llDot;
    private View mDot;
    /**
     * Pixel gap between the first two dots. It stays 0 until the layout listener runs, so any
     * scroll before then leaves the marker at margin 0.
     */
    private int mDotDistance;
    private Button jumpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_guide);

        viewPager = findViewById(R.id.vp_guide);
        btnIn = findViewById(R.id.btn_start);
        jumpGuide = findViewById(R.id.jump_guide);
        llDot = findViewById(R.id.ll_dot_group);
        mDot = findViewById(R.id.view_red_dot);

        initData();
    }

    private void initData() {
        fragments = new ArrayList<>();
        FirstFragment first = new FirstFragment();
        fragments.add(first);
        SecondeFragment second = new SecondeFragment();
        fragments.add(second);
        ThirdFragment third = new ThirdFragment();
        fragments.add(third);

        guideAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(guideAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 计算两个点的移动距离 = 两点距离间距*（position+positionOffset）;
                int distance = (int) (mDotDistance * (position + positionOffset));
                Log.d("GuideActivity", "小红点移动的距离：" + distance);
                //两个点的左外边距赋值
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDot.getLayoutParams();
                // Example: with a 40px gap, position 1 and offset 0.5 give 40 × 1.5 = 60, which
                // puts the marker halfway between the second and third dots.
                params.leftMargin = distance;
                mDot.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last index shows the start button; every other page shows the skip
                // control instead.
                if (position == fragments.size() - 1) {
                    btnIn.setVisibility(View.VISIBLE);
                    jumpGuide.setVisibility(View.GONE);
                } else {
                    btnIn.setVisibility(View.GONE);
                    jumpGuide.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the measurement runs once per activity.
                // The row needs at least two child views, or getChildAt(1) returns null.
                llDot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取两个点之间的间距
                mDotDistance = llDot.getChildAt(1).getLeft() - llDot.getChildAt(0).getLeft();

            }
        });

        btnIn.setOnClickListener(this);
        jumpGuide.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
            case R.id.jump_guide:
                // Both buttons land here. Storing key_guide as true makes SplashActivity route
                // later launches straight to MainActivity.
                SpOtherUtils.putBoolean(this, "key_guide", true);

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // new_login is always set here, whereas SplashActivity sets it only when no
                // access_token is stored.
                intent.putExtra("new_login",true);
                startActivity(intent);
                // finish removes the guide, so pressing back from MainActivity does not return to
                // it.
                finish();
                break;

            default:
                break;
        }
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initData rather than creating new fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
