/*
 * Result handlers for OkHttpUtils.post: onResponse gets the body string and onError gets the
 * failure.
 */
package com.ixtalor.qingkcloud.general.okhttp.callback;

import okhttp3.Call;

/**
 * OkHttpUtils 请求回调，在主线程执行
 */
public abstract class HttpCallback {
    public abstract void onResponse(Object response);

    public abstract void onError(Call call, Exception e);
}
