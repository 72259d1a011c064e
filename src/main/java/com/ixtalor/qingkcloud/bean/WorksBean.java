/*
 * One submitted work in a photo activity: its title, image, content, author name and avatar, time,
 * platform link and like count. Only getters are declared, so the fields cannot be changed through
 * this class. praiseCount is text, so parse it before adding a like.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 拍客作品
 */
public class WorksBean {
    private String worksId;
    private String title;
    private String worksImg;
    private String content;
    private String customerName;
    private String customerImg;
    private String createTime;
    private String platformUrl;
    private String praiseCount;

    public String getWorksId() {
        return worksId;
    }

    public String getTitle() {
        return title;
    }

    public String getWorksImg() {
        return worksImg;
    }

    public String getContent() {
        return content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getPraiseCount() {
        return praiseCount;
    }
}
