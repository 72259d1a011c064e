/*
 * Shows a video player on top and, below it, either a live channel's schedule or an on-demand
 * related list, chosen by programType. initView must run before initData, because it creates
 * playVideoView and baseDetailCallBack, which the posted detail tasks and their callbacks use.
 * Program clicks, the end of playback and refresh each change programId or flags and then post a
 * new task on the main thread's Handler, so the detail flow starts again for the new item.
 * isClickBeforeDetail, shared with the base class, records that the user asked to play, so
 * playback can start once the details arrive.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.livevideo.view.LiveDetailInfoLayout;
import com.ixtalor.qingkcloud.mvc.livevideo.view.VideoDetailInfoLayout;

/**
 * 直播电视（liveVideo）、点播视频详情页：上方播放器，下方直播节目单或点播的剧集/栏目列表
 *      参数 liveVideoID、liveVideoType、positionID（可无）；点播播完播放下一条，点击列表中的一条播放它
 */
public class LiveVideoDetailActivity extends BaseDetailActivity implements VideoDetailInfoLayout.OnProgramClickListener {
    final String TAG = getClass().getSimpleName();
    LinearLayout liveVideoLayout;
    PlayVideoView playVideoView;
    LiveProgramBean liveVideoProgramBean;
    VideoBean videoBean;
    LiveDetailInfoLayout detailInfoLayout;
    VideoDetailInfoLayout videoDetailInfoLayout;
    String platformUrl;
    String beforeProgramId;
    boolean isPlayNext;
    boolean isGetMonthData;
    boolean isGetBroadItem;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video_detail;
    }

    @Override
    public void initView() {
        showLoadingDialog(true);
        liveVideoLayout = (LinearLayout) findViewById(R.id.video_detail_layout);
        playVideoView = new PlayVideoView(this);
        // Player clicks are routed to onClick below, which checks both the view and its enabled
        // state.
        playVideoView.setOnClickListener(this);
        // 一条播完：播放下一条
        ((VideoView) playVideoView.findViewById(R.id.play_video_video)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNextVideo();
            }
        });
        // The player height is the screen width times 9/16, using integer division, which keeps a
        // 16:9 frame; for example, a 1080 px width gives 9720 / 16 = 607 px.
        liveVideoLayout.addView(playVideoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(this) * 9 / 16));
        // The callback is set here, before initData posts its task; subclasses replace it after
        // calling super.initView.
        baseDetailCallBack = new LiveVideoDetailCallback(this);
    }

    @Override
    public void initData() {
        programId = getIntent().getStringExtra("liveVideoID");
        programType = getIntent().getStringExtra("liveVideoType");
        positionID = getIntent().getStringExtra("positionID");
        // The detail request is queued on the main looper, so it runs only after this lifecycle
        // call returns.
        new Handler().post(new LiveVideoPositionDetailTask(this));
    }

    /**
     * 直播显示节目单，点播显示剧集/栏目列表，只建一次
     */
    void initDetailLayout() {
        // Any type other than "liveVideo", including null, gets the on-demand list. Each layout is
        // created at most once, so later detail loads reuse it instead of adding a second view.
        if ("liveVideo".equals(programType)) {
            if (detailInfoLayout == null) {
                detailInfoLayout = new LiveDetailInfoLayout(this, new LiveVideoLoadListener(this));
                liveVideoLayout.addView(detailInfoLayout);
            }
        } else if (videoDetailInfoLayout == null) {
            videoDetailInfoLayout = new VideoDetailInfoLayout(this, new LiveVideoLoadListener(this), this);
            liveVideoLayout.addView(videoDetailInfoLayout);
        }
    }

    /**
     * 没有开播的直播：不能播放，提示已停播
     */
    void singleLiveVideoDisable() {
        showLoadingDialog(false);
        // Once the player is disabled, onClick ignores taps on it, because onClick checks
        // isEnabled.
        playVideoView.setEnabled(false);
        TextView stopView = new TextView(this);
        stopView.setText("直播已停播");
        stopView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playVideoView.addView(stopView, lp);
    }

    /**
     * 点击播放器：详情已到时播放，否则详情到后播放
     */
    @Override
    public void onClick(View view) {
        if (view == playVideoView && playVideoView.isEnabled()) {
            // The flag is set in both cases. Before the details arrive, it lets the detail
            // handling start playback later.
            if (isGetDetail) {
                playVideoView.broadCastPlay();
            }
            isClickBeforeDetail = true;
        }
    }

    @Override
    public void onProgramClick(String id) {
        // The old id is saved before switching. positionID is cleared so the new detail request is
        // not tied to the position the page was opened with.
        beforeProgramId = programId;
        programId = id;
        positionID = null;
        isClickBeforeDetail = true;
        new Handler().post(new LiveVideoPositionDetailTask(this));
    }

    /**
     * 直播没有下一条
     */
    @Override
    public void playNextVideo() {
        if ("liveVideo".equals(programType)) {
            return;
        }
        // The finished item's id is saved in beforeProgramId before the next-item task is posted.
        beforeProgramId = programId;
        isClickBeforeDetail = true;
        new Handler().post(new LiveVideoPlayNextTask(this));
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(true);
        // Refresh shows the loading dialog, then re-requests the details after a 200 ms delay.
        new Handler().postDelayed(new LiveVideoPositionDetailTask(this), 200);
    }

    @Override
    public void removeLoadingView() {
        playVideoView.removeLoadingView();
    }

    @Override
    public void onReachErrorUrl() {
        playVideoView.onReachErrorUrl();
    }

    @Override
    public void replayAction(CommentBean commentBean) {
    }

    @Override
    public void activityOnKeyDown() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        playVideoView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideoView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending OkHttp requests tagged with the runtime class's simple name are cancelled; this
        // is the same value as TAG, so subclasses cancel under their own name.
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        playVideoView.onDestroy();
    }
}
