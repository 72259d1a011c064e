// 替身：友盟推送 SDK（com.umeng.message）的 PushAgent 单例。记下通知点击处理器，不连推送服务。
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        // The handler is only stored, and this stub never calls it, whereas the real agent calls
        // it when a notification is clicked.
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
