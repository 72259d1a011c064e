/*
 * Same grid layout and image sizing as TwoPicAdapter; the GridView's column count decides the
 * columns.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.widget.GridView;

/**
 * 三列：上图下文字，图片高为列宽的 3/4
 */
public class ThirdPicAdapter<T> extends TwoPicAdapter<T> {
    public ThirdPicAdapter(Context context, String pageType, GridView gridView, boolean isShowAd) {
        super(context, pageType, gridView);
        // Also records whether the page shows an ad.
        setIsHaveAd(isShowAd);
    }
}
