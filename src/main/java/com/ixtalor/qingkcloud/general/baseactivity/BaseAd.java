package com.ixtalor.qingkcloud.general.baseactivity;

import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;

/**
 * 列表页广告位的回调：广告条有广告时 Callback()，没有时 noCallback()
 */
public abstract class BaseAd implements IndexAdsBar.ListCallBack {
    @Override
    public void callBack(IndexAdsBar indexAdsBar) {
        if (indexAdsBar.getAdsList() != null && indexAdsBar.getAdsList().size() > 0) {
            Callback();
        } else {
            noCallback();
        }
    }

    public abstract void Callback();

    public abstract void noCallback();
}
