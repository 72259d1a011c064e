/*
 * Wraps a VideoView with a background image and loading, error and watch-time labels. A caller
 * sets the programme with initData, marks it live or on-demand with setIsLive, then calls
 * broadCastPlay. The MediaPlayer callbacks onPrepared and onError hide the loading label, then
 * either seek to a saved position or show the error label. onPause and onResume share position and
 * paused, so only playback paused here is resumed. setFullScreen resizes the player and hides the
 * other children of the layout given to setRootLayout.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.squareup.picasso.Picasso;

/**
 * 视频播放器（直播、点播详情页共用）
 *      1、initData 设置节目，broadCastPlay 播放其标清地址，准备好后去掉加载中和背景图
 *      2、setRootLayout 所在页面的根布局，全屏时只留播放器
 *      3、播放出错 onReachErrorUrl 提示地址无效；onPause 暂停并记下位置
 */
public class PlayVideoView extends RelativeLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "PlayVideoView";
    private VideoView videoView;
    private ImageView backgroundView;
    private TextView loadingView;
    private TextView errorView;
    private TextView watchTimeView;
    private ViewGroup rootLayout;
    private VideoBean videoBean;
    private boolean isLive;
    /**
     * Playback position in milliseconds, stored by onPause and used only for on-demand programmes.
     */
    private int position;
    /**
     * True only between an onPause that actually paused playback and the next onResume or
     * initData.
     */
    private boolean paused;

    public PlayVideoView(Context context) {
        super(context);
        setBackgroundResource(R.color.play_video_bg);
        LayoutInflater.from(context).inflate(R.layout.play_video_view, this, true);
        videoView = (VideoView) findViewById(R.id.play_video_video);
        backgroundView = (ImageView) findViewById(R.id.play_video_bg);
        loadingView = (TextView) findViewById(R.id.play_video_loading);
        errorView = (TextView) findViewById(R.id.play_video_error);
        watchTimeView = (TextView) findViewById(R.id.play_video_watch_time);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
    }

    /**
     * Must run before broadCastPlay, which reads videoBean. Resetting position and paused keeps a
     * new programme from seeking to, or resuming at, the old one's spot.
     */
    public void initData(VideoBean videoBean) {
        this.videoBean = videoBean;
        position = 0;
        paused = false;
        errorView.setVisibility(GONE);
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setRootLayout(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setVideoViewBackground(String imgUrl) {
        if (!CommonUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext()).load(imgUrl).into(backgroundView);
        }
    }

    /**
     * 播放当前节目的标清地址
     */
    public void broadCastPlay() {
        PrintLog.printDebug(TAG, "play:" + videoBean.getSDUrl());
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // Preparation is asynchronous, so the loading label stays up until onPrepared or onError
        // hides it.
        videoView.setVideoURI(Uri.parse(videoBean.getSDUrl()));
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        removeLoadingView();
        backgroundView.setVisibility(GONE);
        // 直播没有进度，点播从暂停时的位置继续
        if (!isLive && position > 0) {
            // For example, pausing an on-demand video at 42000 ms stores 42000, and the next
            // prepare seeks there. A live stream, or a programme with position 0, plays from where
            // the stream begins.
            videoView.seekTo(position);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onReachErrorUrl();
        // Returning true marks the error as handled, so VideoView does not go on to its default
        // error handling or the completion listener.
        return true;
    }

    public void removeLoadingView() {
        loadingView.setVisibility(GONE);
    }

    public void showWatchTime(String time) {
        watchTimeView.setText(getContext().getString(R.string.play_video_watch_time, time));
        watchTimeView.setVisibility(VISIBLE);
    }

    public void hiddenWatchTime() {
        watchTimeView.setVisibility(GONE);
    }

    /**
     * 播放地址无效：停止播放并提示
     */
    public void onReachErrorUrl() {
        removeLoadingView();
        videoView.stopPlayback();
        errorView.setVisibility(VISIBLE);
    }

    public void onPause() {
        // Only a playing video is paused and marked. A call while loading or after an error leaves
        // paused false, so onResume does nothing.
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
        }
    }

    /**
     * 回到页面时继续 onPause 暂停的播放
     */
    public void onResume() {
        if (paused) {
            paused = false;
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /**
     * 全屏（横屏）时播放器占满根布局，根布局里的其他内容隐藏
     */
    public void setFullScreen(boolean fullScreen) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Off full screen the height is a 16:9 box across the screen width: 1080 px wide gives
        // 1080 * 9 / 16 = 607 px after integer division. getLayoutParams needs the view to have
        // layout params, which it gets once added to a parent.
        lp.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : CommonUtils.getScreenWidth(getContext()) * 9 / 16;
        setLayoutParams(lp);
        // Without a root layout only the height changes.
        if (rootLayout == null) {
            return;
        }
        View self = this;
        // Climbs to the ancestor that is a direct child of rootLayout, so that branch stays
        // visible. If the player is not inside rootLayout, the climb ends at the top of the tree
        // and every child of rootLayout is hidden.
        while (self.getParent() != rootLayout && self.getParent() instanceof View) {
            self = (View) self.getParent();
        }
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (rootLayout.getChildAt(i) != self) {
                rootLayout.getChildAt(i).setVisibility(fullScreen ? GONE : VISIBLE);
            }
        }
    }
}
