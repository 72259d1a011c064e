/*
 * Hides the activity's loading dialog once the detail has loaded along with either the month data
 * or the broadcast list. Each callback first sets its own flag, so in effect only isGetDetail
 * decides whether that callback hides the dialog.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import com.ixtalor.qingkcloud.general.listener.ProgramDataLoadListener;
import com.ixtalor.qingkcloud.helper.PrintLog;

class LiveVideoLoadListener implements ProgramDataLoadListener {
    final LiveVideoDetailActivity activity;

    LiveVideoLoadListener(LiveVideoDetailActivity liveVideoDetailActivity) {
        activity = liveVideoDetailActivity;
    }

    @Override
    public void onMonthDataLoaded() {
        activity.isGetMonthData = true;
        if (activity.isGetDetail && activity.isGetMonthData) {
            PrintLog.printError(activity.TAG, "加载完月份数据");
            activity.showLoadingDialog(false);
        }
    }

    @Override
    public void onBroadItemLoaded() {
        activity.isGetBroadItem = true;
        if (activity.isGetDetail && activity.isGetBroadItem) {
            PrintLog.printError(activity.TAG, "加载完节目单数据");
            activity.showLoadingDialog(false);
        }
    }
}
