/*
 * Adds nothing to DetailRefreshListener and only passes the callback to the superclass
 * constructor.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

/** 网络出错后重新加载详情 */
class ErrorRefreshListener extends DetailRefreshListener {
    ErrorRefreshListener(DetailLoadCallback callback) {
        super(callback);
    }
}
