package com.ixtalor.qingkcloud.mvc.paike;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * Retry handler for the detail page's error layout.
 */
class WorkDetailRefreshListener implements RefreshListener {
    final WorkDetailLoadCallback callback;

    WorkDetailRefreshListener(WorkDetailLoadCallback callback) {
        this.callback = callback;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void refresh() {
        if (CommonUtils.isNetOk(callback.activity))
            callback.activity.showLoadingDialog(true);
        // Re-sends the detail request. The comment list is refreshed only if the page's model has
        // been created.
        callback.activity.initData();
        if (callback.activity.model != null)
            callback.activity.model.refreshData();
    }
}
