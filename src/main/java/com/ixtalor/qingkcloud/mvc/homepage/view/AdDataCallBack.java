/*
 * Receives the ad list result for an IndexAdsBar. A delivered list goes straight to setAdsList. A
 * server error code or a system error both go through loadError, which notifies the home page
 * listener if one is set and then shows the data source's cached ad list instead.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

import okhttp3.Request;

/**
 * 广告列表请求回调：成功时显示广告；失败时告诉首页，并显示缓存的广告
 */
class AdDataCallBack implements DataCallBack<TopAdItem> {
    final IndexAdsBar bar;

    AdDataCallBack(IndexAdsBar bar) {
        this.bar = bar;
    }

    @Override
    public void loadList(List<TopAdItem> list) {
        bar.setAdsList(list);
    }

    @Override
    public void loadString(String json) {
    }

    @Override
    public void retLoad(String ret) {
        PrintLog.printError(bar.TAG, "ret:" + ret);
        loadError();
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError(bar.TAG, errorInfo);
        loadError();
    }

    private void loadError() {
        if (bar.homePageCompeleteBack != null)
            bar.homePageCompeleteBack.onLoadError();
        bar.setAdsList(bar.getDataSourceAdList());
    }
}
