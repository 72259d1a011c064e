package com.ixtalor.qingkcloud.mvc.homepage.view;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.TopAdItem;

import java.util.List;

/**
 * A subclass so Gson can read the List<TopAdItem> element type at runtime.
 */
class AdsListTypeToken2 extends TypeToken<List<TopAdItem>> {
    final IndexAdsBar bar;

    AdsListTypeToken2(IndexAdsBar bar) {
        this.bar = bar;
    }
}
