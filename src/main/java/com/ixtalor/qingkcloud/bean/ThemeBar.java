/*
 * Home theme colors read from the themeBar element. themeColor is the main color and headerColor
 * is the title text color. Both are kept as strings in whatever notation the layout uses, so
 * callers parse them before applying them.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 首页主题：主题色、标题文字颜色
 */
public class ThemeBar {
    private String themeColor;
    private String headerColor;
    private String bottomMargin;

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
