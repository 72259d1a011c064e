/*
 * Robolectric tests of PaiKeDetailActivity, the snap detail page, against the TestSupport server.
 * They cover the header texts, the hot and new sort tabs, and the tab row that moves between
 * search01 and search02 as the page scrolls. They also cover the details, share and back buttons,
 * paging of the works list, the empty view, and the two retry layouts. The static helpers live,
 * open, first and retry are shared with JoinTest. Tests that set AppConfig.REQUEST_URL to
 * TestSupport.DEAD call live() before a retry is meant to succeed.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonParser;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.mvc.announcement.AnnouncementDetailsActivity;
import com.ixtalor.qingkcloud.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaiKeDetailTest {

    /** The app pointed at the tests' stand-in again. */
    static void live() throws Exception {
        // UPLOAD_URL is a static global; calling TestSupport.server() here also makes sure the
        // server is running.
        AppConfig.UPLOAD_URL = TestSupport.server().baseUrl() + "/upload";
    }

    @Before
    public void setUp() throws Exception {
        live();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * setup() runs the activity to resumed, but the snap and works load asynchronously, so callers
     * wait with TestSupport.waitFor.
     */
    static PaiKeDetailActivity open(String snapId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiKeDetailActivity.class).putExtra("snapId", snapId);
        return Robolectric.buildActivity(PaiKeDetailActivity.class, intent).setup().get();
    }

    static String first(PaiKeDetailActivity a) {
        // Null when the list is empty; otherwise the title at index 0, which the tests use to
        // check sort order.
        return a.adapter.getCount() == 0 ? null : ((WorksBean) a.adapter.getItem(0)).getTitle();
    }

    /**
     * Assumes that child 1 of a NetErrorLayout is its retry Button; any other layout fails the
     * cast.
     */
    static void retry(View error) {
        ((Button) ((NetErrorLayout) error).getChildAt(1)).performClick();
    }

    @Test
    public void detailShowsHeaderTabsStickyRowContestTextShareAndBack() throws Exception {
        PaiKeDetailActivity a = open("501");
        assertTrue(TestSupport.waitFor(() -> a.currentSnap != null && a.adapter.getCount() >= 3, 5000));
        assertTrue(TestSupport.texts(a.pkDeitalLayout).containsAll(Arrays.asList("春日随拍", "进行中", "参加活动",
                "2024-03-01 00:00至2099-12-31 23:59", "用镜头记录城市的春天")));
        assertEquals("柳絮飞扬", first(a)); // hot: most praised first
        a.pkDetailNewTextView.performClick();
        assertTrue(TestSupport.waitFor(() -> "春雨".equals(first(a)), 5000)); // new: latest first
        assertEquals(View.GONE, a.pkDetailHotLine.getVisibility());
        // The extreme offsets reach both branches: Integer.MAX_VALUE puts the tab row into
        // search01, and Integer.MIN_VALUE returns it to search02 and hides search01.
        a.onScroll(Integer.MAX_VALUE);
        assertSame(a.search01, a.pkdetailPaikeTab.getParent());
        a.onScroll(Integer.MIN_VALUE);
        assertSame(a.search02, a.pkdetailPaikeTab.getParent());
        assertEquals(View.GONE, a.search01.getVisibility());

        a.pkDetailXqButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The intent the details button started is used to build the announcement page, whose
        // shown text is then checked.
        AnnouncementDetailsActivity text = Robolectric.buildActivity(AnnouncementDetailsActivity.class, next).setup().get();
        assertTrue(TestSupport.texts(text.getWindow().getDecorView()).toString().contains("参与方式：上传一张春天的照片"));
        a.pkDetailTopSharePart.performClick();
        assertTrue(a.sharePop.isShowing());
        a.pkDetailTopBackPart.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void worksListPagesUntilTheTotal() throws Exception {
        Store store = TestSupport.server().data();
        // JsonParser.parseString is lenient, so unquoted keys and single quotes parse. The 21
        // works have praiseCount 0 to 20, so the hot order puts the one with 20 first. The first
        // page holds 20, and loadMoreData adds the 21st.
        store.add("snaps", JsonParser.parseString("{snapId:'590',snapImg:'s.png',beginTime:'2024',endTime:'2099'}").getAsJsonObject());
        for (int i = 0; i < 21; i++) {
            store.add("works", JsonParser.parseString("{snapId:'590',title:'作品" + i + "',worksImg:'w.png',praiseCount:" + i + "}").getAsJsonObject());
        }
        PaiKeDetailActivity a = open("590");
        assertTrue(TestSupport.waitFor(() -> a.adapter.getCount() == 20, 5000));
        assertEquals("作品20", first(a));
        a.loadMoreData();
        assertTrue(TestSupport.waitFor(() -> a.adapter.getCount() == 21, 5000));
    }

    @Test
    public void noContentViewAndRetryLayouts() throws Exception {
        PaiKeDetailActivity a = open("504");
        assertTrue(TestSupport.waitFor(() -> a.pkDeitalNoContent.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, a.worksGridView.getVisibility());
        // Only the works list reloads on the tab click, so its error layout goes into
        // paikeWorkListContent and not over the whole page.
        AppConfig.REQUEST_URL = TestSupport.DEAD; // the works list fails: its own retry layout
        a.pkDetailHotTextView.performClick();
        assertTrue(TestSupport.waitFor(() -> a.workListNetErrorLayout != null && a.workListNetErrorLayout.getParent() == a.paikeWorkListContent, 5000));
        live();
        retry(a.workListNetErrorLayout);
        assertTrue(TestSupport.waitFor(() -> a.pkDeitalNoContent.getVisibility() == View.VISIBLE, 5000));

        AppConfig.REQUEST_URL = TestSupport.DEAD; // the detail fails: the whole-page retry layout
        // The detail request itself fails here, so netErrorLayout covers pkDeitalLayout; after a
        // successful retry it is detached and its parent is null.
        PaiKeDetailActivity b = open("501");
        assertTrue(TestSupport.waitFor(() -> b.netErrorLayout != null && b.netErrorLayout.getParent() == b.pkDeitalLayout, 5000));
        live();
        retry(b.netErrorLayout);
        assertTrue(TestSupport.waitFor(() -> b.currentSnap != null && b.adapter.getCount() >= 3, 5000));
        assertNull(b.netErrorLayout.getParent());
    }

    @Test
    public void detailsButtonAfterTheSnapFailedOpensNothing() throws Exception {
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        PaiKeDetailActivity a = open("501");
        assertTrue(TestSupport.waitFor(() -> a.netErrorLayout != null, 5000));
        a.pkDetailXqButton.performClick();
        // With the snap never loaded, the details button starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void statusTextsOfNotStartedAndEndedSnaps() throws Exception {
        PaiKeDetailActivity a = open("504");
        for (String[] c : new String[][]{{"notStart", "未开始", "活动即将开始"}, {"ended", "已结束", "活动已结束"}}) {
            // The callback is fed a literal response body instead of a network answer. Each row of
            // the table gives a snapStatus, the status text it should show and the join-button
            // text.
            new SnapDetailCallback(a).loadString("{results:{ret:100,body:{snapStatus:'" + c[0] + "'}}}");
            assertEquals(c[1], a.pkDetailStatusView.getText().toString());
            assertEquals(c[2], a.pkDetailAddButton.getText().toString());
        }
    }
}
