/*
 * Builds the share content for the open article from the activity's parsed item and passes it to
 * shareAction.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;

import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 分享按钮单击监听器
 */
class ShareClickListener implements View.OnClickListener {
    final NewsBlogDetailActivity activity;

    ShareClickListener(NewsBlogDetailActivity activity)
     {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        String url = activity.item.getDetailsUrl();
        // A non-empty URL gets shareSource=qingk, joined with & if it already has a query and with
        // ? otherwise. An empty URL is passed on unchanged.
        if(!CommonUtils.isEmpty(url)) {
            if(url.contains("?")) {
                url = url + "&shareSource=qingk";
            } else {
                url = url + "?shareSource=qingk";
            }
        }

        String extra = "我在#示例频道#读" +activity.item.getNewsTitle();
        activity.shareAction(activity, activity.newsblogDetailLayout, activity.item.getNewsTitle()+"", extra, activity.item.getIcon() + "", url, "newsDetail");
    }
}
