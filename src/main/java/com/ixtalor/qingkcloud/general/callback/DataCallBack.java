package com.ixtalor.qingkcloud.general.callback;

import java.util.List;

import okhttp3.Request;

/**
 * 接口请求回调
 *      loadList   列表请求返回的数据（累加后的整个列表）
 *      loadString 单次请求返回的json
 *      retLoad    列表请求返回的非100 ret
 *      systemError 网络或解析异常
 */
public interface DataCallBack<T> {
    void loadList(List<T> list);

    void loadString(String json);

    void retLoad(String ret);

    void systemError(Request request, String errorInfo, Exception e);
}
