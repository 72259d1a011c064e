/*
 * Runnable that requests the detail following the current programId; unlike the live task, it sets
 * no play-next flag.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

class VideoPlayerPlayNextTask implements Runnable {
    final VideoPlayerDetailActivity activity;

    VideoPlayerPlayNextTask(VideoPlayerDetailActivity videoPlayerDetailActivity) {
        activity = videoPlayerDetailActivity;
    }

    @Override
    public void run() {
        activity.getNextBeanDetailInfoByID(activity.programId, activity.programType, activity.baseDetailCallBack);
    }
}
