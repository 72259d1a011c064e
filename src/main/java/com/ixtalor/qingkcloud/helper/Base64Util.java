/*
 * Decodes Base64 text into a UTF-8 string, first removing double quotes that wrap JSON string
 * values; empty or undecodable input gives "".
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Base64;

/**
 * Base64 解码，失败时返回空字符串
 */
public class Base64Util {
    public static String decode(String str) {
        if (CommonUtils.isEmpty(str)) return "";
        try {
            return new String(Base64.decode(str.replaceAll("\"", ""), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
