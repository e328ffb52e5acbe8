/*
 * Shows two loan-list pages in a ViewPager and keeps them in step with a two-button radio
 * indicator. Swiping moves the indicator and checks the matching button, and checking a button
 * moves the pager, so each listener drives the other. The fragment array supplies both the page
 * count and the page content.
 */
package com.galtevo.hyjf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.fragment.AllToRepayFragment;
import com.galtevo.hyjf.fragment.ReadyToRepayFragment;
import com.galtevo.hyjf.ui.widget.ViewPagerIndicator;

/**
 * 我的借款：待还款 / 全部借款 两页
 */
public class RepayActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_ready_to_repay)
    RadioButton rbReadyToRepay;
    @BindView(R.id.rb_all_to_repay)
    RadioButton rbAllToRepay;
    @BindView(R.id.vpi_myloan)
    ViewPagerIndicator indicator;
    @BindView(R.id.vp_myloan)
    ViewPager viewPager;

    /**
     * Both fragments are created once with the activity, and the adapter hands back these same
     * instances. Index 0 is the ready-to-repay page and index 1 is the all-loans page, which
     * matches the radio mapping below.
     */
    private final Fragment[] fragments = {new ReadyToRepayFragment(), new AllToRepayFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay);
        ButterKnife.bind(this);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的借款");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // The limit equals the page count (2), so neither page is torn down when off screen and
        // switching tabs does not rebuild its views.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.addOnPageChangeListener(this);
        indicator.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The fractional offset lets the indicator follow the finger. For example, position 0 with
        // offset 0.5 is halfway to page 1.
        indicator.scroll(position, positionOffset);
    }

    /**
     * Any page other than 0 checks the all-loans button. Checking it fires onCheckedChanged, which
     * then asks for the page already shown.
     */
    @Override
    public void onPageSelected(int position) {
        (position == 0 ? rbReadyToRepay : rbAllToRepay).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every id other than the ready-to-repay button maps to page 1, so this mapping only
        // covers two pages.
        viewPager.setCurrentItem(checkedId == R.id.rb_ready_to_repay ? 0 : 1);
    }

    /**
     * Ends the activity. The view argument is not read.
     */
    public void goBack(View view) {
        finish();
    }
}
