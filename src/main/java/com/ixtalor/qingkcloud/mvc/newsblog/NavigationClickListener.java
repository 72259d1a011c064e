/*
 * Toolbar back button handler that reuses the detail activity's back key logic.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.KeyEvent;
import android.view.View;

/** 标题栏返回：与返回键相同，先在网页历史中后退，没有可退的再关闭 */
class NavigationClickListener implements View.OnClickListener {
    final NewsBlogDetailActivity activity;

    NavigationClickListener(NewsBlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A synthetic ACTION_DOWN back event goes straight to onKeyDown; no key-up is sent.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
