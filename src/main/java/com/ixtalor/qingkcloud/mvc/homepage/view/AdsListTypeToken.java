package com.ixtalor.qingkcloud.mvc.homepage.view;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.TopAdItem;

import java.util.List;

/**
 * A subclass so Gson can read the List<TopAdItem> element type at runtime.
 */
class AdsListTypeToken extends TypeToken<List<TopAdItem>> {
}
