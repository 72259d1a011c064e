/*
 * One scrolling announcement entry with only getters declared. pageParams is null until it is
 * filled, so check it before reading keys.
 */
package com.ixtalor.qingkcloud.bean;

import java.util.Map;

/**
 * 滚动公告：点击打开 pageName 页面，参数 pageParams
 */
public class AnnouncementItem {
    private String title;
    private String pageName;
    private Map<String, String> pageParams;

    public String getTitle() {
        return title;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, String> getPageParams() {
        return pageParams;
    }
}
