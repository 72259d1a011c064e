/*
 * Describes one audio item for playback: its id, name, cover image, column name, collection id,
 * grouping flag and two URLs. Every value is a string, including isGrouping, so flag checks
 * compare text. Setters exist for most fields, so code can build an instance by hand as well as
 * receive one filled in.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 音频详情：点播音频或由直播电台详情转成
 */
public class AudioBean {
    private String audioId;
    private String audioName;
    private String audioImg;
    private String columnName;
    private String programType;
    private String collectId;
    private String isGrouping;
    /**
     * The name starts with capitals. Gson maps JSON keys to field names by default, so renaming
     * this field changes which key fills it.
     */
    private String SDUrl;
    private String platformUrl;

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioImg() {
        return audioImg;
    }

    public void setAudioImg(String audioImg) {
        this.audioImg = audioImg;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getIsGrouping() {
        return isGrouping;
    }

    public String getSDUrl() {
        return SDUrl;
    }

    public void setSDUrl(String SDUrl) {
        this.SDUrl = SDUrl;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }
}
