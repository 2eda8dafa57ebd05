package com.wellatra.cashier.widget.banner.listener;

/**
 * 功能：监听广告点击
 */
public interface OnBannerListener {

    /**
     * OnBannerClick
     *
     * @param position 位置
     */
    void onBannerClick(int position);
}
