/*
 * Handles the reply to the work detail request. A successful reply is unwrapped from results.body
 * into a WorksBean, stored on the activity and shown in the header presenter. If no bean results,
 * a toast is shown and the page closes. A network error keeps the page open and adds an error
 * layout whose retry goes through WorkDetailRefreshListener.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

import okhttp3.Request;

/**
 * 作品详情加载的回调
 */
class WorkDetailLoadCallback implements DataCallBack {
    final WorkDetailActivity activity;

    WorkDetailLoadCallback(WorkDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void loadList(List list) {

    }

    @Override
    public void systemError(Request request, String string, Exception e) {
        PrintLog.printDebug("WorkDetailActivity....", "-----请求出现异常 -----");
        NetErrorLayout errorLayout = new NetErrorLayout(activity, new WorkDetailRefreshListener(this));
        activity.workLayout.addView(errorLayout);
        activity.showLoadingDialog(false);
    }

    @Override
    public void retLoad(String json) {

    }

    @Override
    public void loadString(String json) {
        // Dismissed first so the dialog is gone on both the success and the closing branch.
        activity.showLoadingDialog(false);
        PrintLog.printDebug("WorkDetailActivity....", "---请求数据成功 ----");
        String result = GsonUtils.getNoteJsonString(json, "results");
        String worksBeanJson = GsonUtils.getNoteJsonString(result, "body");
        // Gson returns null for a null or empty body string, and the check below turns that into
        // closing the page.
        activity.worksBean = new Gson().fromJson(worksBeanJson, WorksBean.class);
        if (activity.worksBean != null)
            activity.topPresenter.setData(activity.worksBean);
        else {
            Toast.makeText(activity, "获取作品详情异常", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
