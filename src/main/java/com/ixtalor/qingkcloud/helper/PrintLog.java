/*
 * Thin wrappers over android.util.Log at error, debug and info levels, all silenced by the global
 * isPrint switch.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/**
 * 日志输出
 */
public class PrintLog {
    /**
     * Public and mutable: setting it to false suppresses all three levels.
     */
    public static boolean isPrint = true;

    public static void printError(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        if (isPrint) Log.e(tag, String.valueOf(msg));
    }

    public static void printDebug(String tag, String msg) {
        if (isPrint) Log.d(tag, String.valueOf(msg));
    }

    public static void printInfor(String tag, String msg) {
        if (isPrint) Log.i(tag, String.valueOf(msg));
    }
}
