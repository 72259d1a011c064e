// 替身：QQ 互联 SDK（com.tencent.tauth）的 Tencent 入口，只记下 appId 与 Context。
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        // appId and context are only kept here, and no QQ service is reached.
        return new Tencent(appId, context);
    }
}
