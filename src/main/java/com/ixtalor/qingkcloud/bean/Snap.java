/*
 * One photo activity: its title, image, count, status, start and end times, short and full
 * descriptions, and a platform link. Only getters are declared. snapStatus holds one of the three
 * status words as text. snapNum is also a string, so parse it before doing arithmetic.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 拍客活动：snapStatus 为 notStart / processing / ended
 */
public class Snap {
    private String snapId;
    private String snapTitle;
    private String snapImg;
    private String snapNum;
    private String snapStatus;
    private String beginTime;
    private String endTime;
    private String snapDes;
    private String snapContent;
    private String platformUrl;

    public String getSnapId() {
        return snapId;
    }

    public String getSnapTitle() {
        return snapTitle;
    }

    public String getSnapImg() {
        return snapImg;
    }

    public String getSnapNum() {
        return snapNum;
    }

    public String getSnapStatus() {
        return snapStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSnapDes() {
        return snapDes;
    }

    public String getSnapContent() {
        return snapContent;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }
}
