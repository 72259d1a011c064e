/*
 * Shows a bold title above a two-column grid of recommended items for one home-page position. The
 * constructor builds the views with an empty adapter and then asks for the list at once. The list
 * comes from the network when the device is online and network data is wanted, and otherwise from
 * the request's own data list. Whichever path delivers it, setRecommendList fills the adapter and
 * reports the load to the home-page listener, while request failures report an error instead.
 * refreshData lets the home page ask again later through the same request object.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.RecommendItem;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.listener.HomePageListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 标签推荐bar：标题 + 两列的推荐内容，内容来自该位置的 recommend/list
 */
public class IndexRecommendBar extends LinearLayout {
    private static final String TAG = "IndexRecommendBar";

    private final Context ctx;
    private final RecommendBar recommendBar;
    private final HomePageListener homePageCompeleteBack;
    private final Boolean isNetWorkData;
    private final String adType;                     // 首页广告样式
    private final RecommendAdapter adapter;
    private ApiRequest<RecommendItem> mDataSource;

    public IndexRecommendBar(Context ctx, RecommendBar recommendBar, HomePageListener homePageCompeleteBack,
                             Boolean isNetWorkData, String adType) {
        super(ctx);
        this.ctx = ctx;
        this.recommendBar = recommendBar;
        this.homePageCompeleteBack = homePageCompeleteBack;
        this.isNetWorkData = isNetWorkData;
        this.adType = adType;

        setOrientation(VERTICAL);
        setBackgroundColor(ctx.getResources().getColor(R.color.white));
        int padding = CommonUtils.dip2px(ctx, 10);
        TextView titleView = new TextView(ctx);
        titleView.setText(recommendBar.getTitle());
        titleView.setTextColor(ctx.getResources().getColor(R.color.home_text));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView);
        GridView gridView = new NoScrollGridView(ctx, null);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setPadding(padding, 0, padding, padding);
        adapter = new RecommendAdapter(ctx, new ArrayList<RecommendItem>());
        gridView.setAdapter(adapter);
        addView(gridView);

        // Runs last, so the adapter already exists when the offline path pushes a list into it
        // synchronously.
        getRecommendList();
    }

    private void getRecommendList() {
        Map<String, Object> params = new HashMap<>();
        params.put("model", "recommend");
        params.put("method", "list");
        params.put("componentId", recommendBar.getPosition());
        // The first argument joins "recommendlist" with the position, so each position gets its
        // own name; position 3 gives "recommendlist3". componentId sends the same position to the
        // server.
        mDataSource = new ApiRequest<>("recommendlist" + recommendBar.getPosition(), true, true, params,
                ctx, RecommendItem.class, new TypeToken<List<RecommendItem>>() {
                }.getType());
        // 无网络或不请求网络时，直接显示缓存的推荐
        if (CommonUtils.isNetOk(ctx) && isNetWorkData) {
            mDataSource.refreshData(recommendCallBack);
        } else {
            setRecommendList(mDataSource.getDataList());
        }
    }

    /**
     * Works only after the constructor, because getRecommendList is what creates mDataSource.
     * Results arrive through recommendCallBack, just like the first network load.
     */
    public void refreshData() {
        mDataSource.refreshData(recommendCallBack);
    }

    /**
     * 和广告bar一样，只有网络数据这一轮的bar才计入首页的加载完成数
     */
    final void setRecommendList(List<RecommendItem> list) {
        adapter.setList(list);
        // The flag is passed on unchanged on both paths, including the offline one where the list
        // came from getDataList.
        homePageCompeleteBack.onRecommendLoaded(isNetWorkData);
    }

    /**
     * Field initializers run right after super(), before the rest of the constructor body. This
     * callback is therefore already assigned when the constructor's getRecommendList hands it to
     * refreshData.
     */
    private final DataCallBack<RecommendItem> recommendCallBack = new DataCallBack<RecommendItem>() {
        @Override
        public void loadList(List<RecommendItem> list) {
            setRecommendList(list);
        }

        @Override
        public void loadString(String json) {
        }

        // Both failure paths log the problem and report onLoadError without touching the adapter.
        // The grid keeps whatever list it had, which is empty on a first load.
        @Override
        public void retLoad(String ret) {
            PrintLog.printError(TAG, "ret:" + ret);
            homePageCompeleteBack.onLoadError();
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            PrintLog.printError(TAG, errorInfo);
            homePageCompeleteBack.onLoadError();
        }
    };
}
