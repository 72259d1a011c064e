package com.ixtalor.qingkcloud.bean;

/**
 * 拍客活动
 */
public class Snap {
    private String snapId;
    private String snapTitle;
    private String snapImg;
    private String snapStatus;

    public String getSnapId() {
        return snapId;
    }

    public String getSnapTitle() {
        return snapTitle;
    }

    public String getSnapImg() {
        return snapImg;
    }

    public String getSnapStatus() {
        return snapStatus;
    }
}
