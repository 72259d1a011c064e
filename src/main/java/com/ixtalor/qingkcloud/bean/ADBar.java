/*
 * Settings for one ad bar read from the home layout XML. BaseBean fills two lists with this class,
 * one from adBar elements and one from singleAdBar elements, so both kinds share these fields.
 * Every value is a string, including the switching interval and the size, so callers parse each
 * one before use.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 首页广告bar：position 广告位，style 样式，time 自动切换秒数
 */
public class ADBar {
    private String position;
    private String style;
    private String time;
    private String widthheight;
    private String bottomMargin;
    /**
     * This is a boxed Boolean and stays null until it is set, so unboxing it directly with no null
     * check throws.
     */
    private Boolean singleAd;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWidthheight() {
        return widthheight;
    }

    public void setWidthheight(String widthheight) {
        this.widthheight = widthheight;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public Boolean getSingleAd() {
        return singleAd;
    }

    public void setSingleAd(Boolean singleAd) {
        this.singleAd = singleAd;
    }
}
