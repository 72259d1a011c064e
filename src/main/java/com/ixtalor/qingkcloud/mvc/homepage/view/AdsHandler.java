/*
 * Handler that advances the bar's pager by one page on every message, whatever the message
 * content.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.os.Handler;
import android.os.Message;

/**
 * 广告轮播：收到消息翻到下一页
 */
class AdsHandler extends Handler {
    final IndexAdsBar bar;

    AdsHandler(IndexAdsBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        bar.viewPager.setCurrentItem(bar.viewPager.getCurrentItem() + 1);
    }
}
