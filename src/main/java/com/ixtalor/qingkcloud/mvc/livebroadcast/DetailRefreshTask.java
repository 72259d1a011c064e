/*
 * Runnable that onRefresh posts with a 200 ms delay; when it runs it re-requests the broadcast
 * detail through getDetail.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

/**
 * 详情页刷新
 */
class DetailRefreshTask implements Runnable {
    final LiveVideoBroadDetailActivity outerActivity;

    DetailRefreshTask(LiveVideoBroadDetailActivity liveVideoBroadDetailActivity) {
        outerActivity = liveVideoBroadDetailActivity;
    }

    @Override
    public void run() {
        outerActivity.getDetail();//更新详情数据
    }
}
