/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (youth Banner 1.4, not served; the served
 * 2.x has another API): told the position of the banner page that was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
