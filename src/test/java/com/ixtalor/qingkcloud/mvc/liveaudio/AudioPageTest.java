/*
 * Robolectric tests for LiveAudioDetailActivity and its MusicMediaPlayerView, played through
 * Robolectric's ShadowMediaPlayer: an audio item plays, is collected and uncollected against the
 * server's data and moves to the next item at its end, a live station plays, and a stopped station
 * disables the button. Other tests feed JSON straight into the page's detail callback and into
 * PlayUrlCallback to check the collect icon, the login rule, an empty body and the play-URL
 * handling. The helpers open a page and wait for its detail, check which stream is playing, and
 * read the collect icon's resource id. The server handle is kept to read server-side collect
 * records.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.content.Intent;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioPageTest {
    /**
     * Kept so tests can inspect the server's collect records after a click.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Installed before each test, before open() creates any player; the 1100 ms idle in
     * audioPlaysCollectsAndPlaysNext is chosen to run past this one-second duration.
     */
    @Before
    public void setUp() {
        // Robolectric's media device: every address plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    private static LiveAudioDetailActivity open(String id, String type) throws Exception {
        // The extras pick the item and whether it is handled as audio or live audio.
        Intent intent = new Intent().putExtra("liveAudioID", id).putExtra("liveAudioType", type);
        LiveAudioDetailActivity a = Robolectric.buildActivity(LiveAudioDetailActivity.class, intent).setup().get();
        // Either detail layout being set is taken as the sign the detail answer arrived.
        assertTrue(TestSupport.waitFor(() -> a.detailInfoLayout != null || a.videoDetailInfoLayout != null, 5000));
        return a;
    }

    private static boolean playing(LiveAudioDetailActivity a, String stream) {
        MusicMediaPlayerView player = a.liveaudioDetailPlayerView;
        // The URL suffix tells items apart, so "audio_401.mp3" and "audio_402.mp3" are different
        // results.
        return player.mediaPlayer != null && player.mediaPlayer.isPlaying() && player.playUrl.endsWith("/files/" + stream);
    }

    private static int icon(LiveAudioDetailActivity a) {
        // Resource id the collect button's background was created from, compared against R.mipmap
        // ids.
        return shadowOf(a.detailCollection.getBackground()).getCreatedFromResId();
    }

    @Test
    public void audioPlaysCollectsAndPlaysNext() throws Exception {
        // A stored user token lets the collect requests succeed; without one the page shows the
        // login prompt checked in collectIconNullBodyAndLoginRules.
        SharedPreUtils.setStringToPre(AppContext.getInstance(), "user_token", "media-token-9001");
        LiveAudioDetailActivity a = open("401", "audio");
        assertTrue(TestSupport.waitFor(() -> playing(a, "audio_401.mp3"), 5000));
        List<String> texts = TestSupport.texts(a.getWindow().getDecorView());
        assertTrue(texts.contains("晨读时光"));
        assertTrue(texts.contains("晨读 第1期"));
        assertEquals(R.mipmap.general_collect, icon(a));
        a.detailCollection.performClick();
        assertTrue(TestSupport.waitFor(() -> icon(a) == R.mipmap.general_removecollect, 5000));
        // The collectId the page keeps must match the one in the server's new record for program
        // 401.
        assertEquals(a.audioBean.getCollectId(), server.data().find("collects", "programId", "401").get("collectId").getAsString());
        a.detailCollection.performClick();
        assertTrue(TestSupport.waitFor(() -> icon(a) == R.mipmap.general_collect, 5000));
        // The second click deletes the server record as well as switching the icon back.
        assertNull(server.data().find("collects", "programId", "401"));
        // the item's end loads and plays the next one
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(TestSupport.waitFor(() -> playing(a, "audio_402.mp3"), 5000));
        assertEquals("402", a.programId);
        // The page keeps its completion flag set after moving to the next item.
        assertTrue(a.isCompeletePlay);
    }

    @Test
    public void liveRadioPlaysAndStoppedChannelIsDisabled() throws Exception {
        LiveAudioDetailActivity a = open("300", "liveAudio");
        assertTrue(TestSupport.waitFor(() -> playing(a, "live_300.aac"), 5000));
        assertTrue(TestSupport.texts(a.getWindow().getDecorView()).contains("直播：交通广播"));
        LiveAudioDetailActivity stopped = open("309", "liveAudio");
        // For station 309 no data is taken: the flag stays false and no bean is kept.
        assertFalse(stopped.getData);
        assertFalse(stopped.liveaudioDetailPlayerView.playButton.isEnabled());
        assertEquals("直播已停播", stopped.liveaudioDetailPlayerView.playButton.getText().toString());
        assertNull(stopped.audioBean);
    }

    @Test
    public void collectIconNullBodyAndLoginRules() throws Exception {
        LiveAudioDetailActivity a = open("401", "audio");
        a.baseDetailCallBack.sendBeanDetailInfo("{\"audioId\":\"402\",\"collectId\":\"c9\"}");
        // A non-empty collectId gives the remove-collect icon, an empty one the collect icon.
        assertEquals(R.mipmap.general_removecollect, icon(a));
        a.baseDetailCallBack.sendBeanDetailInfo("{\"audioId\":\"403\",\"collectId\":\"\"}");
        assertEquals(R.mipmap.general_collect, icon(a));
        // collecting without a signed-in user shows the stand-in's answer
        a.detailCollection.performClick();
        assertTrue(TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // a null body keeps the page and reloads the list
        a.baseDetailCallBack.sendBeanDetailInfo("");
        assertNull(a.audioBean);
        // The empty body leaves programId at "403" from the previous call while clearing the bean.
        assertEquals("403", a.programId);
        // Clearing the list lets the wait see it rebuilt with three children by the reload.
        a.videoDetailInfoLayout.removeAllViews();
        assertTrue(TestSupport.waitFor(() -> a.videoDetailInfoLayout.getChildCount() == 3, 5000));
    }

    @Test
    public void playUrlAnswerIsParsedAndPlayedOnlyWhileThePageIsOpen() throws Exception {
        LiveAudioDetailActivity a = open("401", "audio");
        MusicMediaPlayerView player = a.liveaudioDetailPlayerView;
        // Releasing first leaves mediaPlayer null, so any later player must come from the
        // callback.
        player.release();
        PlayUrlCallback callback = new PlayUrlCallback(player);
        // With no open page recorded, the callback stores the URL in playUrl and in the bean but
        // starts nothing.
        LiveAudioDetailActivity.liveAudioDetailActivityInstance = null;
        callback.onResponse("{\"results\":{\"ret\":100,\"body\":{\"SDUrl\":\"http://127.0.0.1/a.mp3\"}}}");
        assertEquals("http://127.0.0.1/a.mp3", player.playUrl);
        assertEquals(player.playUrl, player.myAudioBean.getSDUrl());
        assertNull(player.mediaPlayer);
        LiveAudioDetailActivity.liveAudioDetailActivityInstance = a;
        callback.onResponse("{\"results\":{\"ret\":100,\"body\":{\"SDUrl\":\"http://127.0.0.1/b.mp3\"}}}");
        // Once the instance is set again, a new answer starts playback.
        assertTrue(TestSupport.waitFor(() -> player.mediaPlayer.isPlaying(), 2000));
    }

    @Test
    public void playUrlAnswerWithoutBodyKeepsThePlayer() throws Exception {
        LiveAudioDetailActivity a = open("401", "audio");
        assertTrue(TestSupport.waitFor(() -> playing(a, "audio_401.mp3"), 5000));
        // the stand-in's answer for an item with no stream: ret 101, no body
        new PlayUrlCallback(a.liveaudioDetailPlayerView).onResponse("{\"results\":{\"ret\":101,\"msg\":\"no play address\"}}");
        // An answer without a body leaves the current stream playing.
        assertTrue(playing(a, "audio_401.mp3"));
    }
}
