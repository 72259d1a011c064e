/*
 * One video item used for both on-demand and live playback. It holds an id, a name, cover and flag
 * images, a type and a program type, collection and channel ids, a grouping flag, three stream
 * qualities and a platform link. Every field has both a getter and a setter, so an instance can be
 * filled from a response or assembled by hand. All values are strings, including isGrouping, so
 * flag checks compare text.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 视频节目（点播、直播共用），播放器 PlayVideoView 按它播放
 */
public class VideoBean {
    private String videoId;
    private String videoName;
    private String videoImg;
    private String flagImg;
    /**
     * type and programType are separate fields, and nothing in this class relates one to the
     * other.
     */
    private String type;
    private String programType;
    private String collectId;
    private String channelId;
    private String isGrouping;
    /**
     * Each of the three quality URLs reads null when it was never set. Code that picks a quality
     * should fall back to another URL rather than pass a null to the player.
     */
    private String SDUrl;
    private String HDUrl;
    /**
     * SuperHDUrl starts with a capital letter. Gson uses field names as JSON keys by default, so
     * renaming it changes which key fills it.
     */
    private String SuperHDUrl;
    private String platformUrl;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProgramType() {
        return programType;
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIsGrouping() {
        return isGrouping;
    }

    public void setIsGrouping(String isGrouping) {
        this.isGrouping = isGrouping;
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

    public String getSuperHDUrl() {
        return SuperHDUrl;
    }

    public void setSuperHDUrl(String SuperHDUrl) {
        this.SuperHDUrl = SuperHDUrl;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }
}
