/*
 * Handles the server's reply to a join check on a snap activity. The results object is unwrapped,
 * and its ret code picks the path: 100 opens the join form for a result, 201 reports an expired
 * login and opens the login page, and any other code shows the server's message. On a network
 * error the page is replaced by a full-screen error page instead.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.content.Intent;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

/**
 * 拍客活动详情参加
 */
class JoinCheckCallback implements DataCallBack {
    final PaiKeDetailActivity activity;

    JoinCheckCallback(PaiKeDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void loadList(List list) {

    }

    @Override
    public void systemError(Request request, String string, Exception e) {
        activity.showLoadingDialog(false);
        activity.showErrorPageFullScreen();
    }

    @Override
    public void retLoad(String json) {

    }

    @Override
    public void loadString(String json) {
        String results = GsonUtils.getNoteJsonString(json, "results");
        String ret = GsonUtils.getNoteJsonString(results, "ret");
        String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg"));
        // The literal is on the left, so a null ret simply fails both checks and falls through to
        // the message toast instead of throwing.
        if ("100".equals(ret)) {
            Intent intent = new Intent(activity, JoinActivity.class);
            intent.putExtra("snapId", activity.snapId);
            // The SNAP_ADD_WORK request code lets PaiKeDetailActivity recognise the join form's
            // result when it returns.
            activity.startActivityForResult(intent, PaiKeDetailActivity.SNAP_ADD_WORK);
        } else if ("201".equals(ret)) {
            ToaskShow.showToast(activity, "用户登录失效，请重新登录", Toast.LENGTH_LONG);
            PageNavigator.openPage(activity, "loginPage", null,true);
        } else
            ToaskShow.showToast(activity, msg, Toast.LENGTH_LONG);
        // Runs after every branch, including the login redirect, so the loading dialog is
        // dismissed for each handled reply.
        activity.showLoadingDialog(false);
    }
}
