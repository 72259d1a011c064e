/*
 * Sets the player background to the current videoBean's flag image; videoBean must already be
 * filled in by the detail callback when this runs.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

/**
 * 详情到达后稍后设置播放器背景图（节目的缩略图或台标）
 */
class LiveVideoDetailDelayedTask implements Runnable {
    final LiveVideoDetailCallback callback;

    LiveVideoDetailDelayedTask(LiveVideoDetailCallback liveVideoDetailCallback) {
        callback = liveVideoDetailCallback;
    }

    @Override
    public void run() {
        callback.activity.playVideoView.setVideoViewBackground(callback.activity.videoBean.getFlagImg());
    }
}
