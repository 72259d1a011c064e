/*
 * Single-column rows with an image on the left and text on the right, filled through keyList.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;

import com.ixtalor.qingkcloud.R;

/**
 * 单列：左图右文字
 */
public class SinglePicAdapter<T> extends IPullToRefreshListAdapter<T> {
    public SinglePicAdapter(Context context, String pageType) {
        super(context, pageType);
    }

    @Override
    protected int getItemLayoutId() {
        // The layout is the only difference from the base adapter.
        return R.layout.list_item_single_pic;
    }
}
