/*
 * Drives the live-channel and video detail activities under Robolectric against a stub server,
 * checking which stream the player is given, which episode row is selected, and how the detail
 * callbacks treat empty ids, missing bodies and platform addresses. Every test first builds its
 * page through open, which passes the id and type extras and waits until a detail layout exists
 * and loading has ended. Helpers then read the player's private fields by reflection, the shadow
 * of its inner VideoView, and rows of the episode list found by their text. The server is started
 * once for the class, and Picasso is reset after each test.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {
    /**
     * Shared by all tests of the class; its data() store is queried to see page views the app has
     * reported.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * Generic so the same wait serves VideoPlayerDetailActivity as well. The condition accepts
     * either detail layout, and accepts loading still shown when no bean arrived, because failed
     * pages build without a bean.
     */
    private static <T extends LiveVideoDetailActivity> T open(Class<T> cls, String id, String type) throws Exception {
        Intent intent = new Intent().putExtra("liveVideoID", id).putExtra("liveVideoType", type);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the page is built in every branch; the loading closes once a list is in
        assertTrue(TestSupport.waitFor(() -> (activity.detailInfoLayout != null || activity.videoDetailInfoLayout != null)
                && (!activity.isLoadingShow() || activity.videoBean == null), 5000));
        return activity;
    }

    /**
     * Reads a private PlayVideoView field by name through reflection, so a test can compare what
     * the player holds with the activity's own state; a wrong name throws NoSuchFieldException.
     */
    private static Object playerField(LiveVideoDetailActivity a, String name) throws Exception {
        Field f = PlayVideoView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a.playVideoView);
    }

    /**
     * The shadow records the URI handed to the VideoView and its completion listener, which tests
     * call directly to simulate the end of a video.
     */
    private static ShadowVideoView video(LiveVideoDetailActivity a) {
        return shadowOf((VideoView) a.playVideoView.findViewById(R.id.play_video_video));
    }

    /**
     * Returns the first child of videoDetailInfoLayout whose texts include name, or null when none
     * does; the layout must already be built or this throws.
     */
    private static View row(LiveVideoDetailActivity a, String name) {
        for (int i = 0; i < a.videoDetailInfoLayout.getChildCount(); i++) {
            View row = a.videoDetailInfoLayout.getChildAt(i);
            if (TestSupport.texts(row).contains(name)) return row;
        }
        return null;
    }

    /**
     * String.valueOf turns a URI that has not been set yet into the text "null", so the check is
     * false instead of throwing before playback starts.
     */
    private static boolean plays(LiveVideoDetailActivity a, String stream) {
        return String.valueOf(video(a).getVideoURIString()).endsWith("/files/" + stream);
    }

    @Test
    public void liveChannelGetsStreamAndSchedule() throws Exception {
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "100", "liveVideo");
        // isGetBroadItem turns true once the schedule for the channel has arrived.
        assertTrue(TestSupport.waitFor(() -> a.isGetBroadItem, 5000));
        assertFalse(a.isLoadingShow());
        // The player must hold a bean equal to the activity's, showing the detail was passed on to
        // it.
        assertEquals(a.videoBean, playerField(a, "videoBean"));
        assertTrue(a.videoBean.getSDUrl().endsWith("/files/live_100.m3u8"));
        assertEquals(true, playerField(a, "isLive"));
        List<String> texts = TestSupport.texts(a.getWindow().getDecorView());
        assertTrue(texts.contains("综合频道"));
        assertTrue(texts.contains("08:00-09:00  早间新闻"));
        // The date label is today's date as MM-dd, so this check depends on the clock when the
        // test runs.
        assertTrue(texts.contains(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date())));
    }

    @Test
    public void channelWithoutLiveIdDisablesPage() throws Exception {
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "109", "liveVideo");
        // For id 109 the page is built but getData stays false, the player is disabled and shows
        // the stopped-broadcast text.
        assertFalse(a.getData);
        assertFalse(a.playVideoView.isEnabled());
        assertTrue(TestSupport.texts(a.playVideoView).contains("直播已停播"));
        assertNull(a.videoBean);
    }

    @Test
    public void videoPlaysNextOnEndAndTappedItem() throws Exception {
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "202", "video");
        assertTrue(row(a, "周末纪录片 第1集").isSelected());
        assertEquals(3, a.videoDetailInfoLayout.getChildCount());
        // A tap on the player starts the first episode, whose row was selected when the page
        // opened.
        a.playVideoView.performClick();
        assertTrue(plays(a, "video_202.mp4"));
        // the end plays the next episode and counts its page view
        video(a).getOnCompletionListener().onCompletion(null);
        assertTrue(TestSupport.waitFor(() -> plays(a, "video_203.mp4"), 5000));
        assertTrue(row(a, "周末纪录片 第2集").isSelected());
        // isPlayNext is back to false once the next episode has started.
        assertFalse(a.isPlayNext);
        assertTrue(TestSupport.waitFor(() -> server.data().find("pageViews", "key", "video:203") != null, 5000));
        row(a, "周末纪录片 第3集").performClick();
        assertTrue(TestSupport.waitFor(() -> plays(a, "video_204.mp4"), 5000));
        // beforeProgramId keeps the id of the episode that was playing before the tapped row, here
        // 203.
        assertEquals("203", a.beforeProgramId);
    }

    @Test
    public void missingBodyBuildsPageWithoutPlaying() throws Exception {
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "999", "video");
        assertTrue(a.getData);
        assertFalse(a.isGetDetail);
        assertNull(playerField(a, "videoBean"));
    }

    @Test
    public void liveChannelWithoutBodyIsAFailedRequest() throws Exception {
        // no body: parsing gives null and the throw goes to dealException, which builds the page
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "999", "liveVideo");
        // getData false and no detail flag mark this as a failed request rather than an empty
        // page.
        assertFalse(a.getData);
        assertFalse(a.isGetDetail);
    }

    @Test
    public void plainVideoPageUsesItsOwnTasks() throws Exception {
        VideoPlayerDetailActivity a = open(VideoPlayerDetailActivity.class, "205", "video");
        // The bean's type comes back as video, and the row for the current item is selected.
        assertEquals("video", a.videoBean.getType());
        assertTrue(row(a, "城市漫步").isSelected());
        assertTrue(row(a, "老街美食") != null);
        a.playVideoView.performClick();
        video(a).getOnCompletionListener().onCompletion(null);
        assertTrue(TestSupport.waitFor(() -> plays(a, "video_206.mp4"), 5000));
        // Tapping the first row again switches back from 206 to 205.
        row(a, "城市漫步").performClick();
        assertTrue(TestSupport.waitFor(() -> plays(a, "video_205.mp4"), 5000));
    }

    @Test
    public void missingPlatformUrlReusesThePreviousWithTheIdSwapped() throws Exception {
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "202", "video");
        // Worked example: previous id 202 and an address with 202 twice; an answer for 203 without
        // platformUrl gives the same address with every 202 replaced by 203.
        a.beforeProgramId = "202";
        a.platformUrl = "http://p/play?id=202&from=202";
        a.baseDetailCallBack.sendBeanDetailInfo("{\"videoId\":\"203\",\"videoName\":\"n\"}");
        assertEquals("http://p/play?id=203&from=203", a.platformUrl);
        assertEquals(a.platformUrl, a.videoBean.getPlatformUrl());
        // an answer with its own address replaces it; without a previous id nothing is swapped
        a.baseDetailCallBack.sendBeanDetailInfo("{\"videoId\":\"204\",\"platformUrl\":\"http://q/204\"}");
        assertEquals("http://q/204", a.platformUrl);
        a.beforeProgramId = null;
        a.baseDetailCallBack.sendBeanDetailInfo("{\"videoId\":\"205\"}");
        assertNull(a.videoBean.getPlatformUrl());
    }

    @Test
    public void emptyLiveIdBranches() throws Exception {
        // LiveVideoDetailCallback stops on an empty id with or without a position
        LiveVideoDetailActivity live = open(LiveVideoDetailActivity.class, "100", "liveVideo");
        // positionID is set and the bean cleared so the assertions show the callback stopped
        // before building a new bean.
        live.positionID = "1";
        live.videoBean = null;
        live.baseDetailCallBack.sendBeanDetailInfo("{\"liveVideoId\":\"\",\"liveVideoName\":\"x\"}");
        assertFalse(live.getData);
        assertNull(live.videoBean);
        // VideoPlayerDetailCallback stops only with a position; a null body disables without resetting getData
        VideoPlayerDetailActivity plain = open(VideoPlayerDetailActivity.class, "100", "liveVideo");
        // Without a position the plain page's callback goes on and builds a bean from the name.
        plain.baseDetailCallBack.sendBeanDetailInfo("{\"liveVideoId\":\"\",\"liveVideoName\":\"x\"}");
        assertEquals("x", plain.videoBean.getVideoName());
        plain.positionID = "1";
        plain.videoBean = null;
        plain.baseDetailCallBack.sendBeanDetailInfo("{\"liveVideoId\":\"\"}");
        assertNull(plain.videoBean);
        // An empty body disables the player but leaves getData true.
        plain.baseDetailCallBack.sendBeanDetailInfo("");
        assertTrue(plain.getData);
        assertFalse(plain.playVideoView.isEnabled());
    }

    @Test
    public void loadingClosesOnlyOnceDetailAndAListAreIn() throws Exception {
        LiveVideoDetailActivity a = open(LiveVideoDetailActivity.class, "100", "liveVideo");
        // The listener acts on the same activity, so its callbacks close that activity's loading
        // dialog.
        LiveVideoLoadListener listener = new LiveVideoLoadListener(a);
        a.showLoadingDialog(true);
        // With the detail not yet in, both list callbacks leave loading shown; once isGetDetail is
        // true, one list callback closes it.
        a.isGetDetail = false;
        listener.onBroadItemLoaded();
        listener.onMonthDataLoaded();
        assertTrue(a.isLoadingShow());
        a.isGetDetail = true;
        listener.onMonthDataLoaded();
        assertFalse(a.isLoadingShow());
    }
}
