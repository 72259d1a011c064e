/*
 * Tells the programme guide that month dates or a day's schedule finished loading.
 */
package com.ixtalor.qingkcloud.general.listener;

/**
 * 节目单加载监听：月份（日期）数据、某天的节目单数据加载完成
 */
public interface ProgramDataLoadListener {
    void onMonthDataLoaded();

    void onBroadItemLoaded();
}
