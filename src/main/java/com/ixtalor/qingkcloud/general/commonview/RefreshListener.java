/*
 * Called by NetErrorLayout after its retry button has removed the overlay.
 */
package com.ixtalor.qingkcloud.general.commonview;

/**
 * 错误页面重试
 */
public interface RefreshListener {
    void refresh();
}
