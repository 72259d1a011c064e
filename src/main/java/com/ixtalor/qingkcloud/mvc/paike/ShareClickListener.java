/*
 * Starts sharing the current work from the work detail page's share button. It passes the work's
 * title, image and platform URL, with a description that puts the title in 《》 before a fixed
 * promotional sentence.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ShareClickListener implements View.OnClickListener {
    final WorkDetailActivity activity;

    ShareClickListener(WorkDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // worksBean stays null until the detail request succeeds, so taps before then do nothing.
        if (activity.worksBean != null) {
            String desc = activity.worksBean.getTitle();
            desc = "《" + desc + "》这是我的拍客作品，赶快来支持我吧！";
            activity.shareAction(activity, activity.workLayout, activity.worksBean.getTitle(),
                    desc, activity.worksBean.getWorksImg(), activity.worksBean.getPlatformUrl(), "worksDetailPage");
        }
    }
}
