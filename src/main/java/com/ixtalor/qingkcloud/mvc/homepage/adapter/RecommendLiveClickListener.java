/*
 * Handles a tap on a recommended live item by building a parameter map and asking PageNavigator to
 * open the "liveVideoDetail" page with the adapter's context, then logging the path it returns.
 */
package com.ixtalor.qingkcloud.mvc.homepage.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐直播点击监听器
 */
class RecommendLiveClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;

    RecommendLiveClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> liveMap = new HashMap<>();
        // These values are fixed and not read from the tapped view, so every tap opens the same
        // detail page.
        liveMap.put("liveVideoID", "100");
        liveMap.put("liveVideoType", "liveVideo");
        liveMap.put("liveVideoIMG", "IMG");
        String url = PageNavigator.openPage(adapter.context, "liveVideoDetail", liveMap, true);
        PrintLog.printError("RecommendAdapter", "path:" + url);
    }
}
