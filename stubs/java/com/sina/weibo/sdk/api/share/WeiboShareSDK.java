// 替身：微博分享 SDK（com.sina.weibo.sdk）的入口。本机没有微博客户端，注册总是返回 false。
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    /**
     * appKey and context are ignored here, whereas the real SDK registers with that key.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }
        };
    }
}
