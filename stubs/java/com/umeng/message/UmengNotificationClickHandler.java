// 替身：友盟推送 SDK（com.umeng.message）的通知点击处理器；应用覆写 dealWithCustomAction。
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Only dealWithCustomAction exists here, whereas the real handler also has actions such as
 * launchApp, openUrl and openActivity.
 */
public class UmengNotificationClickHandler {
    /** 点击带自定义动作的通知时调用 */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
