/*
 * A Robolectric test checking that PaiKeListActivity fills its grid from the TestSupport server
 * and that tapping a row opens that snap's detail page with its snapId.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.content.Intent;
import android.view.View;

import com.ixtalor.qingkcloud.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaiKeListTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    @Test
    public void listShowsSnapsAndATapOpensItsDetail() throws Exception {
        // Starts the server before the activity, so the activity's first request reaches it.
        TestSupport.server();
        PaiKeListActivity a = Robolectric.buildActivity(PaiKeListActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> a.gridView != null && a.gridView.getCount() >= 5, 5000));
        // getView with a null convertView builds a fresh row 0, which the test reads and clicks
        // like a real row.
        View first = a.gridView.getAdapter().getView(0, null, a.gridView);
        assertEquals(Arrays.asList("春日随拍", "进行中"), TestSupport.texts(first));
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaiKeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("snapId"));
    }
}
