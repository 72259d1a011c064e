/*
 * Robolectric tests for LiveVideoBroadDetailActivity, the live broadcast page: stream URL, intro
 * text, comment count, the visit record saved in SharedPreferences, a reply opening the comment
 * input, and the error layouts shown in both the player part and the text part when the id is
 * unknown, the modernId is empty, or the network or server is down. Recovery is driven by
 * onRefresh and by the text part's retry button, which the retry helper clicks before advancing
 * the main looper. errorLayouts gathers every NetErrorLayout under a view, and showsBothErrors
 * requires exactly one in each part with no loading shown. A test points AppConfig.REQUEST_URL at
 * a dead address, so TestSupport.reset() runs after each test.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {
    private static final String TITLE = "城市马拉松直播";

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** The page as PageNavigator opens it. */
    private static LiveVideoBroadDetailActivity open(String id) {
        // setup() takes the page through create, start and resume, so its requests are sent before
        // open returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoBroadDetailActivity.class);
        intent.putExtra("liveVidoBroadId", id);
        return Robolectric.buildActivity(LiveVideoBroadDetailActivity.class, intent).setup().get();
    }

    private static String streamOf(LiveVideoBroadDetailActivity activity) {
        VideoView video = (VideoView) activity.findViewById(R.id.play_video_video);
        // Null when no stream URI has been set on the video view.
        return shadowOf(video).getVideoURIString();
    }

    /**
     * Collects every NetErrorLayout, including nested ones, so callers can count them; a count of
     * two in one part fails the exact-one checks.
     */
    private static List<NetErrorLayout> errorLayouts(View root, List<NetErrorLayout> found) {
        if (root instanceof NetErrorLayout) found.add((NetErrorLayout) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) errorLayouts(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    /** The player's network error and the text part's error layout, and no loading. */
    private static boolean showsBothErrors(LiveVideoBroadDetailActivity a) {
        // The text presenter can be null before its part is built, so it is checked before being
        // searched.
        return errorLayouts(a.liveViewBroadVideoPresenter, new ArrayList<NetErrorLayout>()).size() == 1
                && a.liveBroadIntroCommentPresent != null
                && errorLayouts(a.liveBroadIntroCommentPresent, new ArrayList<NetErrorLayout>()).size() == 1
                && !a.isLoadingShow();
    }

    @Test
    public void broadcastShowsStreamTextCommentsAndReplyOpensInput() throws Exception {
        LiveVideoBroadDetailActivity activity = open("501");
        View root = activity.getWindow().getDecorView();
        // Waits for a comment's text, the last part to arrive, before checking the rest.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root).contains("画面很清楚"), 5000));
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.contains(TITLE));
        assertTrue(texts.contains("全程直播城市马拉松，起点设在市民广场，沿江大道折返。"));
        assertTrue(texts.contains("评论（2）"));
        assertTrue(streamOf(activity).endsWith("/files/modern_501_sd.m3u8"));
        assertFalse(activity.isLoadingShow());
        // The visit record is stored under "visit_modern_501" and starts with the title followed
        // by the "&_&" separator.
        assertTrue(SharedPreUtils.getPreStringInfo(activity, "visit_modern_501").startsWith(TITLE + "&_&"));
        // replying to a comment opens the comment input
        assertNull(activity.findViewById(R.id.comment_input_edit));
        activity.findViewById(R.id.comment_reply).performClick();
        EditText input = (EditText) activity.findViewById(R.id.comment_input_edit);
        assertNotNull(input);
        assertTrue(input.getHint().toString().startsWith("回复"));
    }

    @Test
    public void unknownIdOrEmptyModernIdShowsErrors() throws Exception {
        LiveVideoBroadDetailActivity activity = open("999");
        assertTrue(TestSupport.waitFor(() -> showsBothErrors(activity), 5000));
        assertNull(streamOf(activity));
        // a refresh answered by a body whose modernId is empty: the player shows its network error again
        activity.onRefresh();
        // onRefresh removes the player's error layout at once, before any answer arrives.
        assertTrue(errorLayouts(activity.liveViewBroadVideoPresenter, new ArrayList<NetErrorLayout>()).isEmpty());
        new VideoDetailCallBack(activity).loadString("{\"results\":{\"ret\":100,\"body\":{\"modernId\":\"\",\"modernTitle\":\"x\"}}}");
        // An empty modernId brings back exactly one player error layout, with loading hidden and
        // no stream set.
        assertEquals(1, errorLayouts(activity.liveViewBroadVideoPresenter, new ArrayList<NetErrorLayout>()).size());
        assertFalse(activity.isLoadingShow());
        assertNull(streamOf(activity));
    }

    @Test
    public void offlineShowsErrorsAndRefreshAsksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the page shows both errors during setup, so the check after open
        // needs no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        LiveVideoBroadDetailActivity activity = open("501");
        assertTrue(showsBothErrors(activity));
        // back online, but the stand-in is down: the request fails the same way
        shadowOf(cm).setActiveNetworkInfo(online);
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        retry(activity);
        assertTrue(TestSupport.waitFor(() -> showsBothErrors(activity), 5000));
        // the stand-in is up again: refresh asks again and the page shows the broadcast
        TestSupport.server();
        retry(activity);
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains(TITLE), 5000));
        // After success no error layout remains anywhere in the window.
        assertTrue(errorLayouts(activity.getWindow().getDecorView(), new ArrayList<NetErrorLayout>()).isEmpty());
        assertTrue(streamOf(activity).endsWith("/files/modern_501_sd.m3u8"));
    }

    /** The text part's retry button; the detail is asked again 200 ms later. */
    private static void retry(LiveVideoBroadDetailActivity activity) {
        // Child 1 of the text part's first error layout is its retry button.
        errorLayouts(activity.liveBroadIntroCommentPresent, new ArrayList<NetErrorLayout>()).get(0).getChildAt(1).performClick();
        // Advancing 300 ms runs past the retry delay, so the request has been sent when this
        // returns.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
