/*
 * Runnable that requests the current program's detail with the activity's positionID, with the
 * result going to the shared baseDetailCallBack.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

class VideoPlayerDetailTask implements Runnable {
    final VideoPlayerDetailActivity activity;

    VideoPlayerDetailTask(VideoPlayerDetailActivity videoPlayerDetailActivity) {
        activity = videoPlayerDetailActivity;
    }

    @Override
    public void run() {
        activity.getBeanDetailInfoByID(activity.programId, activity.programType, activity.positionID, activity.baseDetailCallBack);
    }
}
