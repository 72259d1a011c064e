/*
 * One recommended entry with a name, an image and a type, plus the page it opens. programType is
 * text, so the live check compares it with the literal liveVideo. pageParams is null until it is
 * filled.
 */
package com.ixtalor.qingkcloud.bean;

import java.util.Map;

/**
 * 标签推荐内容：programType 为 liveVideo 的是直播；点击打开 pageName 页面，参数 pageParams
 */
public class RecommendItem {
    private String programName;
    private String programImg;
    private String programType;
    private String pageName;
    private Map<String, String> pageParams;

    public String getProgramName() {
        return programName;
    }

    public String getProgramImg() {
        return programImg;
    }

    public String getProgramType() {
        return programType;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, String> getPageParams() {
        return pageParams;
    }
}
