/*
 * Settings for one recommendation bar, which BaseBean collects from each recommendcontent element.
 * That element name is all lowercase, unlike the other bar elements. Position, title and bottom
 * margin are kept as text.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 首页标签推荐bar
 */
public class RecommendBar {
    private String position;
    private String title;
    private String bottomMargin;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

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
