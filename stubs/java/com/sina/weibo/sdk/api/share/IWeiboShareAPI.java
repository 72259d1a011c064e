// 替身：微博分享 SDK（com.sina.weibo.sdk）的分享接口，只有应用调用的注册方法。
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    /** 向微博客户端注册应用；成功返回 true */
    boolean registerApp();
}
