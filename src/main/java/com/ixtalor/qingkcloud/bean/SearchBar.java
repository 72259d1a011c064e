/*
 * Home search bar settings read from the stationSearch element of the layout. hint is the
 * placeholder text and bottomMargin is the gap below the bar; both are strings.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 首页搜索栏
 */
public class SearchBar {
    private String hint;
    private String bottomMargin;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
