/*
 * Does the same job as the live-video detail callback for VideoPlayerDetailActivity. It parses the
 * detail JSON by programType into a live-channel bean or a video bean, fills the activity's
 * fields, builds the layout and initialises the player. Here a null live parse disables the
 * channel, and non-live beans are always typed "video". The player background is set to the bean's
 * flag image. There is no delayed task, no history entry and no platform-URL rebuilding, and every
 * exception ends in dealException.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

class VideoPlayerDetailCallback implements BaseDetailActivity.BaseDetailCallBack {

    final VideoPlayerDetailActivity activity;

    VideoPlayerDetailCallback(VideoPlayerDetailActivity videoPlayerDetailActivity) {
        activity = videoPlayerDetailActivity; 
    }

    @Override
    public void sendCollectionID(String collectionID) {

    }

    @Override
    public void removeCollectionID() {

    }

    @Override
    public void sendBeanDetailInfo(String beanDetailInfo) {
        // In this class only dealException resets getData, so the early returns below leave it
        // true.
        activity.getData = true;
        try {
            if (activity.programType.equals("liveVideo")) {
                activity.liveVideoProgramBean = new Gson().fromJson(beanDetailInfo, LiveProgramBean.class);
                // Gson gives null for an empty body; the channel is then disabled and the layout
                // built.
                if(activity.liveVideoProgramBean == null){
                    activity.singleLiveVideoDisable();
                    activity.initDetailLayout();
                    return;
                }
                activity.programId = activity.liveVideoProgramBean.getLiveVideoId();
                // Only an empty id together with a positionID stops here. If both are empty,
                // processing continues and builds a bean with an empty id.
                if (CommonUtils.isEmpty(activity.programId) && !CommonUtils.isEmpty(activity.positionID)) {
                    activity.singleLiveVideoDisable();
                    activity.initDetailLayout();
                    return;
                }

                // Unlike the live-video callback, channelId is not copied into the bean.
                activity.videoBean = new VideoBean();
                activity.videoBean.setVideoId(activity.liveVideoProgramBean.getLiveVideoId());
                activity.videoBean.setVideoName(activity.liveVideoProgramBean.getLiveVideoName());
                activity.videoBean.setCollectId(activity.liveVideoProgramBean.getCollectId());
                activity.videoBean.setType("liveVideo");
                activity.videoBean.setProgramType("liveVideo");
                activity.videoBean.setSDUrl(activity.liveVideoProgramBean.getSDUrl());
                activity.videoBean.setHDUrl(activity.liveVideoProgramBean.getHDUrl());
                activity.videoBean.setSuperHDUrl(activity.liveVideoProgramBean.getSuperHDUrl());
                activity.videoBean.setPlatformUrl(activity.liveVideoProgramBean.getPlatformUrl());
                activity.videoBean.setFlagImg(activity.liveVideoProgramBean.getFlagImg());

                PrintLog.printInfor(activity.TAG, activity.liveVideoProgramBean.getLiveVideoName() + "--" + activity.liveVideoProgramBean.getFlagImg());

                activity.initDetailLayout();

                if (activity.liveVideoProgramBean.getIsShow()) {
                    // loadData is called without setting a program id first.
                    activity.detailInfoLayout.loadData();
                    activity.detailInfoLayout.setChannelName(activity.liveVideoProgramBean.getLiveVideoName());
                    activity.detailInfoLayout.setImgUrl(activity.liveVideoProgramBean.getFlagImg());
                }
            } else {
                activity.videoBean = new Gson().fromJson(beanDetailInfo, VideoBean.class);
                if(activity.videoBean == null){
                    if(activity.videoDetailInfoLayout == null) {
                        activity.initDetailLayout();
                    }
                    return;
                }
                // Every non-live type is stamped "video", replacing the activity's programType on
                // the bean.
                activity.videoBean.setType("video");
                activity.videoBean.setProgramType("video");
                /*缩略图*/
                activity.videoBean.setFlagImg(activity.videoBean.getVideoImg());

                activity.programId = activity.videoBean.getVideoId();

                activity.initDetailLayout();
                activity.videoDetailInfoLayout.loadData(activity.videoBean.getIsGrouping());
            }

            // Checked for null because the live branch never touches videoDetailInfoLayout.
            if(activity.videoDetailInfoLayout != null){
                activity.videoDetailInfoLayout.setCurProgramID(activity.videoBean.getVideoId());
            }

            activity.isGetDetail = true;
            activity.playVideoView.initData(activity.videoBean);
            activity.playVideoView.setRootLayout(activity.liveVideoLayout);
            // The background is the flag image: the thumbnail copied from videoImg for videos, or
            // the channel flag for live.
            activity.playVideoView.setVideoViewBackground(activity.videoBean.getFlagImg());
            // A play request made before the detail arrived is carried out once the player has its
            // data.
            if(activity.isClickBeforeDetail) {
                activity.playVideoView.broadCastPlay();
            }
        } catch (Exception e) {
            // Failures are handled as a failed request.
            dealException("sendBeanDetailInfo", e);
        }
    }

    /**
     * A failed request, or a failure while handling the detail, resets getData and still builds
     * the layout.
     */
    @Override
    public void dealException(String method, Exception e) {
        PrintLog.printError(activity.TAG, "Error:" + method + ":" + e.getMessage());
        activity.getData = false;
        try {
            activity.initDetailLayout();
        } catch (Exception exception) {
            PrintLog.printError(activity.TAG, exception.getMessage());
        }
    }
}
