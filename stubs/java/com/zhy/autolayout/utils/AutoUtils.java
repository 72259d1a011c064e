// 替身：AutoLayout 库（com.zhy.autolayout）的 AutoUtils。真库按设计稿与屏幕之比缩放 view 的尺寸；
// 这里没有设计稿尺寸（比例为 1），尺寸保持原样。
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /** 缩放 view 的宽高、边距、内边距、字号：比例为 1，不变 */
    public static void auto(View view) {
    }

    /** 只缩放宽高：比例为 1，不变 */
    public static void autoSize(View view) {
    }
}
