/*
 * Handles the server reply to the news detail request sent by NewsBlogDetailActivity.initData. A
 * successful reply is parsed into the activity's item. Its detail URL gets an app_flag query
 * parameter and a cookie, and is then loaded in the web view through a posted runnable. An empty
 * URL shows a no-content view instead. A failed request or a failed parse adds a retry error view,
 * hides the loading dialog and hides the share button. Only loadString and systemError do any
 * work; loadList and retLoad are empty.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

class DetailLoadCallback implements DataCallBack {
    final NewsBlogDetailActivity activity;

    DetailLoadCallback(NewsBlogDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void loadList(List list) {
    }

    /**
     * On network failure an error layout with retry is added, the loading dialog is hidden and
     * sharing is hidden.
     */
    @Override
    public void systemError(Request request, String msg, Exception error) {
        try {
            NetErrorLayout netErrorView = new NetErrorLayout(this.activity, new ErrorRefreshListener(this));
            this.activity.newsblogDetailLayout.addView(netErrorView);
            this.activity.showLoadingDialog(false);
            this.activity.shareButton.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintLog.printError("NewsBlogDetailActivity", e.getMessage());
        }

    }

    @Override
    public void retLoad(String ret) {
    }

    // 解析json数据
    @Override
    public void loadString(String string) {
        try {
            String results = GsonUtils.getNoteJsonString(string, "results");
            String ret = GsonUtils.getNoteJsonString(results, "ret");
            // "100" in results.ret means success. Any other code hides the loading dialog and shows
            // results.msg as a toast.
            if("100".equals(ret)) {
                this.activity.showLoadingDialog(false);
                String data = GsonUtils.getNoteJsonString(results, "body");
                Gson gson = new Gson();
                // Stored on the activity because ShareClickListener reads item for the share URL,
                // title and icon.
                this.activity.item = gson.fromJson(data, NewsBlogBean.class);
                // An empty detail URL leaves nothing to load, so a no-content view with its own
                // retry listener is added and sharing is hidden.
                if(CommonUtils.isEmpty(this.activity.item.getDetailsUrl())) {
                    NetErrorLayout noContentView = new NetErrorLayout(this.activity, new NoContentRetryListener(this));
                    noContentView.setErrorTips(this.activity.getResources().getString(R.string.nocontent_zixun));
                    this.activity.newsblogDetailLayout.addView(noContentView);
                    this.activity.shareButton.setVisibility(View.GONE);
                } else {
                    this.activity.temContentString = this.activity.item.getDetailsUrl();
                    // The flag is joined with & when the URL already has a query, else with ?; for
                    // example a/b?id=5 becomes a/b?id=5&app_flag=true and a/b becomes
                    // a/b?app_flag=true. The activity reuses this stored URL after login or
                    // registration.
                    if(this.activity.temContentString != null && this.activity.temContentString.contains("?")) {
                        this.activity.temContentString = this.activity.temContentString + "&app_flag=true";
                    } else {
                        this.activity.temContentString = this.activity.temContentString + "?app_flag=true";
                    }

                    PrintLog.printError("NewsBlogDetailActivity", "要跳转的url为：" + this.activity.temContentString);
                    CommonUtils.setWebViewCookie(this.activity, this.activity.temContentString);
                    // The load is posted to a Handler on the current thread's looper, so it runs
                    // in a later message-loop pass rather than inside this callback.
                    new Handler().post(new LoadUrlRunnable(this));
                }
            } else {
                this.activity.showLoadingDialog(false);
                String msg = GsonUtils.getNoteJsonString(results, "msg");
                ToaskShow.showToast(this.activity, CommonUtils.removeQuotes(msg), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any exception while parsing ends here, including a missing body or a null item.
            // Unlike systemError, the retry view uses DetailRefreshListener.
            PrintLog.printError("NewsBlogDetailActivity", e.getMessage());
            NetErrorLayout netErrorView = new NetErrorLayout(this.activity, new DetailRefreshListener(this));
            this.activity.newsblogDetailLayout.addView(netErrorView);
            this.activity.showLoadingDialog(false);
            this.activity.shareButton.setVisibility(View.GONE);
        }

    }
}
