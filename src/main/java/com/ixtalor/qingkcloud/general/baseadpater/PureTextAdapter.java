/*
 * Single-column text-only list rows, filled by the base adapter's keyList slots.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;

import com.ixtalor.qingkcloud.R;

/**
 * 单列纯文字
 */
public class PureTextAdapter<T> extends IPullToRefreshListAdapter<T> {
    public PureTextAdapter(Context context, String pageType) {
        super(context, pageType);
    }

    @Override
    protected int getItemLayoutId() {
        // The layout is the only difference from the base adapter.
        return R.layout.list_item_pure_text;
    }
}
