/*
 * Forwards the player's completion to the detail page held by the detail callback, whose
 * playNextVideo moves to the next item.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

/**
 * 音频播放器回调：一条播放完成后交给详情页播放下一条
 */
class LiveAudioPlayerCallback {
    final LiveAudioDetailCallBack detailCallBack;

    LiveAudioPlayerCallback(LiveAudioDetailCallBack liveAudioDetailCallBack) {
        detailCallBack = liveAudioDetailCallBack;
    }

    void onCompletion() {
        detailCallBack.outerActivity.playNextVideo();
    }
}
