// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.4): reports the clicked page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
