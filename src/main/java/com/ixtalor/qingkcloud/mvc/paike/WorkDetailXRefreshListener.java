/*
 * Routes the work detail page's pull-down refresh and pull-up load-more gestures to the activity,
 * which passes them to its comment model. Both events are logged at error level.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.util.Log;

import cn.jiajixin.nuwa.Hack;

import com.andview.refreshview.XRefreshView;

class WorkDetailXRefreshListener extends XRefreshView.SimpleXRefreshListener {
    final WorkDetailActivity activity;

    WorkDetailXRefreshListener(WorkDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        Log.e("WorkDetailActivity....", "触发下拉刷新事件  下拉刷新开始");
        activity.refreshData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Unlike onRefresh, this goes straight to the activity without calling the base handler.
        Log.e("WorkDetailActivity....", "加载更多事件开始");
        activity.loadMoreData();
    }

}
