/*
 * Loads temContentString into the activity's webView, reading both through the callback's activity
 * when it runs, not when it is constructed.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

/** 在网页视图中打开详情地址 */
class LoadUrlRunnable implements Runnable {
    final DetailLoadCallback callback;

    LoadUrlRunnable(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.webView.loadUrl(callback.activity.temContentString);
    }
}
