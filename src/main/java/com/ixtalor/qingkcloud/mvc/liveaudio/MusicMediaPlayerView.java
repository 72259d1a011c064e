/*
 * Shows a program name and a play/pause text button, and plays audio through a MediaPlayer.
 * setData resets the player for a new item. play posts to the item's platform URL when no playing
 * address is known, and PlayUrlCallback receives that reply. toPlay creates a fresh player that
 * starts once it is prepared. Completion resets the button and notifies the
 * LiveAudioPlayerCallback. The detail page calls release in onDestroy.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频播放器：节目名、播放/暂停按钮
 *      play 先向 platformUrl 取播放地址（PlayUrlCallback），再由 toPlay 用 MediaPlayer 播放；播完交给 LiveAudioPlayerCallback
 */
public class MusicMediaPlayerView extends LinearLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Also used as the network tag, which the detail page cancels when it is destroyed.
     */
    final String TAG = "MusicMediaPlayerView";
    AudioBean myAudioBean;
    String playUrl;
    MediaPlayer mediaPlayer;
    private LiveAudioPlayerCallback playerCallback;
    final TextView nameTextView;
    final TextView playButton;

    public MusicMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameTextView = new TextView(context);
        nameTextView.setTextColor(Color.BLACK);
        addView(nameTextView);
        playButton = new TextView(context);
        playButton.setText("播放");
        playButton.setTextColor(Color.BLUE);
        playButton.setOnClickListener(this);
        addView(playButton);
    }

    /**
     * 播放数据，直播（liveAudio）在节目名前标出
     */
    public void setData(AudioBean audioBean, LiveAudioPlayerCallback callback, String programType) {
        // Releasing first stops the previous item. Clearing playUrl forces play to fetch the new
        // item's address.
        release();
        myAudioBean = audioBean;
        playerCallback = callback;
        playUrl = null;
        nameTextView.setText(("liveAudio".equals(programType) ? "直播：" : "") + audioBean.getAudioName());
    }

    /**
     * 没有播放地址时先取地址
     */
    public void play() {
        if (CommonUtils.isEmpty(playUrl)) {
            Map<String, String> map = new HashMap<>();
            map.put("token", AppContext.token());
            // Sent with the app token and tagged with TAG, so the request can be cancelled by tag.
            OkHttpUtils.getInstance().post(myAudioBean.getPlatformUrl(), map, TAG, new PlayUrlCallback(this));
        } else {
            toPlay(playUrl);
        }
    }

    public void toPlay(String url) {
        // Each call drops any previous player, so only one MediaPlayer is held at a time.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once and playback starts in onPrepared. If setDataSource
            // throws, only a log line is written.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            PrintLog.printError(TAG, "播放失败:" + e.getMessage());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        playButton.setText("暂停");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playButton.setText("播放");
        if (playerCallback != null) {
            playerCallback.onCompletion();
        }
    }

    /**
     * 播放中暂停，暂停中继续；还没有详情时记下点击，详情到后播放
     */
    @Override
    public void onClick(View v) {
        // A tap before the detail arrives only sets the page's flag. The cast requires this view
        // to sit in a LiveAudioDetailActivity.
        if (myAudioBean == null) {
            ((LiveAudioDetailActivity) getContext()).isClickBeforeDetail = true;
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setText("播放");
        } else if (mediaPlayer != null && !CommonUtils.isEmpty(playUrl)) {
            mediaPlayer.start();
            playButton.setText("暂停");
        } else {
            play();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            playButton.setText("播放");
        }
    }
}
