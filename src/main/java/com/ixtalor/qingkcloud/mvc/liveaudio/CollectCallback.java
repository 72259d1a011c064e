/*
 * Handles the server's answer to an add or remove favourite request from the live audio detail
 * page. loadString reads results.ret. Any value other than "100" shows results.msg as a toast. On
 * "100", an add passes results.body.collectId to the detail callback and a removal clears it.
 * Transport errors show their error text as a toast, and the list and ret callbacks do nothing.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.view.Gravity;

import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.GsonUtils;

import java.util.List;

import okhttp3.Request;

/**
 * 收藏、取消收藏的结果：成功时交给详情回调的 sendCollectionID / removeCollectionID，否则提示
 */
class CollectCallback implements DataCallBack<String> {
    final LiveAudioDetailActivity activity;
    /**
     * The caller sets this from the method it sent: true only for "add".
     */
    final boolean isCollect;

    CollectCallback(LiveAudioDetailActivity activity, boolean isCollect) {
        this.activity = activity;
        this.isCollect = isCollect;
    }

    @Override
    public void loadString(String json) {
        String results = GsonUtils.getNoteJsonString(json, "results");
        if (!"100".equals(GsonUtils.getJsonString(results, "ret"))) {
            activity.showToast(GsonUtils.getJsonString(results, "msg"), 0, Gravity.CENTER);
        } else if (isCollect) {
            activity.baseDetailCallBack.sendCollectionID(GsonUtils.getJsonString(GsonUtils.getNoteJsonString(results, "body"), "collectId"));
        } else {
            activity.baseDetailCallBack.removeCollectionID();
        }
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        activity.showToast(errorInfo, 0, Gravity.CENTER);
    }

    @Override
    public void loadList(List<String> list) {
    }

    @Override
    public void retLoad(String ret) {
    }
}
