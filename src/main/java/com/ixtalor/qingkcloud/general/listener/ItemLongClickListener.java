/*
 * Notifies the owner that a list item was deleted after a long press.
 */
package com.ixtalor.qingkcloud.general.listener;

/**
 * 列表项长按删除后的回调
 */
public interface ItemLongClickListener {
    void onItemDeleted();
}
