/*
 * One auto-rotation tick: turns the page through the handler unless the user is touching the ads,
 * then calls beginAutoChange to schedule the next tick.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

/**
 * 广告自动轮播：用户没有按住广告时翻页，然后等待下一次
 */
class AutoChangeRunnable implements Runnable {
    final IndexAdsBar bar;

    AutoChangeRunnable(IndexAdsBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        if (!bar.isUserScroll) {
            bar.mHandler.sendEmptyMessage(0);
        }
        bar.beginAutoChange();
    }
}
