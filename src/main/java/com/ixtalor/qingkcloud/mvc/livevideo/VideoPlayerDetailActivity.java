/*
 * Reuses the parent's player, layouts and lifecycle handling, but swaps in its own detail callback
 * and posts its own request tasks. Unlike the parent, its program click and next-item paths
 * neither save beforeProgramId nor clear positionID.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.os.Handler;

/**
 * 普通视频（video）详情页：与 LiveVideoDetailActivity 相同，详情交给 VideoPlayerDetailCallback，
 * 请求用自己的任务：进入时 VideoPlayerDetailTask，刷新 VideoPlayerPositionDetailTask，
 * 播完 VideoPlayerPlayNextTask，点击列表中的一条 VideoPlayerDetailWithoutPositionTask
 */
public class VideoPlayerDetailActivity extends LiveVideoDetailActivity {

    @Override
    public void initView() {
        super.initView();
        // This replaces the callback the parent created in super.initView, so only
        // VideoPlayerDetailCallback handles details here.
        baseDetailCallBack = new VideoPlayerDetailCallback(this);
    }

    @Override
    public void initData() {
        programId = getIntent().getStringExtra("liveVideoID");
        programType = getIntent().getStringExtra("liveVideoType");
        positionID = getIntent().getStringExtra("positionID");
        new Handler().post(new VideoPlayerDetailTask(this));
    }

    /**
     * 节目单按进入时的 programId 取
     */
    @Override
    void initDetailLayout() {
        super.initDetailLayout();
        // Only a live program creates detailInfoLayout, so on-demand pages skip this step.
        if (detailInfoLayout != null) {
            detailInfoLayout.setProgramID(programId);
        }
    }

    @Override
    public void onProgramClick(String id) {
        programId = id;
        isClickBeforeDetail = true;
        new Handler().post(new VideoPlayerDetailWithoutPositionTask(this));
    }

    @Override
    public void playNextVideo() {
        if ("liveVideo".equals(programType)) {
            return;
        }
        isClickBeforeDetail = true;
        new Handler().post(new VideoPlayerPlayNextTask(this));
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(true);
        // Refresh uses the positioned detail task after 200 ms, not the VideoPlayerDetailTask used
        // on entry.
        new Handler().postDelayed(new VideoPlayerPositionDetailTask(this), 200);
    }
}
