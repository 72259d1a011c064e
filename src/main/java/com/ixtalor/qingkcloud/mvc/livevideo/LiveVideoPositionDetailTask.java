/*
 * Runnable that requests the current program's detail using the activity's programId, programType
 * and positionID, with the result going to baseDetailCallBack.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

class LiveVideoPositionDetailTask implements Runnable {
    final LiveVideoDetailActivity activity;

    LiveVideoPositionDetailTask(LiveVideoDetailActivity liveVideoDetailActivity) {
        activity = liveVideoDetailActivity;
    }

    @Override
    public void run() {
        activity.getBeanDetailInfoByID(activity.programId, activity.programType, activity.positionID, activity.baseDetailCallBack);
    }
}
