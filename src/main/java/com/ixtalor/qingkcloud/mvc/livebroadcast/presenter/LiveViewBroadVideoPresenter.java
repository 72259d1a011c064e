/*
 * Holds the live player in a frame sized to a 16:9 strip of the screen width, and lays a
 * NetErrorLayout over it on network errors. setBeanData turns the live item into a VideoBean
 * marked as live and starts broadcast playback. The overlay's retry goes to the activity's
 * onRefresh. onResume, onDestroy, onKeyDown and onConfigurationChanged pass lifecycle, back-key
 * and rotation events to the player.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;

/**
 * 直播详情页上方的播放器部分：播放直播地址，网络错误时在播放器位置显示重试页面
 */
public class LiveViewBroadVideoPresenter extends FrameLayout implements RefreshListener {
    private final LiveVideoBroadDetailActivity activity;
    private final PlayVideoView playVideoView;
    private NetErrorLayout netErrorLayout;

    public LiveViewBroadVideoPresenter(LiveVideoBroadDetailActivity activity) {
        super(activity);
        this.activity = activity;
        playVideoView = new PlayVideoView(activity);
        // The height is width × 9 / 16 in integer math; for example, 1080 px wide gives 607 px.
        addView(playVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(activity) * 9 / 16));
    }

    public PlayVideoView getPlayVideoView() {
        return playVideoView;
    }

    /**
     * 把直播转成播放器的节目并播放
     */
    public void setBeanData(LiveBroadBean liveBroadBean) {
        // Clears any error overlay first, so a reload after an error shows the player again.
        removeNetError();
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoId(liveBroadBean.getModernId());
        videoBean.setVideoName(liveBroadBean.getModernTitle());
        videoBean.setType("modern");
        videoBean.setProgramType("modern");
        videoBean.setFlagImg(liveBroadBean.getModernImg());
        videoBean.setSDUrl(liveBroadBean.getSDUrl());
        videoBean.setHDUrl(liveBroadBean.getHDUrl());
        playVideoView.initData(videoBean);
        playVideoView.setIsLive(true);
        playVideoView.setVideoViewBackground(videoBean.getFlagImg());
        playVideoView.broadCastPlay();
    }

    /**
     * 播放器位置显示网络错误，重试时页面重新请求
     */
    public void onNetError() {
        if (netErrorLayout == null) {
            netErrorLayout = new NetErrorLayout(activity, this);
        }
        if (netErrorLayout.getParent() == null) {
            // The overlay takes the player's height, so it covers only the player area. The parent
            // check stops it from being added twice.
            addView(netErrorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playVideoView.getLayoutParams().height));
        }
        // The page is told on every call, even when the overlay was already showing.
        activity.onNetError();
    }

    @Override
    public void refresh() {
        activity.onRefresh();
    }

    /**
     * Only removes the overlay; fetching the data again is left to the caller.
     */
    public void onRefresh() {
        removeNetError();
    }

    private void removeNetError() {
        if (netErrorLayout != null && netErrorLayout.getParent() != null) {
            removeView(netErrorLayout);
        }
    }

    public void onResume() {
        playVideoView.onResume();
    }

    public void onDestroy() {
        playVideoView.onDestroy();
    }

    /**
     * 返回键：全屏时回到竖屏，否则关闭页面
     */
    public void onKeyDown() {
        // In landscape, the back key only asks for portrait, and the page stays open.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen is switched on for landscape and off for any other orientation.
        playVideoView.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
