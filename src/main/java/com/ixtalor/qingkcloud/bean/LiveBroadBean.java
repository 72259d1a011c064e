/*
 * Holds one live broadcast's detail for display and playback: its id, title, image, description,
 * time text, and a standard and a high definition stream URL. All values are strings, and the time
 * is not parsed here. A URL that was never set reads null, so code that chooses a quality should
 * fall back to the other one.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 直播详情（modern/detail）：标题、图片、简介、时间、标清/高清直播地址
 */
public class LiveBroadBean {
    private String modernId;
    private String modernTitle;
    private String modernImg;
    private String modernContent;
    private String modernTime;
    /**
     * SDUrl and HDUrl keep capitalised names. Gson maps by field name by default, so renaming them
     * changes which JSON keys fill them.
     */
    private String SDUrl;
    private String HDUrl;

    public String getModernId() {
        return modernId;
    }

    public void setModernId(String modernId) {
        this.modernId = modernId;
    }

    public String getModernTitle() {
        return modernTitle;
    }

    public void setModernTitle(String modernTitle) {
        this.modernTitle = modernTitle;
    }

    public String getModernImg() {
        return modernImg;
    }

    public void setModernImg(String modernImg) {
        this.modernImg = modernImg;
    }

    public String getModernContent() {
        return modernContent;
    }

    public void setModernContent(String modernContent) {
        this.modernContent = modernContent;
    }

    public String getModernTime() {
        return modernTime;
    }

    public void setModernTime(String modernTime) {
        this.modernTime = modernTime;
    }

    public String getSDUrl() {
        return SDUrl;
    }

    public void setSDUrl(String SDUrl) {
        this.SDUrl = SDUrl;
    }

    public String getHDUrl() {
        return HDUrl;
    }

    public void setHDUrl(String HDUrl) {
        this.HDUrl = HDUrl;
    }
}
