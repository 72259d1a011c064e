/*
 * Decides, once the ads bar reports its load, whether a list page shows it. With at least one ad
 * it sizes the bar, adds it as a grid header and calls Callback. A null or empty ad list calls
 * noCallback.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.view.ViewGroup;

import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;

/**
 * 列表页广告位的回调：广告条有广告时放进列表网格的头部（高度按 2.16 的比例）再 Callback()，没有时 noCallback()
 */
public abstract class BaseAd implements IndexAdsBar.ListCallBack {
    @Override
    public void callBack(IndexAdsBar indexAdsBar) {
        if (indexAdsBar.getAdsList() != null && indexAdsBar.getAdsList().size() > 0) {
            // Height is screen width divided by 2.16, so a 1080 px screen gives 500 px. The bar's
            // context must be a BaseListActivity, or the cast below throws ClassCastException.
            indexAdsBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (CommonUtils.getScreenWidth(indexAdsBar.getContext()) / 2.16)));
            ((BaseListActivity<?>) indexAdsBar.getContext()).gridView.addHeaderView(indexAdsBar);
            Callback();
        } else {
            noCallback();
        }
    }

    public abstract void Callback();

    public abstract void noCallback();
}
