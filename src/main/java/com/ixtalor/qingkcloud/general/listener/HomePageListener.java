/*
 * Callbacks through which the home page bars report their loaded data, each carrying Boolean
 * flags, plus one callback for a load error.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;

/**
 * 首页各个bar加载完成回调
 */
public interface HomePageListener {
    void onAdsLoaded(IndexAdsBar bar, Boolean removeBar, Boolean isRecommend);

    void onAnnunceLoaded(IndexAnnScrollTextViewBar bar, Boolean removeBar);

    void onAnnScrollLoaded(IndexAnnScrollTextViewBar bar, Boolean removeBar, Boolean isRecommend);

    void onRecommendLoaded(Boolean isConpelete);

    void onLoadError();
}
