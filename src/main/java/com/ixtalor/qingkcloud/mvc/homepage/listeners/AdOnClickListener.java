/*
 * Click handler bound to one ad item. It opens the item's page through PageNavigator and logs the
 * returned path. The clicked view is ignored, so touch listeners call onClick directly with the
 * pager.
 */
package com.ixtalor.qingkcloud.mvc.homepage.listeners;

import android.content.Context;
import android.view.View;

import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.PrintLog;

/**
 * 点击广告：打开广告的 pageName 页面，参数 pageParams
 */
public class AdOnClickListener implements View.OnClickListener {
    private final Context ctx;
    private final TopAdItem adItem;

    public AdOnClickListener(Context ctx, TopAdItem adItem) {
        this.ctx = ctx;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        String url = PageNavigator.openPage(ctx, adItem.getPageName(), adItem.getPageParams(), true);
        PrintLog.printError("AdOnClickListener", "path:" + url);
    }
}
