package com.ixtalor.qingkcloud.helper;

/**
 * 常量
 */
public class Constants {
    // 应用标识，与 AppContext.appid() 的默认值相同
    public static final String APPKEY = "fxbxseqovcorsxsvxvcfbbqquoedwdds";
}
