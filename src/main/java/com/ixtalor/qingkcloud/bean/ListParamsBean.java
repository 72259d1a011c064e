/*
 * Bundles what a list page needs to fetch and render its data: the list style, the page type, the
 * field keys to show, the request parameters, a channel id, and the element class with a generic
 * Type. mType and clazz match the Type and Class arguments of ApiRequest's paging constructor.
 */
package com.ixtalor.qingkcloud.bean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 列表页参数：列表样式、页面类型、显示字段、请求参数、频道及数据类型
 */
public class ListParamsBean {
    /**
     * This is a full generic Type, such as List of VideoBean. Gson needs it to build a typed list,
     * because a raw Class does not carry the element type.
     */
    private Type mType;
    private String modeType;
    private String pageType;
    private List<String> keyList;
    private HashMap<String, String> dataMap;
    private String channelId;
    /**
     * Raw Class, so callers cast the values they obtain through it.
     */
    private Class clazz;

    public Type getmType() {
        return mType;
    }

    public void setmType(Type mType) {
        this.mType = mType;
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(HashMap<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }
}
