/*
 * Retry action for the NetErrorLayout built in IndexLoadCallback.systemError: it shows the loading
 * dialog and re-sends checkUpdate through the fragment's ApiRequest with the same callback, so the
 * response takes the same path again.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;

class IndexRefreshListener implements RefreshListener {
    final IndexLoadCallback loadCallback;

    IndexRefreshListener(IndexLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void refresh() {
        loadCallback.fragment.mActivity.showLoadingDialog(true);
        loadCallback.fragment.mDataSource.loadData(loadCallback.fragment.myLoadListCallBack);
    }
}
