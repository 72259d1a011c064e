package com.ixtalor.qingkcloud.general.listener;

/**
 * 列表页切换频道：选中标签的类型 id 已记在 BaseListActivity.channel_TypeId
 */
public interface ChangeChannelListener {
    void onChannelChanged();
}
