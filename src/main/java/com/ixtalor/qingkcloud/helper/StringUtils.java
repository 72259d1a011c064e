/*
 * Null-tolerant string checks.
 */
package com.ixtalor.qingkcloud.helper;

/**
 * 字符串工具
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        // Whitespace-only strings also count as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean equals(String a, String b) {
        // Two nulls compare equal.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }
}
