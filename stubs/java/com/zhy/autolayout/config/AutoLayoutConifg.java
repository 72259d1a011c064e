// 替身：AutoLayout 库（com.zhy.autolayout）的配置单例。记下“按设备实际尺寸计算”的开关；
// 应用没有登记设计稿尺寸，所以缩放比例是 1，AutoUtils 不改尺寸。
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        // The flag is only recorded and nothing reads it, so it changes no size here.
        useDeviceSize = true;
        return this;
    }
}
