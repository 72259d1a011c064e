package com.ixtalor.qingkcloud.bean;

/**
 * 拍客作品
 */
public class WorksBean {
    private String worksId;
    private String title;
    private String worksImg;
    private String customerName;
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

    public String getCustomerName() {
        return customerName;
    }

    public String getPraiseCount() {
        return praiseCount;
    }
}
