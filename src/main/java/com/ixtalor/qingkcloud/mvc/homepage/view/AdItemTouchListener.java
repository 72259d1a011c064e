/*
 * Single-tap handler fixed to one ad item, unlike AdSingleTouchListener, which reads the current
 * page. It opens that item's page with the bar's context.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.helper.ChildViewPager;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;

/**
 * 点击广告：打开指定的广告
 */
class AdItemTouchListener implements ChildViewPager.OnSingleTouchListener {
    final IndexAdsBar bar;
    final TopAdItem topAdItem;

    AdItemTouchListener(IndexAdsBar bar, TopAdItem topAdItem) {
        this.bar = bar;
        this.topAdItem = topAdItem;
    }

    @Override
    public void onSingleTouch() {
        new AdOnClickListener(bar.ctx, topAdItem).onClick(bar.viewPager);
    }
}
