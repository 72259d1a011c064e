/*
 * Runnable that marks isPlayNext and then requests the detail following the current programId,
 * with the result going to the activity's shared baseDetailCallBack.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

class LiveVideoPlayNextTask implements Runnable {
    final LiveVideoDetailActivity activity;

    LiveVideoPlayNextTask(LiveVideoDetailActivity liveVideoDetailActivity) {
        activity = liveVideoDetailActivity;
    }

    @Override
    public void run() {
        activity.isPlayNext = true;
        activity.getNextBeanDetailInfoByID(activity.programId, activity.programType, activity.baseDetailCallBack);
    }
}
