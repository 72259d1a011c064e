/*
 * Home title bar settings: the title text and the gap below the bar, both strings, read from the
 * titleBar element of the layout.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 首页标题栏
 */
public class TitleBar {
    private String title;
    private String bottomMargin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
