/*
 * Drives the news list activity: channel tabs with their pages, grid loading page by page through
 * pull-up and pull-down gestures, an ad bar header opened from an ad position, the no-content row
 * for an empty channel, and retry after a network failure. open waits until the grid exists and
 * holds items, frame advances the main looper 100 ms so layout and posted work run, and pull sends
 * a down, move and up gesture to the refresh view. Items a test adds to the server store are
 * removed in finally so later tests see the same data, and TestSupport.reset runs after each test.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.server.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsBlogListTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** The extras a home page ad opens the list with (stubs/server/data/home.json). */
    private static Intent intent() {
        // Channel -1 with the Default show type is the list without a channel filter.
        return new Intent().putExtra("channelId", "-1").putExtra("showType", "Default");
    }

    private static NewsBlogListActivity open() throws Exception {
        NewsBlogListActivity activity = Robolectric.buildActivity(NewsBlogListActivity.class, intent()).setup().get();
        // gridView is null until the first page arrives, so both checks are needed.
        assertTrue(TestSupport.waitFor(() -> activity.gridView != null && activity.gridView.getCount() > 0, 5000));
        return activity;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger pull of dy pixels on the current page. */
    private static void pull(NewsBlogListActivity activity, float dy) {
        // All three events share one timestamp; a negative dy drags up to load more, a positive
        // one drags down to refresh, starting from y 400.
        long t = SystemClock.uptimeMillis();
        activity.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        activity.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        activity.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    private static JsonObject news(String id, String typeId, String title) {
        // The far-future createTime and a picture file the server already has let the item show at
        // the top after a refresh.
        JsonObject item = new JsonObject();
        item.addProperty("newsId", id);
        item.addProperty("programTypeId", typeId);
        item.addProperty("newsTitle", title);
        item.addProperty("createTime", "2099-01-01 08:00");
        item.addProperty("icon", "news_501.png");
        return item;
    }

    private static String firstTitle(NewsBlogListActivity activity) {
        // A fresh view for position 0 is built from the adapter, so the result does not depend on
        // what is laid out.
        View first = activity.gridView.getAdapter().getView(0, null, activity.gridView);
        return TestSupport.texts(first).get(0);
    }

    private static void selectTab(NewsBlogListActivity activity, int index) throws Exception {
        // A frame first lets the tabs lay out, and the settle afterwards lets the page change and
        // its load begin.
        frame();
        activity.channleView.getChildAt(index).performClick();
        TestSupport.settle(300);
    }

    @Test
    public void listShowsTabsPagesFirstPageAndTapOpensDetail() throws Exception {
        NewsBlogListActivity activity = open();
        frame();
        assertEquals(View.VISIBLE, activity.channleView.getVisibility());
        assertEquals(Arrays.asList("全 部", "要闻", "本地", "文体", "专题"), TestSupport.texts(activity.channleView));
        // One pager page per tab, five in all, and a first page of 20 items.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.baseList_viewPager)).getAdapter().getCount());
        assertEquals(20, activity.gridView.getCount());
        assertEquals("图片新闻：春日花海", firstTitle(activity));

        // Position 1 is item 522; the tap starts the detail activity with its id.
        activity.gridView.performItemClick(activity.gridView.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsBlogDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("522", next.getStringExtra("newsID"));
    }

    @Test
    public void adPositionPutsItsBarAboveTheItemsAndItemTapsStillOpenTheirDetail() throws Exception {
        // position 1 holds three ads (stubs/server/data/home.json)
        Intent intent = intent().putExtra("componentId", "1").putExtra("ad_style", "2");
        // componentId 1 with ad_style 2 asks for the ad bar above the items.
        NewsBlogListActivity activity = Robolectric.buildActivity(NewsBlogListActivity.class, intent).setup().get();
        // 21 is the 20 items plus the ad header.
        assertTrue(TestSupport.waitFor(() -> activity.gridView != null && activity.gridView.getCount() == 21, 5000));
        frame();
        assertEquals(1, activity.gridView.getHeaderViewCount());
        // The divider is hidden while the ad bar is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.fengexian).getVisibility());
        View bar = activity.gridView.getChildAt(0);
        assertEquals(activity.gridView.getWidth(), bar.getWidth());
        // The bar shows the ad title, the current index 1 and the count /3.
        assertEquals(Arrays.asList("城市新闻", "1", "/3"), TestSupport.texts(bar));
        assertEquals("图片新闻：春日花海", TestSupport.texts(activity.gridView.getChildAt(1)).get(0));
        assertTrue(activity.gridView.getChildAt(1).getTop() >= bar.getBottom());

        // Tapping the header opens nothing.
        activity.gridView.performItemClick(bar, 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Position 2 is the first item after the header and still opens 522, so the header offset
        // is taken into account.
        activity.gridView.performItemClick(activity.gridView.getChildAt(2), 2, 2);
        assertEquals("522", shadowOf(activity).getNextStartedActivity().getStringExtra("newsID"));
    }

    @Test
    public void pullUpLoadsUntilTotalThenPullDownRefreshes() throws Exception {
        NewsBlogListActivity activity = open();
        Store store = TestSupport.server().data();
        // Scrolling to the last of the 20 items lets a pull-up ask for the next page.
        activity.gridView.setSelection(19);
        frame();
        // a pull-up that fails leaves the next one free to load
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        pull(activity, -300);
        TestSupport.settle(300);
        TestSupport.server();
        pull(activity, -300);
        assertTrue(TestSupport.waitFor(() -> activity.gridView.getCount() == 23, 5000));
        // all 23 are shown: a further pull asks for nothing, even when the server has more now
        JsonObject added = news("900", "41", "刚刚发布的新闻");
        // The added item is counted by the server but not yet shown.
        store.add("news", added);
        try {
            activity.gridView.setSelection(22);
            frame();
            // With all 23 shown, a pull-up sends no request, so the count stays at 23.
            pull(activity, -300);
            TestSupport.settle(500);
            assertEquals(23, activity.gridView.getCount());
            activity.gridView.setSelection(0);
            frame();
            // A pull-down from the top reloads only the first page of 20, with the new item first.
            pull(activity, 300);
            assertTrue(TestSupport.waitFor(() -> "刚刚发布的新闻".equals(firstTitle(activity)), 5000));
            assertEquals(20, activity.gridView.getCount());
        } finally {
            store.remove("news", added);
        }
    }

    @Test
    public void selectedTabFiltersListAndEmptyChannelShowsNoContent() throws Exception {
        NewsBlogListActivity activity = open();
        // Tab 2 is channel 42, which has 8 items.
        selectTab(activity, 2);
        assertTrue(TestSupport.waitFor(() -> activity.gridView.getCount() == 8, 5000));
        assertEquals("42", activity.channel_TypeId);
        assertEquals("滨江绿道全线贯通", firstTitle(activity));

        // Tab 4 is channel 44, which has no items and shows the no-content row.
        selectTab(activity, 4);
        assertEquals("44", activity.channel_TypeId);
        assertTrue(TestSupport.waitFor(() -> "暂无内容".equals(firstTitle(activity)), 5000));
        // refresh branch: content that arrives replaces the no-content view, and its loss brings it back
        Store store = TestSupport.server().data();
        JsonObject added = news("901", "44", "专题报道");
        store.add("news", added);
        try {
            pull(activity, 300);
            assertTrue(TestSupport.waitFor(() -> "专题报道".equals(firstTitle(activity)), 5000));
        } finally {
            store.remove("news", added);
        }
        // The settle lets the previous refresh finish before the next pull.
        TestSupport.settle(300);
        pull(activity, 300);
        assertTrue(TestSupport.waitFor(() -> "暂无内容".equals(firstTitle(activity)), 5000));
        // back on the first tab: all channels again
        selectTab(activity, 0);
        // Back on the first tab the unfiltered 20 items return.
        assertTrue(TestSupport.waitFor(() -> activity.gridView.getCount() == 20, 5000));
        assertEquals("图片新闻：春日花海", firstTitle(activity));
    }

    @Test
    public void standInDownShowsRetryLayoutWhoseRetryLoads() throws Exception {
        // With the first load failing, the retry layout is appended as the last child of the list
        // root.
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        NewsBlogListActivity activity = Robolectric.buildActivity(NewsBlogListActivity.class, intent()).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.baseListLayout);
        assertTrue(TestSupport.waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof NetErrorLayout, 5000));
        TestSupport.server();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
        // The retry loads the first page and removes the retry text.
        assertTrue(TestSupport.waitFor(() -> activity.gridView != null && activity.gridView.getCount() == 20, 5000));
        assertFalse(TestSupport.texts(root).contains("重新加载"));
    }

    @Test
    public void retryOfAFailedTabLoadLoadsItOnce() throws Exception {
        NewsBlogListActivity activity = open();
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        selectTab(activity, 2);
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.baseListLayout);
        assertTrue(TestSupport.waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof NetErrorLayout, 5000));
        TestSupport.server();
        // Counts BaseList log lines before the retry; after settling, exactly one more line shows
        // the tab was loaded once.
        int loads = ShadowLog.getLogsForTag("BaseList").size();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> activity.gridView.getCount() == 8, 5000));
        TestSupport.settle(500);
        assertEquals(loads + 1, ShadowLog.getLogsForTag("BaseList").size());
    }
}
