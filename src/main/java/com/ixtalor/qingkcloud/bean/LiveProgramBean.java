/*
 * Describes a live TV or radio channel: its id, name, column, channel, flag image, collection id,
 * three stream qualities and a platform link. The same class also serves as one schedule entry.
 * Only getters are declared. isShow is a primitive, so it reads false whenever the source leaves
 * it out, and its getter is named getIsShow.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 直播（电视、电台）详情；节目单中的一条节目只用 liveVideoName、startTime、endTime
 */
public class LiveProgramBean {
    private String liveVideoId;
    private String liveVideoName;
    private String columnName;
    private String channelId;
    private String flagImg;
    private String collectId;
    private boolean isShow;
    private String SDUrl;
    private String HDUrl;
    private String SuperHDUrl;
    private String platformUrl;
    /**
     * The start and end times are held as text, and no format is enforced here.
     */
    private String startTime;
    private String endTime;

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public String getCollectId() {
        return collectId;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public String getSDUrl() {
        return SDUrl;
    }

    public String getHDUrl() {
        return HDUrl;
    }

    public String getSuperHDUrl() {
        return SuperHDUrl;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
