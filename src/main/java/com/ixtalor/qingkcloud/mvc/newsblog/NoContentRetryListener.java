/*
 * Same as its superclass; it only passes the callback on, for the no-content retry.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

/** 无内容时点重试，重新加载详情 */
class NoContentRetryListener extends DetailRefreshListener {
    NoContentRetryListener(DetailLoadCallback callback) {
        super(callback);
    }
}
