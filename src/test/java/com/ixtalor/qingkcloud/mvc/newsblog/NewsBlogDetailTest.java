/*
 * Checks the news detail activity against a stub server: it loads the item's HTML page with an
 * app_flag query, its share popup lists the platforms recorded in preferences, back walks web
 * history before closing, and items without a page, unknown items and an unreachable server each
 * end in their own view or toast. The server is started once per class and TestSupport.reset runs
 * after every test. The failure test points AppConfig.REQUEST_URL at an unreachable address, then
 * calls TestSupport.server() again before pressing retry.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsBlogDetailTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Opened as the news list opens it. */
    private static NewsBlogDetailActivity open(String newsId) {
        // The list passes the item's newsID and a title.
        Intent intent = new Intent().putExtra("newsID", newsId).putExtra("title", "资讯");
        return Robolectric.buildActivity(NewsBlogDetailActivity.class, intent).setup().get();
    }

    private static String page(String newsId) {
        // Example: a request URL ending in /api/ and id 501 give the same base with
        // /files/news_501.html, which only works while REQUEST_URL contains /api/.
        return AppConfig.REQUEST_URL.replace("/api/", "/files/news_" + newsId + ".html");
    }

    private static ShadowWebView web(NewsBlogDetailActivity activity) {
        return shadowOf(activity.webView);
    }

    private static NetErrorLayout errorLayout(NewsBlogDetailActivity activity) {
        // Returns the first NetErrorLayout among the detail layout's children, or null while none
        // is attached.
        for (int i = 0; i < activity.newsblogDetailLayout.getChildCount(); i++) {
            View child = activity.newsblogDetailLayout.getChildAt(i);
            if (child instanceof NetErrorLayout) return (NetErrorLayout) child;
        }
        return null;
    }

    @Test
    public void detailLoadsItsPageWithAppFlagAndShareOffersRecordedPlatforms() throws Exception {
        // Stores the platform list under the key the share popup reads; the two names give two
        // entries plus cancel.
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "fxbxseqovcorsxsvxvcfbbqquoedwdds2.0.0.0share_patform_names", "_weixin_qq");
        NewsBlogDetailActivity activity = open("501");
        assertTrue(TestSupport.waitFor(() -> web(activity).getLastLoadedUrl() != null, 5000));
        assertEquals(page("501") + "?app_flag=true", web(activity).getLastLoadedUrl());
        // Reads the page straight from the server to confirm it holds this item's article.
        try (InputStream in = new URL(page("501")).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("市政府召开年度工作会议"));
        }

        activity.findViewById(R.id.base_title_share).performClick();
        assertTrue(activity.sharePop.isShowing());
        assertEquals(Arrays.asList("微信", "QQ", "取消"), TestSupport.texts(activity.sharePop.getContentView()));
    }

    @Test
    public void backWalksWebHistoryThenCloses() throws Exception {
        NewsBlogDetailActivity activity = open("502");
        assertTrue(TestSupport.waitFor(() -> web(activity).getLastLoadedUrl() != null, 5000));
        // Two entries are pushed so the back button has history to go back through instead of
        // closing.
        web(activity).pushEntryToHistory(page("502"));
        web(activity).pushEntryToHistory(page("503"));
        activity.findViewById(R.id.base_title_back).performClick();
        assertEquals(page("502"), activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        // History is now at its first entry, so the back key closes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemWithoutPageShowsNoContent() throws Exception {
        NewsBlogDetailActivity activity = open("523");
        assertTrue(TestSupport.waitFor(() -> errorLayout(activity) != null, 5000));
        assertTrue(TestSupport.texts(errorLayout(activity)).contains("暂无资讯内容"));
        // With no page the share button is hidden and nothing is loaded into the WebView.
        assertEquals(View.GONE, activity.findViewById(R.id.base_title_share).getVisibility());
        assertEquals(null, web(activity).getLastLoadedUrl());
    }

    @Test
    public void unknownItemShowsTheServerMessage() throws Exception {
        NewsBlogDetailActivity activity = open("999");
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("该资讯不存在或已删除", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed after the server's error message.
        assertFalse(activity.isLoadingShow());
    }

    @Test
    public void networkFailureShowsRetryLayoutWhoseRetryLoadsAgain() throws Exception {
        // Requests to this address fail, so the activity shows its retry layout.
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        NewsBlogDetailActivity activity = open("501");
        assertTrue(TestSupport.waitFor(() -> errorLayout(activity) != null, 5000));
        // The server is set up again first; child 1 of the error layout is the retry button.
        TestSupport.server();
        ((Button) errorLayout(activity).getChildAt(1)).performClick();
        assertTrue(TestSupport.waitFor(() -> web(activity).getLastLoadedUrl() != null, 5000));
        assertEquals(page("501") + "?app_flag=true", web(activity).getLastLoadedUrl());
        // A successful retry removes the error layout and shows the share button again.
        assertEquals(null, errorLayout(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_title_share).getVisibility());
    }
}
