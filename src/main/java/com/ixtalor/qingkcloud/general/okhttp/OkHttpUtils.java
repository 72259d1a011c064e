/*
 * A lazily created singleton around one OkHttpClient. It sends form-encoded POST requests
 * asynchronously and hands each result to an HttpCallback on the main thread through a Handler.
 * post tags every request, so cancelTag can later cancel the queued and running calls that carry
 * the same tag.
 */
package com.ixtalor.qingkcloud.general.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixtalor.qingkcloud.general.okhttp.callback.HttpCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 封装：表单post，结果回到主线程
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    /**
     * Not final because setConnectTimeout replaces it with a rebuilt client; requests sent
     * afterwards use the new timeout.
     */
    private OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    public Request post(String url, Map<String, ?> params, Object tag, final HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are skipped; every other value is sent as its String.valueOf text.
            if (entry.getValue() != null) form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The tag is stored on the Request so cancelTag can match it with equals.
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try {
                    // A non-2xx status is turned into an IOException so it reaches onError like a
                    // network failure; a 404, for example, arrives as "http 404".
                    if (!response.isSuccessful()) throw new IOException("http " + response.code());
                    // Reads the whole body into memory while still on the OkHttp worker thread,
                    // before switching to the main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    // Reuses onFailure so error delivery also goes through the main-thread
                    // handler; the finally block still closes the response.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
        // The call is already enqueued at this point; the returned Request only carries the URL
        // and tag.
        return request;
    }

    public void cancelTag(Object tag) {
        // Both lists are checked because a call waiting for a free slot and one already in flight
        // both need cancelling.
        for (Call call : client.dispatcher().queuedCalls()) {
            // A cancelled call still reaches onFailure, so its callback's onError runs on the main
            // thread.
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
