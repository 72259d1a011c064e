/*
 * One ad in an ad bar: its id, name, image, and the page to open with its parameters. Unlike the
 * announcement and recommendation items, it has setters, so code can build one by hand.
 * setPageParams stores the given map itself, so the caller and this bean share that map.
 */
package com.ixtalor.qingkcloud.bean;

import java.util.Map;

/**
 * 广告：点击打开 pageName 页面，参数 pageParams
 */
public class TopAdItem {
    private String advId;
    private String advName;
    private String advImg;
    private String pageName;
    private Map<String,String> pageParams;

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvImg() {
        return advImg;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Map<String,String> getPageParams() {
        return pageParams;
    }

    public void setPageParams(Map<String,String> pageParams) {
        this.pageParams = pageParams;
    }
}
