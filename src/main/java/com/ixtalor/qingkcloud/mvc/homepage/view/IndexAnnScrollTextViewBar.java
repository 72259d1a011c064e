/*
 * Announcement strip for the home page, built in code as a label followed by a one-line title. The
 * title cycles through the announcements for this component position. Data comes from an
 * ApiRequest cached under a key made from the position. It is fetched from the network when the
 * network is reachable and network data is wanted, and read from the cache otherwise. Each new
 * list is reported to the HomePageListener along with whether it is empty. A Handler posts
 * scrollRunnable every SCROLL_TIME milliseconds to advance the title, and a tap opens the current
 * item's page.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AnnouncementBar;
import com.ixtalor.qingkcloud.bean.AnnouncementItem;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.HomePageListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 滚动公告bar：请求该位置的公告，标题一条一条轮流显示，点击打开当前公告的页面
 */
public class IndexAnnScrollTextViewBar extends LinearLayout {
    private static final String TAG = "IndexAnnScrollTextViewBar";
    private static final int SCROLL_TIME = 3000;            // 每条公告显示的毫秒数

    private final Context ctx;
    private final AnnouncementBar announcementBar;
    private final HomePageListener homePageCompeleteBack;
    /**
     * Must not be null, because getAnnList unboxes it in its condition.
     */
    private final Boolean isNetWorkData;
    private final TextView annTextView;
    /**
     * Handler() binds to the looper of the thread that builds the view, so scroll ticks run on
     * that thread.
     */
    private final Handler scrollHandler = new Handler();
    /**
     * Each run shows the next title. showAnnouncement posts this runnable again, which forms the
     * rotation loop.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            showAnnouncement(currentIndex + 1);
        }
    };
    private List<AnnouncementItem> annList = new ArrayList<>();
    /**
     * Index of the shown title. Each non-empty list resets it to 0, and the modulo in
     * showAnnouncement wraps it.
     */
    private int currentIndex = 0;
    private ApiRequest<AnnouncementItem> mDataSource;

    public IndexAnnScrollTextViewBar(Context ctx, AnnouncementBar announcementBar,
                                     HomePageListener homePageCompeleteBack, Boolean isNetWorkData) {
        super(ctx);
        this.ctx = ctx;
        this.announcementBar = announcementBar;
        this.homePageCompeleteBack = homePageCompeleteBack;
        this.isNetWorkData = isNetWorkData;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ctx.getResources().getColor(R.color.white));
        int padding = CommonUtils.dip2px(ctx, 10);
        setPadding(padding, padding, padding, padding);
        TextView labelView = new TextView(ctx);
        // An empty bar title falls back to the default announcement string.
        labelView.setText(CommonUtils.isEmpty(announcementBar.getTitle())
                ? ctx.getString(R.string.home_announcement) : announcementBar.getTitle());
        labelView.setTextColor(ctx.getResources().getColor(R.color.theme_color));
        labelView.setPadding(0, 0, padding, 0);
        addView(labelView);
        annTextView = new TextView(ctx);
        annTextView.setSingleLine(true);
        annTextView.setEllipsize(TextUtils.TruncateAt.END);
        annTextView.setTextColor(ctx.getResources().getColor(R.color.home_text));
        // Zero width with weight 1 gives the title the space left after the label. Longer titles
        // are cut at the end with an ellipsis.
        addView(annTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnnouncement();
            }
        });

        // On the cache path, setAnnList, and with it onAnnScrollLoaded, runs during construction,
        // before the view is attached.
        getAnnList();
    }

    private void getAnnList() {
        Map<String, Object> params = new HashMap<>();
        params.put("model", "announcement");
        params.put("method", "list");
        params.put("componentId", announcementBar.getPosition());
        // The key appends the position, so position 3 gives announcementlist3 and each bar keeps
        // its own cached list.
        mDataSource = new ApiRequest<>("announcementlist" + announcementBar.getPosition(), true, true, params,
                ctx, AnnouncementItem.class, new TypeToken<List<AnnouncementItem>>() {
                }.getType());
        // 无网络或不请求网络时，直接显示缓存的公告
        if (CommonUtils.isNetOk(ctx) && isNetWorkData) {
            mDataSource.refreshData(annCallBack);
        } else {
            setAnnList(mDataSource.getDataList());
        }
    }

    public void refreshData() {
        // Stops the current rotation first. It restarts only if the new request delivers a
        // non-empty list; on an error it stays stopped.
        scrollHandler.removeCallbacks(scrollRunnable);
        mDataSource.refreshData(annCallBack);
    }

    /**
     * 空列表时告诉首页移除这个bar
     */
    final void setAnnList(List<AnnouncementItem> list) {
        // Removing pending posts before swapping lists keeps a single rotation loop. Without it,
        // each new list would start another chain.
        scrollHandler.removeCallbacks(scrollRunnable);
        annList = list;
        // An empty list still notifies the listener but stops here, so no title is set and no
        // rotation is scheduled.
        homePageCompeleteBack.onAnnScrollLoaded(this, list.size() == 0, isNetWorkData);
        if (list.size() > 0)
            showAnnouncement(0);
    }

    private void showAnnouncement(int index) {
        // Wraps the index: with 3 items, the tick after index 2 asks for 3 and gets 0.
        currentIndex = index % annList.size();
        annTextView.setText(annList.get(currentIndex).getTitle());
        // A single announcement is shown once with no timer.
        if (annList.size() > 1)
            scrollHandler.postDelayed(scrollRunnable, SCROLL_TIME);
    }

    private void openAnnouncement() {
        // Ignores taps before any list has loaded, or when the list is empty.
        if (annList.size() == 0)
            return;
        AnnouncementItem item = annList.get(currentIndex);
        String url = PageNavigator.openPage(ctx, item.getPageName(), item.getPageParams(), true);
        PrintLog.printError(TAG, "path:" + url);
    }

    /**
     * Shared by the first request and by refreshData.
     */
    private final DataCallBack<AnnouncementItem> annCallBack = new DataCallBack<AnnouncementItem>() {
        @Override
        public void loadList(List<AnnouncementItem> list) {
            setAnnList(list);
        }

        @Override
        public void loadString(String json) {
        }

        @Override
        public void retLoad(String ret) {
            // Errors leave annList unchanged and do not call onAnnScrollLoaded; they only report
            // onLoadError.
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
