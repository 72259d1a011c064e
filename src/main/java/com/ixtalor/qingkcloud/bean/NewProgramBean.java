package com.ixtalor.qingkcloud.bean;

/**
 * 节目列表项；dataType 为 "more" 时是列表尾部的“更多”项
 */
public class NewProgramBean {
    private String dataType;

    public String getDataType() {
        return dataType;
    }
}
