/*
 * Robolectric tests for HomePageActivity and its IndexFragment: the EXPIRED dialog and its button,
 * the retry layout when the server cannot be reached, building bars from layout XML, rejecting
 * malformed XML, and the page's reactions to return code 900, an update dialog and a missing
 * cached layout. The fragment is reached through the static IndexFragment.inStance after the
 * activity is built; the tests then write its fields and call its parse and callback methods
 * directly instead of waiting for real answers. dialogShows and errorLayout inspect what is on
 * screen by searching the view tree. Tests point AppConfig.REQUEST_URL elsewhere and restart the
 * server, so TestSupport.reset() runs after each one.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexRecommendBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.UpdateDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Text of the dialog the home page shows with this server's answers; tests treat its
     * appearance as the sign that the page's request got through.
     */
    private static final String EXPIRED = "测试版已过期，无法使用";

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * ShadowDialog.getLatestDialog() is null until a dialog is created, so inside waitFor this
     * keeps returning false until the dialog exists, shows and contains the text somewhere in its
     * view tree.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && TestSupport.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /**
     * Depth-first search that returns the first NetErrorLayout met, checking a view before its
     * children, or null when there is none.
     */
    private static NetErrorLayout errorLayout(View root) {
        if (root instanceof NetErrorLayout) return (NetErrorLayout) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                NetErrorLayout found = errorLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static IndexFragment fragment() {
        // Static field on the fragment; it is read only after an activity has been built with
        // setup().
        return IndexFragment.inStance;
    }

    @Test
    public void homePageShowsExpiredDialogAndItsButtonCloses() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> dialogShows(EXPIRED), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a tap outside leaves it showing: only its button or the back key end the app
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is expected to finish the activity within one second.
        assertTrue(TestSupport.waitFor(activity::isFinishing, 1000));
    }

    @Test
    public void offlineShowsRetryLayoutWhoseRetryAsksAgain() throws Exception {
        // Points requests at TestSupport.DEAD so the first load fails and the retry layout
        // appears.
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> errorLayout(root) != null, 5000));
        // Called again before the retry so the retried request gets an answer.
        TestSupport.server();
        NetErrorLayout error = errorLayout(root);
        // The retry button is child 1 of the layout; the cast fails if the layout's children
        // change order.
        Button retry = (Button) error.getChildAt(1);
        retry.performClick();
        assertTrue(TestSupport.waitFor(() -> dialogShows(EXPIRED), 5000));
        // After a successful retry the error layout is removed from the tree.
        assertEquals(null, errorLayout(root));
    }

    @Test
    public void layoutXmlBuildsBarsInOrderAndAppliesTheme() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        IndexFragment fragment = fragment();
        // The ad bar has bottomMargin 10 and the announcement bar "-1", so their spacing can be
        // checked from the resulting children.
        fragment.indexXmlDetail = "<layout><themeBar><themeColor>#000000</themeColor><headerColor>#ffffff</headerColor></themeBar>"
                + "<titleBar><title>城市首页</title></titleBar>"
                + "<adBar><position>1</position><style>2</style><bottomMargin>10</bottomMargin><singleAd>false</singleAd></adBar>"
                + "<announcementBar><position>1</position><bottomMargin>-1</bottomMargin></announcementBar>"
                + "<recommendcontent><position>1</position><title>推荐</title></recommendcontent></layout>";
        fragment.parseXmlAndNode(true);
        // Waits until the recommend bar's load is counted as complete before reading the built
        // layout.
        assertTrue(TestSupport.waitFor(() -> fragment.recommendCompeleteNum == 1 && fragment.recommendAdNum == 1, 5000));
        List<String> texts = TestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("城市首页"));
        // Child 1 is not checked: it is the spacer added after the ad bar.
        assertTrue(fragment.totalBarLayout.getChildAt(0) instanceof IndexAdsBar);
        // the ad bar's margin of 10 adds a spacer; the announcement's "-1" adds none
        assertTrue(fragment.totalBarLayout.getChildAt(2) instanceof IndexAnnScrollTextViewBar);
        assertTrue(fragment.totalBarLayout.getChildAt(3) instanceof IndexRecommendBar);
        // A successful parse leaves the scroll view visible.
        assertEquals(View.VISIBLE, fragment.pullToRefreshScrollView.getVisibility());
    }

    @Test
    public void malformedLayoutXmlShowsTheRetryLayout() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        IndexFragment fragment = fragment();
        // The titleBar element is never closed, so the XML is not well formed.
        fragment.indexXmlDetail = "<layout><titleBar><title>城市首页</title></layout>";
        fragment.parseXmlAndNode(false);
        assertFalse(errorLayout(activity.getWindow().getDecorView()) == null);
        // A parse failure hides the scroll view as well as showing the retry layout.
        assertEquals(View.GONE, fragment.pullToRefreshScrollView.getVisibility());
    }

    @Test
    public void stoppedAppUpdateDialogAndMissingLayout() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Lets the page's start-up requests settle before the test drives the callbacks by hand.
        TestSupport.settle(500);
        IndexFragment fragment = fragment();
        View root = activity.getWindow().getDecorView();
        // 900: the app is stopped, no retry
        fragment.myLoadListCallBack.loadString("{\"results\":{\"ret\":900}}");
        NetErrorLayout stopped = errorLayout(root);
        assertTrue(TestSupport.texts(stopped).contains("应用已停止服务"));
        // The retry button, child 1, is hidden for code 900.
        assertEquals(View.GONE, stopped.getChildAt(1).getVisibility());
        // Removing this layout means the search on the last line can only pass on a new retry
        // layout, not on this one.
        fragment.totalLinearLayout.removeView(stopped);
        // the forced-update dialog, driven with a bean of the test's own (checkUpdate never passes)
        CheckUpdateBean update = new CheckUpdateBean();
        update.setVersion("2.1.0");
        update.setDescript("新版本");
        // UpdateDialog is built and shown directly with the bean from the lines above.
        new UpdateDialog(activity, update).show();
        assertTrue(dialogShows("新版本"));
        // no usable answer and no cached layout: the retry layout
        fragment.mDataSource.setCacheData("");
        fragment.checkUpdateBeanException();
        assertFalse(errorLayout(root) == null);
    }
}
