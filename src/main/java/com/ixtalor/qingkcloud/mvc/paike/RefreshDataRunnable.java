/*
 * Wraps WorkDetailActivity.refreshData in a Runnable so it can be posted to a Handler, as
 * commitDataListenwe does with a one-second delay.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import cn.jiajixin.nuwa.Hack;

class RefreshDataRunnable implements Runnable {
    final WorkDetailActivity activity;

    RefreshDataRunnable(WorkDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void run() {
        activity.refreshData();
    }
}
