/*
 * Adapter on the shared pull-to-refresh base for the webSite page type; it supplies only the grid
 * item layout and leaves everything else to the base.
 */
package com.ixtalor.qingkcloud.mvc.website.adapter;

import android.content.Context;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 网站导航：三列，上图标下名称
 */
public class WebsiteAdapter<T> extends IPullToRefreshListAdapter<T> {
    public WebsiteAdapter(Context context) {
        super(context, "webSite");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_grid_pic;
    }
}
