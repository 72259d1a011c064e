/*
 * Flags the bar as user-scrolled while a finger is down or moving, and clears the flag on release
 * or cancel, so AutoChangeRunnable skips automatic page turns during a drag.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用户按住、拖动广告时暂停自动轮播，松开后继续
 */
class AdTouchListener implements View.OnTouchListener {
    final IndexAdsBar bar;

    AdTouchListener(IndexAdsBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                bar.isUserScroll = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bar.isUserScroll = false;
                break;
        }
        // Returning false leaves the event to the pager, so it still scrolls.
        return false;
    }
}
