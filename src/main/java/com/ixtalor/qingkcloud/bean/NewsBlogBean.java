/*
 * One news list item with only getters. BaseActivity.skipToDetailAty sends newsId and newsTitle to
 * the newsBlogDetail page as the params newsID and title.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 新闻资讯
 */
public class NewsBlogBean {
    private String newsId;
    private String newsTitle;
    private String createTime;
    private String icon;
    private String detailsUrl;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }
}
