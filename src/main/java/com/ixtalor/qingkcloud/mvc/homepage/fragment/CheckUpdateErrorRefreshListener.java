/*
 * Retry action for the error page that reuses LayoutErrorRefreshListener's behaviour unchanged.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

/**
 * 版本检测无数据时的错误页面重试：重新请求首页布局
 */
class CheckUpdateErrorRefreshListener extends LayoutErrorRefreshListener {
    CheckUpdateErrorRefreshListener(IndexFragment fragment) {
        super(fragment);
    }
}
