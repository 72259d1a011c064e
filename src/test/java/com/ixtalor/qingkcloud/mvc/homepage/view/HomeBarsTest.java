/*
 * Robolectric tests for the home-page bars (IndexAdsBar, IndexAnnScrollTextViewBar,
 * IndexRecommendBar), each built on its own in a plain Activity, and for AdOnClickListener. The
 * shared listener records each load callback as a string in events, and tests wait on that list to
 * know a bar has its data. The bars load what the server returns for their position, and the
 * ad-bar checks use positions "1" to "4" to get lists of different sizes. Because waits look only
 * for any event or a given event, events is cleared before each new bar is built.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.AnnouncementBar;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.general.listener.HomePageListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeBarsTest {
    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * onAnnunceLoaded records nothing, so the announcement test can only observe
     * onAnnScrollLoaded.
     */
    private final HomePageListener listener = new HomePageListener() {
        @Override
        public void onAdsLoaded(IndexAdsBar bar, Boolean removeBar, Boolean isRecommend) {
            events.add("ads remove=" + removeBar);
        }

        @Override
        public void onAnnunceLoaded(IndexAnnScrollTextViewBar bar, Boolean removeBar) {
        }

        @Override
        public void onAnnScrollLoaded(IndexAnnScrollTextViewBar bar, Boolean removeBar, Boolean isRecommend) {
            events.add("announce remove=" + removeBar);
        }

        @Override
        public void onRecommendLoaded(Boolean isConpelete) {
            events.add("recommend");
        }

        @Override
        public void onLoadError() {
            events.add("error");
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * Builds an ad bar with style "2" and singleAd false for one position and sets it as the
     * content view so its texts are in the window. The caller must clear events first, or the wait
     * returns at once on an earlier event.
     */
    private IndexAdsBar adBar(Activity activity, String position) throws Exception {
        ADBar bar = new ADBar();
        bar.setPosition(position);
        bar.setStyle("2");
        bar.setSingleAd(false);
        IndexAdsBar adsBar = new IndexAdsBar(activity, bar, listener, true);
        activity.setContentView(adsBar);
        assertTrue(TestSupport.waitFor(() -> !events.isEmpty(), 5000));
        return adsBar;
    }

    @Test
    public void adBarShowsTheStandInsAdsPaddedWithItsPageCounter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // several ads: no padding, counter /3
        IndexAdsBar three = adBar(activity, "1");
        // Three ads are kept as they are, with no padding.
        assertEquals(3, three.getAdsList().size());
        assertTrue(TestSupport.texts(three).contains("/3"));
        assertTrue(TestSupport.texts(three).contains(three.getAdsList().get(0).getAdvName()));
        // two ads: padded to A,B,A,B, counter /2
        events.clear();
        IndexAdsBar two = adBar(activity, "2");
        assertEquals(4, two.getAdsList().size());
        // Padding repeats the list, so index 2 holds the same ad as index 0.
        assertEquals(two.getAdsList().get(0).getAdvId(), two.getAdsList().get(2).getAdvId());
        assertTrue(TestSupport.texts(two).contains("/2"));
        // one ad: padded to four copies, counter /1
        events.clear();
        IndexAdsBar one = adBar(activity, "3");
        // A single ad is repeated until the list has four entries.
        assertEquals(4, one.getAdsList().size());
        assertTrue(TestSupport.texts(one).contains("/1"));
        // no ads: the bar asks to be removed
        events.clear();
        adBar(activity, "4");
        // The first event after the clear must be a request for removal.
        assertEquals("ads remove=true", events.get(0));
        // a single-ad bar with no ads asks to be removed too
        events.clear();
        ADBar single = new ADBar();
        single.setPosition("4");
        single.setSingleAd(true);
        // Not set as the content view; only its callback is checked.
        new IndexAdsBar(activity, single, listener, true);
        assertTrue(TestSupport.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals("ads remove=true", events.get(0));
        // the page counter follows the real ad after padding
        two.viewPager.setCurrentItem(3);
        assertTrue(TestSupport.texts(two).contains("2"));
        // a tap opens the ad's page with its extras
        com.ixtalor.qingkcloud.bean.TopAdItem ad = new com.ixtalor.qingkcloud.bean.TopAdItem();
        ad.setPageName("homePage");
        ad.setPageParams(java.util.Collections.singletonMap("channelId", "7"));
        // The listener is built with a page name and parameters and called directly; the view
        // passed in is not what its result is checked against.
        new com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener(activity, ad).onClick(two);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity", next.getComponent().getClassName());
        // The page parameters are expected as extras on the started intent.
        assertEquals("7", next.getStringExtra("channelId"));
    }

    @Test
    public void announcementAndRecommendBarsShowTheirLists() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnnouncementBar announcement = new AnnouncementBar();
        announcement.setPosition("1");
        IndexAnnScrollTextViewBar annBar = new IndexAnnScrollTextViewBar(activity, announcement, listener, true);
        activity.setContentView(annBar);
        // remove=false means the announcement list was not empty.
        assertTrue(TestSupport.waitFor(() -> events.contains("announce remove=false"), 5000));
        assertTrue(TestSupport.texts(annBar).contains("客户端新版本上线"));

        RecommendBar recommend = new RecommendBar();
        recommend.setPosition("1");
        recommend.setTitle("为你推荐");
        IndexRecommendBar recBar = new IndexRecommendBar(activity, recommend, listener, true, "1");
        activity.setContentView(recBar);
        assertTrue(TestSupport.waitFor(() -> events.contains("recommend"), 5000));
        GridView grid = findGrid(recBar);
        // The grid's adapter must hold four items from the server's recommend list.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(TestSupport.texts(recBar).contains("为你推荐"));
    }

    /**
     * Depth-first search that checks each child before searching inside it and returns the first
     * GridView found at any depth, or null.
     */
    private static GridView findGrid(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) return (GridView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                GridView g = findGrid((android.view.ViewGroup) group.getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
