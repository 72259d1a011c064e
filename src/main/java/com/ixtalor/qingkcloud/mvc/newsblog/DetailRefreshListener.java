/*
 * Retries the news detail after a parse failure: it shows the loading dialog again, reruns the
 * activity's detail request and shows the share button that the error path hid.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;

/** 加载出错后重新加载详情 */
class DetailRefreshListener implements RefreshListener{
    final DetailLoadCallback callback;

    DetailRefreshListener(DetailLoadCallback callback)
     {
        this.callback = callback;

    }

    @Override
    public void refresh() {
        this.callback.activity.showLoadingDialog(true);
        this.callback.activity.initData();
        this.callback.activity.shareButton.setVisibility(View.VISIBLE);
    }
}
