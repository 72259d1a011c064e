/*
 * Turns the detail JSON for a program into the beans that the live-video activity plays and shows.
 * It parses into a live-channel bean or a video bean according to the activity's programType, and
 * writes the results into the activity's fields before building the detail layout and passing the
 * bean to the player view. The class keeps no state of its own: every read and write goes through
 * the activity reference. On success it posts a LiveVideoDetailDelayedTask after 200 ms and
 * records the visit in history. Any exception ends in dealException.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.os.Handler;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.Calendar;

class LiveVideoDetailCallback implements BaseDetailActivity.BaseDetailCallBack {

    /**
     * Activity whose package-visible fields this callback reads and overwrites; other tasks and
     * listeners read the same fields.
     */
    final LiveVideoDetailActivity activity;

    LiveVideoDetailCallback(LiveVideoDetailActivity liveVideoDetailActivity) {
        activity = liveVideoDetailActivity;
    }

    @Override
    public void sendBeanDetailInfo(String beanDetailInfo) {
        // Set before parsing. It is reset to false only when the live id is empty or in
        // dealException, which a throw later in this method also reaches.
        activity.getData = true;
        try {
            // Only the exact literal "liveVideo" takes the live branch, and every other type,
            // including "categoryVideo", is parsed as a video. A null programType throws here and
            // reaches dealException.
            if (activity.programType.equals("liveVideo")) {
                activity.liveVideoProgramBean = new Gson().fromJson(beanDetailInfo, LiveProgramBean.class);

                activity.programId = activity.liveVideoProgramBean.getLiveVideoId();
                // Both branches do the same thing, so an empty live id always disables the channel
                // and stops, whatever positionID holds.
                if (CommonUtils.isEmpty(activity.programId) && CommonUtils.isEmpty(activity.positionID)) {
                    activity.getData = false;
                    activity.singleLiveVideoDisable();
                    activity.initDetailLayout();
                    return;
                } else if (CommonUtils.isEmpty(activity.programId) && !CommonUtils.isEmpty(activity.positionID)) {
                    activity.getData = false;
                    activity.singleLiveVideoDisable();
                    activity.initDetailLayout();
                    return;
                }

                // Live-channel fields are copied into a new VideoBean so the player and history
                // receive one bean type; type and programType are fixed to "liveVideo".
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
                activity.videoBean.setChannelId(activity.liveVideoProgramBean.getChannelId());
                activity.videoBean.setFlagImg(activity.liveVideoProgramBean.getFlagImg());

                PrintLog.printInfor(activity.TAG, activity.liveVideoProgramBean.getLiveVideoName() + "--" + activity.liveVideoProgramBean.getFlagImg());

                // The layout is built before the isShow block below uses detailInfoLayout.
                activity.initDetailLayout();
                // The channel info panel is filled only when the bean's isShow flag is set, and
                // the program id is set before loadData is called.
                if (activity.liveVideoProgramBean.getIsShow()) {
                    activity.detailInfoLayout.setProgramID(activity.programId);
                    activity.detailInfoLayout.loadData();
                    activity.detailInfoLayout.setChannelName(activity.liveVideoProgramBean.getLiveVideoName());
                    activity.detailInfoLayout.setImgUrl(activity.liveVideoProgramBean.getFlagImg());
                }
                activity.playVideoView.setIsLive(true);
            } else {
                activity.videoBean = new Gson().fromJson(beanDetailInfo, VideoBean.class);
                // Gson returns null for an empty body. Here the layout is built only if none
                // exists yet, and the method returns with getData still true and isGetDetail
                // unchanged.
                if(activity.videoBean == null){
                    if(activity.videoDetailInfoLayout == null) {
                        activity.initDetailLayout();
                    }
                    return;
                }
                // Unlike the live branch, type and programType are copied from the activity's
                // programType.
                activity.videoBean.setType(activity.programType);
                activity.videoBean.setProgramType(activity.programType);
                         /*缩略图*/
                activity.videoBean.setFlagImg(activity.videoBean.getVideoImg());

                activity.programId = activity.videoBean.getVideoId();
                // A missing platformUrl is rebuilt from the previous one by replacing every
                // occurrence of beforeProgramId with the new programId. For example,
                // ".../play?id=A12" with beforeProgramId "A12" and programId "B34" becomes
                // ".../play?id=B34". Without a match, the old URL stays on the activity and the
                // bean is not changed.
                if (!CommonUtils.isEmpty(activity.videoBean.getPlatformUrl())) {
                    activity.platformUrl = activity.videoBean.getPlatformUrl();
                } else {
                    PrintLog.printError(activity.TAG, "platformUrl:" + activity.platformUrl + "-- beforeProgramId:" + activity.beforeProgramId);
                    if (!CommonUtils.isEmpty(activity.platformUrl) && !CommonUtils.isEmpty(activity.beforeProgramId)
                            && activity.platformUrl.contains(activity.beforeProgramId)) {
                        activity.platformUrl = activity.platformUrl.replace(activity.beforeProgramId, activity.programId);
                        activity.videoBean.setPlatformUrl(activity.platformUrl);
                        PrintLog.printError(activity.TAG, "platformUrl:" + activity.platformUrl);
                    }
                }

                activity.initDetailLayout();

                // isPlayNext is set by LiveVideoPlayNextTask. The page view is logged once per
                // next-play request, and the flag is cleared so later detail loads do not log
                // again.
                if (activity.isPlayNext) {
                    activity.addProgramPageView(getClass().getSimpleName(), activity.programId, activity.programType);
                    activity.isPlayNext = false;
                }
                // For "categoryVideo", isGrouping is forced to "0" before loadData reads it.
                if (activity.programType.equals("categoryVideo")) {
                    activity.videoBean.setIsGrouping("0");
                }
                activity.videoDetailInfoLayout.loadData(activity.videoBean.getIsGrouping());
                activity.playVideoView.setIsLive(false);
            }

            // Checked for null because the live branch never touches videoDetailInfoLayout.
            if(activity.videoDetailInfoLayout != null){
                activity.videoDetailInfoLayout.setCurProgramID(activity.videoBean.getVideoId());
                activity.videoDetailInfoLayout.setChannelId(activity.videoBean.getChannelId());
            }

            // LiveVideoLoadListener reads isGetDetail to decide when to hide the loading dialog.
            activity.isGetDetail = true;
            activity.playVideoView.initData(activity.videoBean);
            activity.playVideoView.setRootLayout(activity.liveVideoLayout);

            // new Handler() binds to the current thread's Looper. On a thread without one it
            // throws, and that throw reaches dealException.
            new Handler().postDelayed(new LiveVideoDetailDelayedTask(this), 200);

            // A play request made before the detail arrived is carried out now that the player has
            // its data.
            if(activity.isClickBeforeDetail) {
                activity.playVideoView.broadCastPlay();
            }
            // The visit time is stored as the current epoch milliseconds converted to a string.
            CommonUtils.addVisitHistory(activity, activity.videoBean.getVideoId(), activity.videoBean.getVideoName(), activity.videoBean.getProgramType(), activity.videoBean.getFlagImg(), Calendar.getInstance().getTime().getTime() + "");

        } catch (Exception e) {
            // A failure after parsing (e.g. no body for a live channel) is handled as a failed
            // request.
            dealException("sendBeanDetailInfo", e);
        }
    }

    @Override
    public void sendCollectionID(String collectionID) {

    }

    @Override
    public void removeCollectionID() {

    }

    @Override
    public void dealException(String method, Exception e) {
        PrintLog.printError(activity.TAG, "Error:" + method + ":" + e.getMessage());
        // getData is cleared, but the layout is still built. A second failure inside
        // initDetailLayout is only logged, so it does not escape the callback.
        activity.getData = false;
        try {
            activity.initDetailLayout();
        } catch (Exception exception) {
            PrintLog.printError(activity.TAG, exception.getMessage());
        }
    }
}
