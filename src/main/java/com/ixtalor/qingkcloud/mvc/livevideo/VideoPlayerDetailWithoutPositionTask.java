/*
 * Runnable that requests the current program's detail with a null position, so only programId and
 * programType select it.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

class VideoPlayerDetailWithoutPositionTask implements Runnable {

    final VideoPlayerDetailActivity activity;

    VideoPlayerDetailWithoutPositionTask(VideoPlayerDetailActivity videoPlayerDetailActivity) {
        activity = videoPlayerDetailActivity;
    }

    @Override
    public void run() {
        activity.getBeanDetailInfoByID(activity.programId, activity.programType, null, activity.baseDetailCallBack);
    }
}
