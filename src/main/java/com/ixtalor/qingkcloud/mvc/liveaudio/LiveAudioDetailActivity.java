/*
 * Drives the audio detail screen for either a live radio program or an on-demand audio item.
 * initView wires up the views and creates the detail callback. initData reads the program id, type
 * and optional position from the intent, marks playback as wanted and asks the base class for the
 * detail. Picking a program from the list reloads the detail for that id. Finishing an on-demand
 * track posts NextDetailLoader, and the favourite button adds or removes a favourite through
 * CollectCallback. The static instance is set in initData and cleared in onDestroy, together with
 * cancelling the page's and the player's requests.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.listener.ProgramDataLoadListener;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.livevideo.view.LiveDetailInfoLayout;
import com.ixtalor.qingkcloud.mvc.livevideo.view.VideoDetailInfoLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播电台（liveAudio）、点播音频详情页：标题栏（栏目名、收藏），音频播放器，直播节目单或音频列表
 *      参数 liveAudioID、liveAudioType、positionID（可无）；进入即播放，一条播完播放下一条
 */
public class LiveAudioDetailActivity extends BaseDetailActivity implements ProgramDataLoadListener, VideoDetailInfoLayout.OnProgramClickListener {
    /**
     * 页面在时才播放取到的地址
     */
    static LiveAudioDetailActivity liveAudioDetailActivityInstance;
    LinearLayout liveAudioLayout;
    TextView leftTitleTextView;
    View detailCollection;
    MusicMediaPlayerView liveaudioDetailPlayerView;
    AudioBean audioBean;
    LiveProgramBean liveProgramBean;
    LiveDetailInfoLayout detailInfoLayout;
    VideoDetailInfoLayout videoDetailInfoLayout;
    boolean isCompeletePlay;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audio_detail;
    }

    @Override
    public void initView() {
        // The loading dialog stays up until onMonthDataLoaded, onBroadItemLoaded or
        // singleLiveVideoDisable hides it.
        showLoadingDialog(true);
        liveAudioLayout = (LinearLayout) findViewById(R.id.audio_detail_layout);
        leftTitleTextView = (TextView) findViewById(R.id.audio_left_title);
        detailCollection = findViewById(R.id.audio_detail_collect);
        liveaudioDetailPlayerView = (MusicMediaPlayerView) findViewById(R.id.audio_detail_player);
        detailCollection.setOnClickListener(this);
        // initData passes this object to getBeanDetailInfoByID, so it has to exist before initData
        // runs.
        baseDetailCallBack = new LiveAudioDetailCallBack(this);
    }

    @Override
    public void initData() {
        liveAudioDetailActivityInstance = this;
        programId = getIntent().getStringExtra("liveAudioID");
        programType = getIntent().getStringExtra("liveAudioType");
        // positionID is null when the intent does not carry it, and it is passed on as it is.
        positionID = getIntent().getStringExtra("positionID");
        // 进入即播放
        isClickBeforeDetail = true;
        getBeanDetailInfoByID(programId, programType, positionID, baseDetailCallBack);
    }

    /**
     * 直播显示节目单，点播显示音频列表，只建一次
     */
    void initDetailLayout() {
        // Any type other than "liveAudio" gets the audio list layout. The null checks stop
        // repeated calls from adding a second layout to liveAudioLayout.
        if ("liveAudio".equals(programType)) {
            if (detailInfoLayout == null) {
                detailInfoLayout = new LiveDetailInfoLayout(this, this);
                liveAudioLayout.addView(detailInfoLayout);
            }
        } else if (videoDetailInfoLayout == null) {
            videoDetailInfoLayout = new VideoDetailInfoLayout(this, this, this);
            liveAudioLayout.addView(videoDetailInfoLayout);
        }
    }

    /**
     * 没有开播的直播：不能播放，提示已停播
     */
    void singleLiveVideoDisable() {
        showLoadingDialog(false);
        liveaudioDetailPlayerView.playButton.setText("直播已停播");
        liveaudioDetailPlayerView.playButton.setEnabled(false);
    }

    @Override
    public void onMonthDataLoaded() {
        showLoadingDialog(false);
    }

    @Override
    public void onBroadItemLoaded() {
        showLoadingDialog(false);
    }

    /**
     * 收藏按钮：没有收藏时收藏，已收藏时取消收藏
     */
    @Override
    public void onClick(View view) {
        // Ignores clicks from other views and clicks made before audioBean is set, so no favourite
        // request is sent without a loaded detail.
        if (view != detailCollection || audioBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "collect");
        map.put("programId", programId);
        map.put("programType", programType);
        // An empty collectId means the item is not yet a favourite. For example, collectId ""
        // leads to method "add", while collectId "57" leads to method "delete" with collectId
        // "57".
        if (CommonUtils.isEmpty(audioBean.getCollectId())) {
            map.put("method", "add");
        } else {
            map.put("method", "delete");
            map.put("collectId", audioBean.getCollectId());
        }
        ApiRequest<String> request = new ApiRequest<String>(map, this);
        // The tag is the same simple class name that onDestroy cancels, so a request still pending
        // when the page closes is dropped.
        request.setTag(getClass().getSimpleName());
        request.loadData(new CollectCallback(this, "add".equals(map.get("method"))));
    }

    @Override
    public void onProgramClick(String id) {
        // Unlike initData, no position is sent for a program picked from the list.
        programId = id;
        // Sets the same flag initData sets, so a picked program is handled like entering the page.
        isClickBeforeDetail = true;
        getBeanDetailInfoByID(programId, programType, null, baseDetailCallBack);
    }

    /**
     * 一条播完：取下一条并播放；直播没有下一条
     */
    @Override
    public void playNextVideo() {
        // Live radio has no following item, so completion does nothing for it.
        if ("liveAudio".equals(programType)) {
            return;
        }
        isCompeletePlay = true;
        // Posting to a new Handler runs the loader as a later message on this thread's looper,
        // after the player's completion callback has returned.
        new Handler().post(new NextDetailLoader(this));
    }

    @Override
    public void replayAction(CommentBean commentBean) {
    }

    @Override
    public void activityOnKeyDown() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that code reading this static field sees the page as gone.
        liveAudioDetailActivityInstance = null;
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        // Player requests are tagged with the player's TAG, so both tags are cancelled before the
        // MediaPlayer is released.
        OkHttpUtils.getInstance().cancelTag(liveaudioDetailPlayerView.TAG);
        liveaudioDetailPlayerView.release();
    }
}
