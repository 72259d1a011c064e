/*
 * Forwards the snap detail page's pull-down refresh and pull-up load-more gestures to the
 * activity's refreshData and loadMoreData, each time after the base listener's handler runs, and
 * logs each event at error level.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.util.Log;

import cn.jiajixin.nuwa.Hack;

import com.andview.refreshview.XRefreshView;

class PaiKeDetailXRefreshListener extends XRefreshView.SimpleXRefreshListener {
    final PaiKeDetailActivity activity;

    PaiKeDetailXRefreshListener(PaiKeDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        Log.e("PaiKeDetailActivity", "禁止触发下拉刷新事件  下拉刷新开始");
        activity.refreshData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        super.onLoadMore(isSilence);
        Log.e("PaiKeDetailActivity", "加载更多事件开始");
        activity.loadMoreData();
    }
}
