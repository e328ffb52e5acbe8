/*
 * Shows the 更多 page: a title, the installed version name, and rows that each open another screen
 * or action when tapped. Views are bound in onCreateView, and the binding is kept in unbinder so
 * onDestroyView can release it. The labels are set once in onViewCreated, after mContext is
 * stored. Only the security-settings row checks login, by reading the stored "access_token"
 * preference.
 */
package com.galtevo.hyjf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.AgreementActivity;
import com.galtevo.hyjf.activity.InformationDisclosureActivity;
import com.galtevo.hyjf.activity.IntruducePlatformActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.SecuritySettingActivity;
import com.galtevo.hyjf.activity.SystemCheckActivity;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.SystemUtils;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_about_me)
    RelativeLayout rlAboutMe;
    @BindView(R.id.tv_weixin_public)
    TextView tvWeixinPublic;
    @BindView(R.id.rl_weixing_public)
    RelativeLayout rlWeixingPublic;
    @BindView(R.id.rl_version_name)
    RelativeLayout rlVersionName;
    @BindView(R.id.rl_to_evaluate)
    RelativeLayout rlToEvaluate;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.rl_security_setting)
    RelativeLayout mSetting;
    @BindView(R.id.rl_system_check)
    RelativeLayout mSystem;


    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroyView clears the bound view
     * references when the view goes away.
     */
    Unbinder unbinder;
    private Context mContext;

    private String mPageName = "MoreFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = getActivity();
        // Runs here rather than in onResume, so the labels are set once per created view; it needs
        // mContext, which is why the line above comes first.
        initView();
    }

    private void initView(){
        tvTitle.setText("更多");
        // For example, if SystemUtils.getVersionName returns "2.3.1", the label reads
        // "当前版本v2.3.1".
        tvVersionName.setText("当前版本v" + SystemUtils.getVersionName(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_about_me, R.id.rl_privacy_setting, R.id.rl_to_evaluate, R.id.rl_version_name,
            R.id.rl_weixing_public,R.id.rl_security_setting,R.id.rl_system_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_security_setting:   //根据账户控制安全设置
                // With no stored token the user is sent to LoginActivity, and the return skips the
                // settings screen. The other rows open with no login check.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "access_token"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, SecuritySettingActivity.class));
                break;

            case R.id.rl_about_me://跳转到关于界面
                startActivity(new Intent(mContext, IntruducePlatformActivity.class));
                break;
            case R.id.rl_system_check: //系统检测
                startActivity(new Intent(mContext, SystemCheckActivity.class));
                break;
            case R.id.rl_privacy_setting:  //隐私政策
                // The privacy page opens in AgreementActivity, with its heading and address passed
                // as the "agreement_title" and "url" extras.
                Intent intent = new Intent(getActivity(),AgreementActivity.class);
                intent.putExtra("agreement_title","隐私政策");
                intent.putExtra("url",API.privacyAgreement);
                startActivity(intent);
                break;
            case R.id.rl_to_evaluate: //去评价
                // The whole rating action is left to SystemUtils.goToRate.
                SystemUtils.goToRate(mContext);
                break;
            case R.id.rl_weixing_public://信息披露
                startActivity(new Intent(mContext, InformationDisclosureActivity.class));
                break;
        }
    }

}
