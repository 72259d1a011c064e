/*
 * Runnable that, when run, requests the next item's detail using the activity's programId and
 * programType as they are at run time, reporting to baseDetailCallBack.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

/**
 * 获取下一条音频数据
 */
class NextDetailLoader implements Runnable {
    final LiveAudioDetailActivity outerActivity;

    NextDetailLoader(LiveAudioDetailActivity liveAudioDetailActivity) {
        outerActivity = liveAudioDetailActivity;
    }

    @Override
    public void run() {
        outerActivity.getNextBeanDetailInfoByID(outerActivity.programId, outerActivity.programType, outerActivity.baseDetailCallBack);
    }
}
