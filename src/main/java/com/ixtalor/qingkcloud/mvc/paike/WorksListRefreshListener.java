/*
 * Retry hook for a snap's works list. It re-enables pull refresh and load-more on the page's
 * refresh view, shows the loading dialog only when the network is up, and calls getRecomList
 * again.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 刷新数据的监听器
 */
class WorksListRefreshListener implements RefreshListener {
    final WorksListCallback owner;

    WorksListRefreshListener(WorksListCallback owner) {
        this.owner = owner;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void refresh() {
        // Both pull actions are turned back on before reloading, so the list can be refreshed and
        // paged again after the retry.
        owner.activity.xRefreshView.setPullLoadEnable(true);
        owner.activity.xRefreshView.setPullRefreshEnable(true);
        if (CommonUtils.isNetOk(owner.activity))
            owner.activity.showLoadingDialog(true);
        owner.activity.getRecomList();
    }
}
