/*
 * Reloads the detail screen and puts its views back into their normal state. It shows the loading
 * dialog only while the network is up, calls initData, and hides the work-list error layout when
 * one exists. It then re-enables pull refresh and load more, which WorksListCallback.systemError
 * turns off.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.graphics.Color;
import android.view.View;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;

class PaiKeRefreshListener implements RefreshListener {
    final PaiKeDetailActivity activity;

    PaiKeRefreshListener( PaiKeDetailActivity paikedetailactivity )
    {
        activity = paikedetailactivity;
    }

    @Override
    public void refresh()
    {
        // Without a connection, initData still runs but no loading dialog appears.
        if(CommonUtils.isNetOk(activity)) {
            activity.showLoadingDialog(true);
        }
        activity.initData();
        if(activity.workListNetErrorLayout != null) {
            activity.workListNetErrorLayout.setVisibility(View.GONE);
        }
        activity.pkDetailTopShare.setOnClickListener(activity);
        // Clears both title bar backgrounds.
        activity.pkDetailLineBar.setBackgroundColor(Color.TRANSPARENT);
        activity.pdDetailTitlePart.setBackgroundColor(Color.TRANSPARENT);
        activity.xRefreshView.setPullRefreshEnable(true);
        activity.xRefreshView.setPullLoadEnable(true);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
