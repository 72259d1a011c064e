/*
 * Robolectric tests for start-up behaviour: storing the server clock offset in AppConfig.TIME_LAG,
 * the GUID and uid helpers, routing a push-notification click to a page, the TIME_LAG-adjusted
 * timestamp, downloading a patch through PatchUtil, and GsonUtils field extraction. The StubServer
 * from TestSupport.server() is started before any test in the class. The patch test adds a record
 * to that server's data and removes it again in a finally block. AppConfig.TIME_LAG and Picasso
 * are static state that tests change, so tearDown resets both after each test and test order does
 * not matter.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PatchUtil;
import com.ixtalor.qingkcloud.server.StubServer;
import com.google.gson.JsonObject;

import android.content.Intent;

import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import cn.jiajixin.nuwa.Nuwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test so the app's start-up requests have a server to reach; the
        // patch test calls it again to get the StubServer handle.
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
        // TIME_LAG is static, so without this reset the one-hour lag set in
        // timestampRunsBehindByTimeLag would shift timestamps in every later test.
        AppConfig.TIME_LAG = 0;
    }

    @Test
    public void appStartSyncsServerTime() throws Exception {
        assertTrue(AppContext.getInstance() != null);
        // Long.MIN_VALUE is a marker; the wait passes only once something writes another value,
        // which the test takes as the start-up time sync having run.
        AppConfig.TIME_LAG = Long.MIN_VALUE;
        assertTrue(TestSupport.waitFor(() -> AppConfig.TIME_LAG != Long.MIN_VALUE, 5000));
        // A stored offset of 5000 ms or more in either direction fails the test.
        assertTrue(Math.abs(AppConfig.TIME_LAG) < 5000);
        assertEquals(32, AppContext.createGUID().length());
        // Two calls must return equal values, so the uid is not generated again on each call.
        assertEquals(AppContext.uid(), AppContext.uid());
    }

    @Test
    public void pushClickOpensTheNamedPage() throws Exception {
        // Advances the main looper by one second and runs its pending tasks, so start-up work
        // finishes before the click is simulated.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UMessage msg = new UMessage();
        msg.custom = "homePage";
        msg.extra = Collections.singletonMap("channelId", "3");
        // Calls the notification click handler directly; the message's custom field names the page
        // and its extra map is expected to reach the started intent.
        PushAgent.getInstance(AppContext.getInstance()).getNotificationClickHandler().dealWithCustomAction(AppContext.getInstance(), msg);
        // getNextStartedActivity returns null when nothing was started, which would make the next
        // line throw instead of failing the assert.
        Intent started = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("channelId"));
    }

    @Test
    public void timestampRunsBehindByTimeLag() throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // One hour: 3600 * 1000 = 3,600,000 ms, written with a long literal so the product is
        // computed as a long.
        AppConfig.TIME_LAG = 3600 * 1000L;
        long shown = df.parse(AppContext.timestamp()).getTime();
        long expected = new Date().getTime() - AppConfig.TIME_LAG;
        // The format drops milliseconds, losing up to 999 ms, and the clock moves between the two
        // calls; the 2000 ms margin covers both.
        assertTrue(Math.abs(shown - expected) < 2000);
    }

    @Test
    public void patchCheckDownloadsOnlyWhenOneIsHeld() throws Exception {
        StubServer server = TestSupport.server();
        // Directory the downloaded patch is expected in; mode 0 makes it private to the app.
        File dir = AppContext.getInstance().getDir("patch", 0);
        PatchUtil.getPatch(AppContext.getInstance());
        TestSupport.settle(1000);
        // With no patch record on the server, nothing is written after a one-second settle.
        assertEquals(0, dir.list().length);

        JsonObject patch = new JsonObject();
        // The record carries the app's own version so it matches this build.
        patch.addProperty("version", AppContext.version());
        patch.addProperty("patchVersion", "patch_7.jar");
        patch.addProperty("file", "patch_7.jar");
        server.data().add("patches", patch);
        try {
            // the record's file is missing: the 404 page is neither saved nor loaded
            PatchUtil.getPatch(AppContext.getInstance());
            TestSupport.settle(1000);
            assertEquals(0, dir.list().length);
            assertFalse(AppContext.getInstance().isHasPatch());
            // Serving three bytes lets the next check download a file whose length identifies it.
            server.putFile("patch_7.jar", new byte[]{1, 2, 3});
            PatchUtil.getPatch(AppContext.getInstance());
            File file = new File(dir, "patch_7.jar");
            // Waits until the whole file is written and the app reports a patch held; either part
            // alone is not enough.
            assertTrue(TestSupport.waitFor(() -> file.length() == 3 && AppContext.getInstance().isHasPatch(), 5000));
            // The downloaded file's absolute path must be in Nuwa's list of loaded patches.
            assertTrue(Nuwa.getLoadedPatches().contains(file.getAbsolutePath()));
        } finally {
            // Removes the record so other tests against this server see no patch.
            server.data().remove("patches", patch);
        }
    }

    @Test
    public void gsonUtilsKeepsQuotesOnlyInNoteStrings() {
        // getNoteJsonString keeps JSON text as it is: the nested object comes back as JSON that
        // can be parsed again, a number bare and a string with its quotes; getJsonString returns a
        // string without quotes.
        String json = "{\"results\":{\"ret\":100,\"msg\":\"ok\"}}";
        String results = GsonUtils.getNoteJsonString(json, "results");
        assertEquals("100", GsonUtils.getNoteJsonString(results, "ret"));
        assertEquals("\"ok\"", GsonUtils.getNoteJsonString(results, "msg"));
        assertEquals("ok", GsonUtils.getJsonString(results, "msg"));
        // A missing key and empty input both give "" rather than null or an exception.
        assertEquals("", GsonUtils.getNoteJsonString(results, "body"));
        assertEquals("", GsonUtils.getNoteJsonString("", "body"));
        try {
            GsonUtils.getNoteJsonString("not json", "body");
            // Reached only if the call did not throw; the assert then fails with the message.
            assertFalse("a broken answer must throw", true);
        } catch (RuntimeException expected) {
        }
    }
}
