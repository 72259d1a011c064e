/*
 * Handles the broadcast detail response for LiveVideoBroadDetailActivity. loadString extracts
 * results.body, parses it into the activity's liveBroadBean and ensures the comment layout exists.
 * A bean with a non-empty modernId then feeds both presenters, hides the loading dialog and
 * records a visit under type "modern"; otherwise the player shows its network error. systemError
 * logs, shows the player's network error and builds the comment layout, which shows its error view
 * when no bean has been loaded. loadList and retLoad do nothing.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

/**
 * 获取直播详情数据回调
 */
class VideoDetailCallBack implements DataCallBack {
    final LiveVideoBroadDetailActivity outerActivity;

    VideoDetailCallBack(LiveVideoBroadDetailActivity liveVideoBroadVideoDetailActivity) {
        outerActivity = liveVideoBroadVideoDetailActivity;
    }

    @Override
    public void loadList(List list) {

    }

    @Override
    public void systemError(Request request, String error, Exception e) {
        PrintLog.printError("LiveVideoBroadDetailActivity: ", "获取详情接口异常：" + e.getMessage());
        outerActivity.liveViewBroadVideoPresenter.onNetError();
        outerActivity.initCommentLayout();
    }

    @Override
    public void retLoad(String error) {

    }

    @Override
    public void loadString(String str) {
        String results = GsonUtils.getNoteJsonString(str, "results");
        String body = GsonUtils.getNoteJsonString(results, "body");
        outerActivity.liveBroadBean = new Gson().fromJson(body, LiveBroadBean.class);
        // Runs before the check so that the comment presenter exists for setBeanData, and so that
        // a null bean shows the error layout.
        outerActivity.initCommentLayout();
        // A missing bean or an empty modernId is handled the same way as a network failure.
        if (outerActivity.liveBroadBean != null && !CommonUtils.isEmpty(outerActivity.liveBroadBean.getModernId())) {
            outerActivity.liveViewBroadVideoPresenter.setBeanData(outerActivity.liveBroadBean);
            outerActivity.liveBroadIntroCommentPresent.setBeanData(outerActivity.liveBroadBean);
            outerActivity.showLoadingDialog(false);
            CommonUtils.addVisitHistory(outerActivity, outerActivity.liveBroadBean.getModernId(), outerActivity.liveBroadBean.getModernTitle(), "modern", outerActivity.liveBroadBean.getModernImg(), Calendar.getInstance().getTime().getTime() + "");
        } else {
            outerActivity.liveViewBroadVideoPresenter.onNetError();
        }
    }
}
