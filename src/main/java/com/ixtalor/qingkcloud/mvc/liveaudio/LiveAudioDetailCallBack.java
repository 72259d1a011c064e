/*
 * Receives the detail request's results for the live-audio detail screen and writes them straight
 * into the owning activity's fields and views. sendBeanDetailInfo parses the JSON in one of two
 * ways. When programType is "liveAudio" it reads a LiveProgramBean and builds audioBean from it;
 * otherwise it reads an AudioBean directly. Either way it then lays out the detail area, hands
 * audioBean to the player view, sets the collect icon, may start playback and records a
 * visit-history entry. sendCollectionID and removeCollectionID keep the collect icon and
 * audioBean's collectId in step, and dealException sets getData to false and still builds the
 * layout.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.Calendar;

/**
 * 获取详情数据回调
 */
class LiveAudioDetailCallBack implements BaseDetailActivity.BaseDetailCallBack {
    /**
     * Activity whose package-visible fields this callback reads and writes directly; it is the
     * only state the callback uses.
     */
    final LiveAudioDetailActivity outerActivity;

    LiveAudioDetailCallBack(LiveAudioDetailActivity liveAudioDetailActivity) {
        outerActivity = liveAudioDetailActivity;
    }

    @Override
    public void sendCollectionID(String collectionID) {
        outerActivity.detailCollection.setBackgroundResource(R.mipmap.general_removecollect);
        outerActivity.audioBean.setCollectId(collectionID);
    }

    @Override
    public void removeCollectionID() {
        outerActivity.detailCollection.setBackgroundResource(R.mipmap.general_collect);
        outerActivity.audioBean.setCollectId("");
    }

    @Override
    public void sendBeanDetailInfo(String dataBean) {
        // Set up front; the no-playable-programme branches below and dealException reset it to
        // false.
        outerActivity.getData = true;
        try {
            // "liveAudio" means the JSON has the live programme shape and must be mapped into an
            // AudioBean; any other type already matches AudioBean.
            if (outerActivity.programType.equals("liveAudio")) {
                outerActivity.liveProgramBean = new Gson().fromJson(dataBean, LiveProgramBean.class);
                outerActivity.programId = outerActivity.liveProgramBean.getLiveVideoId();
                // Taken together, the two branches disable playback whenever the live video id is
                // empty, whatever positionID holds; the programme is then not playable, and only
                // the layout is built.
                if (CommonUtils.isEmpty(outerActivity.programId) && CommonUtils.isEmpty(outerActivity.positionID)) {//进入的时候，没有停播不能点击播放,表示已停播
                    //表示详情数据获取不正常
                    outerActivity.getData = false;
                    outerActivity.singleLiveVideoDisable();
                    outerActivity.initDetailLayout();
                    return;
                } else if (CommonUtils.isEmpty(outerActivity.programId) && !CommonUtils.isEmpty(outerActivity.positionID)) {
                    //详情数据为空且列表数据不为空,也不能播放,表示单条直播没开播
                    //表示详情数据获取不正常
                    outerActivity.getData = false;
                    outerActivity.singleLiveVideoDisable();
                    outerActivity.initDetailLayout();
                    return;
                }
                // Live programme fields are copied into a fresh AudioBean so the shared code after
                // the if/else and the player see a single bean type.
                outerActivity.audioBean = new AudioBean();
                outerActivity.audioBean.setAudioId(outerActivity.liveProgramBean.getLiveVideoId());
                outerActivity.audioBean.setProgramType(outerActivity.programType);
                outerActivity.audioBean.setAudioName(outerActivity.liveProgramBean.getLiveVideoName());
                outerActivity.audioBean.setAudioImg(outerActivity.liveProgramBean.getFlagImg());
                outerActivity.audioBean.setColumnName(outerActivity.liveProgramBean.getColumnName());
                outerActivity.audioBean.setCollectId(outerActivity.liveProgramBean.getCollectId());
                outerActivity.audioBean.setPlatformUrl(outerActivity.liveProgramBean.getPlatformUrl());
                outerActivity.leftTitleTextView.setText(outerActivity.audioBean.getAudioName());//直播中的栏目名特殊
                outerActivity.initDetailLayout();
                // The info layout is filled only when the programme's isShow flag is true.
                if (outerActivity.liveProgramBean.getIsShow()) {
                    outerActivity.detailInfoLayout.setProgramID(outerActivity.programId);
                    outerActivity.detailInfoLayout.loadData();
                    outerActivity.detailInfoLayout.setChannelName(outerActivity.liveProgramBean.getLiveVideoName());
                    outerActivity.detailInfoLayout.setImgUrl(outerActivity.liveProgramBean.getFlagImg());
                }
            } else {
                outerActivity.audioBean = new Gson().fromJson(dataBean, AudioBean.class);
                // Gson gives null for an empty body. In that case there is no bean to play, so
                // either the info layout is built or, if it already exists, reloaded with "0".
                if(outerActivity.audioBean == null){
                    if (outerActivity.videoDetailInfoLayout == null) {
                        outerActivity.initDetailLayout();
                    } else {
                        outerActivity.videoDetailInfoLayout.loadData("0");
                    }
                    return;
                }
                outerActivity.audioBean.setProgramType(outerActivity.programType);
                outerActivity.programId = outerActivity.audioBean.getAudioId();
                outerActivity.leftTitleTextView.setText(outerActivity.audioBean.getColumnName());
                outerActivity.initDetailLayout();
                outerActivity.videoDetailInfoLayout.loadData(outerActivity.audioBean.getIsGrouping());
            }
            // Set only after one of the branches has produced a usable audioBean.
            outerActivity.isGetDetail = true;
            outerActivity.programId = outerActivity.audioBean.getAudioId();
            //传递播放数据到播放模块
            outerActivity.liveaudioDetailPlayerView.setData(outerActivity.audioBean, new LiveAudioPlayerCallback(this), outerActivity.programType);
            if (outerActivity.videoDetailInfoLayout != null) {
                outerActivity.videoDetailInfoLayout.setCurProgramID(outerActivity.programId);
            }
            //详情中收藏状态取值
            if (CommonUtils.isEmpty(outerActivity.audioBean.getCollectId())) {
                outerActivity.detailCollection.setBackgroundResource(R.mipmap.general_collect);
            } else {
                outerActivity.detailCollection.setBackgroundResource(R.mipmap.general_removecollect);
            }
            // Autoplay runs when either flag is set. isClickBeforeDetail is cleared so that a
            // click made before the detail arrived starts playback only once.
            if (outerActivity.isCompeletePlay || outerActivity.isClickBeforeDetail) {
                outerActivity.liveaudioDetailPlayerView.play();
                outerActivity.isClickBeforeDetail = false;
            }
            //写入浏览历史
            CommonUtils.addVisitHistory(outerActivity, outerActivity.audioBean.getAudioId(), outerActivity.audioBean.getAudioName(), outerActivity.programType, outerActivity.audioBean.getAudioImg(), Calendar.getInstance().getTime().getTime() + "");
        } catch (Exception e) {
            // Any parse or view failure is logged and handled as a failed request; fields set
            // before it stay as they are.
            PrintLog.printError("LiveAudioDetailActivity", e.getMessage());
            dealException("sendBeanDetailInfo", e);
        }

    }

    @Override
    public void dealException(String s, Exception e) {
        //表示详情数据获取不正常
        outerActivity.getData = false;
        try {
            // Guarded so that a failure while building the layout is only logged and does not
            // escape the callback.
            outerActivity.initDetailLayout();
        } catch (Exception e2) {
            PrintLog.printError("LiveAudioDetailActivity", e2.getMessage());
        }
    }
}
