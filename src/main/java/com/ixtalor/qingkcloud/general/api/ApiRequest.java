/*
 * Posts every request to the single REQUEST_URL endpoint and merges the common identity parameters
 * in each time. A plain request hands the raw JSON to loadString. A paged request unwraps results
 * and checks that ret is "100". It then parses body.list with the stored Type and appends the
 * items to dataList, or replaces dataList when it loads page 1. Next it writes the whole list and
 * the total to CacheStore, and finally passes the list to loadList. dataList and totalCount
 * persist between calls, and the next page number comes from the list size. With isCache set, the
 * constructor restores both values from the cache, so a list can be shown before the first reply
 * arrives.
 */
package com.ixtalor.qingkcloud.general.api;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.data.CacheStore;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.HttpCallback;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 接口请求
 *      单次请求：new ApiRequest(params, context).loadData(callBack)，返回json交给 loadString
 *      分页列表：new ApiRequest(cacheKey, isCache, isPage, params, context, clazz, type)
 *                loadData 加载下一页，refreshData 重新加载第一页，列表交给 loadList
 *      post：new ApiRequest(context).post(params, callBack)
 */
public class ApiRequest<T> {
    private static final String TAG = "ApiRequest";
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    private static final long EXPIRED_TIME = 10 * 60 * 1000;     // 缓存过期时间
    /**
     * Base parameters for this request. The constructors copy the caller's entries, so the
     * caller's later changes to its own map do not leak in.
     */
    private Map<String, Object> params = new HashMap<>();
    private Context context;
    private String cacheKey;
    private boolean isCache;
    private boolean isPage;
    private Type type;
    /**
     * Used both as the pageSize parameter sent to the server and as the divisor that computes the
     * next page number. Changing it after pages have loaded shifts the page that loads next.
     */
    private int pageSize = AppContext.PAGE_SIZE;
    /**
     * Set from the last page reply or from the cache. Loading does not stop when dataList reaches
     * this count; the caller reads it through getTotalCount.
     */
    private int totalCount;
    /**
     * Accumulates items across pages. loadList receives this same instance each time.
     */
    private List<T> dataList = new ArrayList<>();
    /**
     * Passed to OkHttpUtils with every post this object makes.
     */
    private Object tag;

    public ApiRequest(Context context) {
        this.context = context;
    }

    public ApiRequest(Map<String, ?> params, Context context) {
        this.params.putAll(params);
        this.context = context;
    }

    public ApiRequest(Map<String, ?> params, Context context, String cacheKey, boolean isCache) {
        this(params, context);
        this.cacheKey = cacheKey;
        this.isCache = isCache;
    }

    /**
     * type must describe the whole list, such as List of VideoBean, because both the cached JSON
     * and each page's list are parsed with it.
     */
    public ApiRequest(String cacheKey, Boolean isCache, Boolean isPage, Map<String, ?> params, Context context, Class<T> clazz, Type type) {
        this(params, context, cacheKey, isCache);
        this.isPage = isPage;
        this.type = type;
        if (isCache) {
            // Gson.fromJson returns null for null input, and the check keeps the empty list in
            // that case.
            List<T> cache = new Gson().fromJson(CacheStore.getData(context, cacheKey), type);
            if (cache != null) dataList = cache;
            // The total is stored under the cache key plus "_total", and loadPage writes it
            // alongside the list.
            totalCount = CacheStore.getInt(context, cacheKey + "_total");
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Replacing the list also changes the next page number, because loadData computes it from this
     * list's size.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public String getCacheData() {
        return CacheStore.getData(context, cacheKey);
    }

    /**
     * Writes under the same key that the list cache uses, so the given string replaces the saved
     * list JSON.
     */
    public void setCacheData(String data) {
        CacheStore.saveData(context, cacheKey, data);
    }

    /**
     * 缓存是否过期
     */
    public boolean isDataExpired() {
        // For example, data saved 11 minutes ago is 660000 ms old, which is more than 600000, so
        // it counts as expired.
        return System.currentTimeMillis() - CacheStore.getSaveTime(context, cacheKey) > EXPIRED_TIME;
    }

    /**
     * 单次请求：发送请求；分页列表：加载下一页
     */
    public void loadData(DataCallBack<T> callBack) {
        // Only the paging constructor sets type, so instances built with the other constructors
        // always send a single plain request.
        if (type == null) {
            send(params, callBack);
        } else {
            // The next page is computed from what has loaded. For example, 40 items with a
            // pageSize of 20 gives 40 / 20 + 1 = 3.
            loadPage(dataList.size() / pageSize + 1, callBack);
        }
    }

    /**
     * 分页列表：重新加载第一页
     */
    public void refreshData(DataCallBack<T> callBack) {
        // Page 1 makes loadPage replace dataList instead of appending to it. The old list stays in
        // place until the reply arrives.
        loadPage(1, callBack);
    }

    /**
     * 以本请求的参数加上 params 提交一次，返回json交给 loadString
     */
    public void submitData(Map<String, ?> params, DataCallBack<T> callBack) {
        // Sends only the given params plus the common ones. This request's stored params are not
        // merged in.
        send(params, callBack);
    }

    public void post(Map<String, ?> params, DataCallBack<T> callBack) {
        // Follows the same path as submitData, and the reply goes to loadString without any ret
        // check.
        send(params, callBack);
    }

    private void send(Map<String, ?> params, final DataCallBack<T> callBack) {
        // A one-element array lets the anonymous callback read the Request that is assigned when
        // post returns. Java captures only effectively final locals.
        final Request[] request = new Request[1];
        // Because withCommonParams adds the caller's map last, a caller key such as token
        // overrides the common value.
        request[0] = OkHttpUtils.getInstance().post(AppConfig.REQUEST_URL, withCommonParams(params), tag, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                // The raw body is handed over as is, so loadString parses results and ret itself.
                callBack.loadString((String) response);
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.systemError(request[0], "网络请求失败", e);
            }
        });
    }

    private void loadPage(final int pageNo, final DataCallBack<T> callBack) {
        // A copy of the base params, so adding pageNo and pageSize never changes this.params.
        Map<String, Object> pageParams = new HashMap<>(params);
        // Without isPage, no paging keys are sent, but the reply still goes through the list
        // parsing below.
        if (isPage) {
            pageParams.put("pageNo", pageNo);
            pageParams.put("pageSize", pageSize);
        }
        final Request[] request = new Request[1];
        request[0] = OkHttpUtils.getInstance().post(AppConfig.REQUEST_URL, withCommonParams(pageParams), tag, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                List<T> page;
                try {
                    // Expected reply shape: results holds ret and body, and body holds totalCount
                    // and list.
                    String results = GsonUtils.getNoteJsonString((String) response, "results");
                    String ret = GsonUtils.getNoteJsonString(results, "ret");
                    // Any ret other than "100", including a missing one, ends here through
                    // retLoad, and dataList and the cache stay untouched.
                    if (!"100".equals(ret)) {
                        callBack.retLoad(ret);
                        return;
                    }
                    String body = GsonUtils.getNoteJsonString(results, "body");
                    // parseInt throws on a missing or non-numeric totalCount, and the catch below
                    // reports that as a parse failure. totalCount is assigned before the list is
                    // parsed, so a failure while parsing the list keeps the new total.
                    totalCount = Integer.parseInt(GsonUtils.getNoteJsonString(body, "totalCount"));
                    page = new Gson().fromJson(GsonUtils.getNoteJsonString(body, "list"), type);
                } catch (Exception e) {
                    PrintLog.printError(TAG, "解析失败：" + e.getMessage());
                    callBack.systemError(request[0], "数据解析失败", e);
                    return;
                }
                // Only page 1 starts a fresh list, so a refresh replaces the earlier items while
                // later pages append to them.
                if (pageNo == 1) dataList = new ArrayList<>();
                // A null page, for example when body has no list, adds nothing but is still
                // delivered as success.
                if (page != null) dataList.addAll(page);
                if (isCache) {
                    // Saves the whole accumulated list, not just this page, so the next
                    // constructor restores everything loaded so far.
                    CacheStore.saveData(context, cacheKey, new Gson().toJson(dataList));
                    CacheStore.saveInt(context, cacheKey + "_total", totalCount);
                }
                // Called after the cache write, with the shared list instance.
                callBack.loadList(dataList);
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.systemError(request[0], "网络请求失败", e);
            }
        });
    }

    /**
     * 公共参数
     */
    private Map<String, Object> withCommonParams(Map<String, ?> params) {
        // The common values go in first and the caller's params are added last, so on a duplicate
        // key the caller's value wins.
        Map<String, Object> all = new HashMap<>();
        all.put("appId", AppContext.appid());
        all.put("udid", AppContext.uid());
        all.put("timestamp", AppContext.timestamp());
        all.put("v", AppContext.version());
        all.put("os_type", "android");
        all.put("terminal", "1");
        all.put("token", AppContext.token());
        all.put("isExamine", AppConfig.APP_ISEXAMINE);
        all.putAll(params);
        return all;
    }
}
