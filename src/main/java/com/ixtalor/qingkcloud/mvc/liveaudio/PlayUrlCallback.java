/*
 * HTTP callback that resolves a playable URL for a MusicMediaPlayerView. A response string is
 * parsed from results.body into a VideoBean, and its SD URL is stored as the player's playUrl and
 * on the player's audio bean. Playback starts only while the live audio detail activity's static
 * instance is set. Request errors are only logged.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.okhttp.callback.HttpCallback;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import okhttp3.Call;

class PlayUrlCallback extends HttpCallback {
    final MusicMediaPlayerView playerView;

    PlayUrlCallback(MusicMediaPlayerView musicMediaPlayerView) {
        playerView = musicMediaPlayerView;
    }

    @Override
    public void onResponse(Object obj) {
        // The response object is cast to String, so the callback expects the raw response text.
        handlePlayUrlResponse((String) obj);
    }

    @Override
    public void onError(Call call, Exception exc) {
        PrintLog.printError(playerView.TAG, "获取播放地址失败:" + exc.getMessage());
    }

    /**
     * Expects {"results":{"body":{...}}}. The body's SD url becomes the play url and is also
     * copied onto the player's audio bean. An answer without a body is logged and nothing is
     * played.
     */
    public void handlePlayUrlResponse(String responseResult) {
        PrintLog.printError(playerView.TAG, "获取播放地址:" + responseResult);
        String results = GsonUtils.getNoteJsonString(responseResult, "results");
        String body = GsonUtils.getNoteJsonString(results, "body");
        VideoBean videoBean = new Gson().fromJson(body, VideoBean.class);
        if (videoBean == null) {
            PrintLog.printError(playerView.TAG, "获取播放地址失败:" + results);
            return;
        }
        videoBean.setType("video");
        playerView.playUrl = videoBean.getSDUrl();
        playerView.myAudioBean.setSDUrl(playerView.playUrl);
        PrintLog.printError(playerView.TAG, "播放地址 playUrl:" + playerView.playUrl);
        // The URL is stored either way, but toPlay runs only while
        // LiveAudioDetailActivity.liveAudioDetailActivityInstance is non-null.
        if (LiveAudioDetailActivity.liveAudioDetailActivityInstance != null) {
            playerView.toPlay(playerView.playUrl);//播放地址
        }
    }
}
