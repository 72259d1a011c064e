/*
 * Handles the reply to submitting a join entry. The reply's message is always shown as a short
 * toast. On ret 100 the new work's detail page is opened, the current user's nickname and avatar
 * are cached under the new works id, and the form closes. On a network error an error layout with
 * a retry listener is added to the form's layout.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 报名结果回调函数
 */
class JoinResultCallback implements DataCallBack {
    final JoinActivity activity;

    JoinResultCallback(JoinActivity activity) {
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
        NetErrorLayout errorLayout = new NetErrorLayout(activity, new JoinRefreshListener(this));
        activity.joinLayout.addView(errorLayout);
    }

    @Override
    public void retLoad(String json) {

    }

    @Override
    public void loadString(String json) {
        String results = GsonUtils.getNoteJsonString(json, "results");
        String ret = GsonUtils.getNoteJsonString(results, "ret");
        String works = GsonUtils.getNoteJsonString(results, "body");
        // The body is parsed before ret is checked, but worksBean is only read inside the 100
        // branch, so a failed reply without a body does not touch it.
        WorksBean worksBean = new Gson().fromJson(works, WorksBean.class);

        String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg"));
        // Shown for every reply, success included, before the ret code is checked.
        ToaskShow.showToast(activity, msg, Toast.LENGTH_SHORT);
        if ("100".equals(ret)) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("worksId", worksBean.getWorksId());
            param.put("snapTitle", worksBean.getTitle());
            param.put("from_page","addWorksPage");
            PageNavigator.openPage(activity,"worksDetailPage",param,true);
            //作品ID作为存储的键，存储为 用户昵称&_&用户头像
            SharedPreUtils.setStringToPre(activity, worksBean.getWorksId(), SharedPreUtils.getPreStringInfo(activity, "user_customerName") + "&_&" + SharedPreUtils.getPreStringInfo(activity, "user_customerImg"));
            // Finishing after opening the detail page takes the join form off the back stack, so
            // Back does not return to it.
            activity.finish();
        }
        activity.showLoadingDialog(false);
    }

}
