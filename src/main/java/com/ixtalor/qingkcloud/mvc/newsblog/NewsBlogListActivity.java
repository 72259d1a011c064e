/*
 * Shows the news list with a channel selector. initData reads showType, then getDataList builds
 * the list request parameters into paramsBean. getChannelList then requests the channel list and
 * registers ChannelChangeListener, which reloads the list from paramsBean when the channel
 * changes. getDataList must run first because setChannelList is handed paramsBean and would
 * otherwise get null.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻资讯列表展示页面
 */
public class NewsBlogListActivity extends BaseListActivity{
    private static final String TAG = "NewsBlogListActivity";
    @Override
    protected String setTitle() {
        return "新闻资讯";
    }

    private String modeType;
    @Override
    public void initData() {
        PrintLog.printError(TAG, "新闻资讯列表页面");
        modeType = getIntent().getStringExtra("showType");
        getDataList();
        getChannelList();
    }

    /**
     * Never changed in this class, so it stays "-1", meaning no channel filter. The first list
     * request therefore carries no programTypeId.
     */
    private String channelId = "-1";
    private void getChannelList() {
        PrintLog.printError(TAG, "获取频道分类列表数据");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "programType");
        params.put("method", "list");
        params.put("itemsType", "4");
        Type mType = new ChannelListTypeToken().getType();
        setChannelList(params, mType,"newsList",paramsBean);
        setChangeChannelListener(new ChannelChangeListener(this));
    }

    private void getDataList() {
        PrintLog.printError(TAG, "获取新闻资讯列表数据，拼装请求参数");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "news");
        params.put("method", "list");
        if (!"-1".equals(channelId))
        {
            params.put("programTypeId", channelId);
        }
        List<String> keyList = new ArrayList<String>();
        keyList.add("firstName_newsTitle");
        keyList.add("thirdName_createTime");
        keyList.add("img_icon");
        Type mType = new NewsBlogListTypeToken().getType();
        // Each call builds a new bean, replacing any earlier parameters.
        paramsBean = new ListParamsBean();
        paramsBean.setmType(mType);
        paramsBean.setModeType(modeType);
        paramsBean.setPageType("newsList");
        paramsBean.setKeyList(keyList);
        paramsBean.setDataMap(params);
        paramsBean.setChannelId(channelId);
        paramsBean.setClazz(NewsBlogBean.class);
    }
    /**
     * Shared with ChannelChangeListener, which adds programTypeId to its data map and reuses its
     * other fields to reload the list.
     */
    ListParamsBean paramsBean;

}
