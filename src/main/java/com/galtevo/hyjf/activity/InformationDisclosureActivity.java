/*
 * Shows an information-disclosure screen with five tappable rows, each opening a viewer screen.
 * Four rows open PdfActivity and pass only a "title" extra. The provincial-approval row is the
 * only one that opens ZhimaWebviewActivity, and it passes both the url field and a title. onCreate
 * must set the layout and bind views before initView runs, because initView writes to the bound
 * header fields.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevo.hyjf.R;

/**
 * 信息披露
 */

public class InformationDisclosureActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_business_license)
    RelativeLayout rlBusinessLicense;
    @BindView(R.id.rl_business_registration)
    RelativeLayout rlBusinessRegistration;
    @BindView(R.id.rl_province_financial)
    RelativeLayout rlProvinceFinancial;
    @BindView(R.id.rl_city_financial)
    RelativeLayout rlCityFinancial;
    @BindView(R.id.rl_district_financial)
    RelativeLayout rlDistrictFinancial;
    /**
     * Fixed page address. Only the provincial-approval row passes it on.
     */
    private String url = "http://gdjr.gd.gov.cn/gdjr/zwgk/wgk/jggk/content/post_2872041.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_disclosure);
        // Must follow setContentView so the @BindView fields resolve against this layout. initView
        // reads them right after.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * ButterKnife.bind attaches this handler for exactly these five ids. Adding a row means adding
     * its id here and a matching case below, or the tap does nothing.
     */
    @OnClick({R.id.rl_business_license, R.id.rl_business_registration, R.id.rl_province_financial, R.id.rl_city_financial, R.id.rl_district_financial})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_business_license:
                // PdfActivity gets only a title extra, so the title string is the only thing that
                // differs between these four rows.
                intent = new Intent(mContext, PdfActivity.class);
                intent.putExtra("title", "营业执照");
                startActivity(intent);
                break;
            case R.id.rl_business_registration:
                intent = new Intent(mContext, PdfActivity.class);
                intent.putExtra("title", "工商登记");
                startActivity(intent);
                break;
            case R.id.rl_province_financial:
                // Unlike the PDF rows, the web view needs the url extra as well as the title.
                intent = new Intent(mContext, ZhimaWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "省金融办批文");
                startActivity(intent);
                break;
            case R.id.rl_city_financial:
                intent = new Intent(mContext, PdfActivity.class);
                intent.putExtra("title", "市金融办批文");
                startActivity(intent);
                break;
            case R.id.rl_district_financial:
                intent = new Intent(mContext, PdfActivity.class);
                intent.putExtra("title", "区金融办批文");
                startActivity(intent);
                break;
        }


    }

    /**
     * Shows the back area and sets the header text. It depends on the views already being bound.
     */
    private void initView() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("信息披露");
    }

    /**
     * Takes a View so it fits the click-handler signature. It just finishes this screen.
     */
    public void goBack(View v) {
        finish();
    }
}
