/*
 * Single-tap handler for the carousel that opens the ad on the bar's current page.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.helper.ChildViewPager;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;

import java.util.List;

/**
 * 点击轮播广告：打开当前这一页的广告
 */
class AdSingleTouchListener implements ChildViewPager.OnSingleTouchListener {
    final IndexAdsBar bar;
    final List<TopAdItem> adsList;

    AdSingleTouchListener(IndexAdsBar bar, List<TopAdItem> adsList) {
        this.bar = bar;
        this.adsList = adsList;
    }

    @Override
    public void onSingleTouch() {
        // adsList is the list captured at construction, and bar.currentItem must be a valid index
        // into it.
        TopAdItem adItem = adsList.get(bar.currentItem);
        new AdOnClickListener(bar.ctx, adItem).onClick(bar.viewPager);
    }
}
