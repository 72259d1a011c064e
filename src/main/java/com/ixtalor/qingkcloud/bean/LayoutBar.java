/*
 * One row of entry buttons on the home page. For example, items "News|newsList,Live|liveList"
 * splits on commas into two entries, and each entry then splits on the bar.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 首页布局bar：一行入口，items 为 名称|页面名 以逗号分隔
 */
public class LayoutBar {
    private String items;
    private String bottomMargin;

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
