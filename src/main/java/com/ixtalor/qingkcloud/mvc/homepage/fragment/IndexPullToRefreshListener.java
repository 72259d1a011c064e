/*
 * Pull-to-refresh handler. It marks the fragment as refreshing, reloads the home layout through
 * the fragment's shared data source and callback, then refreshes each bar.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import com.ixtalor.qingkcloud.mvc.homepage.view.PullToRefreshScrollView;

/**
 * 首页下拉刷新：重新请求首页布局，刷新各个bar
 */
class IndexPullToRefreshListener implements PullToRefreshScrollView.OnRefreshListener {
    final IndexFragment fragment;

    IndexPullToRefreshListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Set before loadData, so it is already true when the load callback runs.
        fragment.isRefresh = true;
        fragment.mDataSource.loadData(fragment.myLoadListCallBack);
        fragment.refreshBarData();
    }
}
