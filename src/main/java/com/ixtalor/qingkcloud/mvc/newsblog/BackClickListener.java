/*
 * Click handler that finishes the given detail activity at once, whatever its web page history
 * holds.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;

/** 关闭按钮：关闭详情页 */
class BackClickListener implements View.OnClickListener {
    final NewsBlogDetailActivity activity;

    BackClickListener(NewsBlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
