/*
 * Retry from the error page: shows the scroll view again, puts up the loading dialog and reloads
 * the home layout with the fragment's shared data source and callback.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;

/**
 * 错误页面重试：重新请求首页布局
 */
class LayoutErrorRefreshListener implements RefreshListener {
    final IndexFragment fragment;

    LayoutErrorRefreshListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.pullToRefreshScrollView.setVisibility(android.view.View.VISIBLE);
        fragment.mActivity.showLoadingDialog(true);
        fragment.mDataSource.loadData(fragment.myLoadListCallBack);
    }
}
