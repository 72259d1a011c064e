/*
 * Robolectric tests of the join flow: the join button on the snap detail page, the JoinActivity
 * form, submitting a work, and failures with retry, all against the server from TestSupport. setUp
 * points the upload URL at that server with PaiKeDetailTest.live and loads the launcher PNG.
 * form() writes those bytes to a temp file and hands it to the page as the picked picture.
 * submittedWorkAndItsPictureAreStored reads the stored file back and compares it byte for byte
 * with the PNG. Tests change the static AppConfig URLs, so each one restores them with live()
 * before it needs the server again.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    /**
     * The login screen is named by string, and the expected value of started() is this name plus
     * "?null" because the login intent carries no snapId extra.
     */
    private static final String LOGIN = "com.ixtalor.qingkcloud.mvc.login.LoginActivity";
    /**
     * Static so the static form() can write it; it is re-read before every test.
     */
    private static byte[] png;

    @Before
    public void setUp() throws Exception {
        // refusedJoinUploadFailureAndRetry points UPLOAD_URL at a closed port, so every test first
        // sets it back to the server.
        PaiKeDetailTest.live();
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    private static void login(String token) {
        // The app reads the signed-in user from this preference; the server decides whether the
        // token is valid, as "unknown" shows in checkRefusesNotStartedSnapsAndUnknownTokens.
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", token);
    }

    /** A click past the fast-click guard (Robolectric's clock stands still during a test). */
    private static void click(View v) throws Exception {
        // lastClickTime is zeroed through reflection and the clock is moved on 1 s, so
        // CommonUtils' fast-click check sees a long gap and a second click in the same test is not
        // swallowed.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private static boolean toast(String text) {
        // Only the latest toast counts. With no toast the result is false, because equals(null) is
        // false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String started(Activity a, String extra) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        // Example: an unextended login intent gives "…LoginActivity?null".
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + "?" + next.getStringExtra(extra);
    }

    /** The join page of a snap with a title typed and a picture picked. */
    private static JoinActivity form(String snapId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class).putExtra("snapId", snapId);
        JoinActivity j = Robolectric.buildActivity(JoinActivity.class, intent).setup().get();
        j.joinTitleEdit.setText(title);
        // Clicking the image starts a picker for a result. receiveResult answers with that same
        // request intent, so Robolectric matches its request code, and gives RESULT_OK with the
        // temp file's URI.
        j.joinImageView.performClick();
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), png);
        shadowOf(j).receiveResult(shadowOf(j).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        return j;
    }

    @Test
    public void joinButtonOpensLoginWhenLoggedOutAndJoinPageWhenLoggedIn() throws Exception {
        PaiKeDetailActivity a = PaiKeDetailTest.open("501");
        // The snap loads asynchronously; waitFor polls for up to 5000 ms.
        assertTrue(TestSupport.waitFor(() -> a.currentSnap != null, 5000));
        click(a.pkDetailAddButton);
        assertEquals(LOGIN + "?null", started(a, "snapId"));
        login("snaptoken1002");
        click(a.pkDetailAddButton);
        // When signed in, the app shows a loading view while it checks the snap, and the join page
        // starts only after that view goes away.
        assertTrue(TestSupport.waitFor(() -> !a.isLoadingShow(), 5000));
        assertEquals(JoinActivity.class.getName() + "?501", started(a, "snapId"));
    }

    @Test
    public void checkRefusesNotStartedSnapsAndUnknownTokens() throws Exception {
        login("snaptoken1002");
        PaiKeDetailActivity a = PaiKeDetailTest.open("502");
        assertTrue(TestSupport.waitFor(() -> a.currentSnap != null, 5000));
        click(a.pkDetailAddButton);
        assertTrue(TestSupport.waitFor(() -> toast("活动还未开始"), 5000));
        login("unknown");
        click(a.pkDetailAddButton);
        assertTrue(TestSupport.waitFor(() -> toast("用户登录失效，请重新登录"), 5000));
        // The not-started refusal starts nothing, so the first queued activity is the login page
        // opened for the unknown token.
        assertEquals(LOGIN + "?null", started(a, "snapId"));
    }

    @Test
    public void submittedWorkAndItsPictureAreStored() throws Exception {
        login("snaptoken1002");
        JoinActivity j = form("505", "晨跑的人");
        click(j.joinSubmitButton);
        assertTrue(TestSupport.waitFor(j::isFinishing, 5000));
        assertTrue(toast("作品提交成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(j).getResultCode());
        StubServer server = TestSupport.server();
        // The stored work is looked up by its title; its worksId must be the extra of the
        // WorkDetailActivity opened after submitting.
        JsonObject work = server.data().find("works", "title", "晨跑的人");
        assertEquals(WorkDetailActivity.class.getName() + "?" + work.get("worksId").getAsString(), started(j, "worksId"));
        // A separate OkHttpClient downloads the stored image from /files/, which proves the upload
        // kept the picture unchanged.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/files/" + work.get("worksImg").getAsString()).build()).execute().body().bytes();
        assertArrayEquals(png, served);
        PaiKeDetailActivity a = PaiKeDetailTest.open("505");
        assertTrue(TestSupport.waitFor(() -> "晨跑的人".equals(PaiKeDetailTest.first(a)), 5000));
    }

    @Test
    public void pictureFromAPathThatIsNoAddressIsTheFallback() {
        // The path has no scheme or host; the test only requires that some bitmap comes back.
        assertNotNull(HttpUtil.getBitmapFromNet(RuntimeEnvironment.getApplication(), "works_1.png"));
    }

    @Test
    public void refusedJoinUploadFailureAndRetry() throws Exception {
        login("snaptoken1002");
        JoinActivity ended = form("503", "迟到的作品");
        click(ended.joinSubmitButton);
        assertTrue(TestSupport.waitFor(() -> toast("活动已结束"), 5000));
        // A refused join leaves the form open so the user can try again.
        assertFalse(ended.isFinishing());

        JoinActivity j = form("505", "重试的作品");
        // Port 1 on loopback is not expected to accept connections, so the picture upload fails.
        AppConfig.UPLOAD_URL = "http://127.0.0.1:1/upload";
        click(j.joinSubmitButton);
        assertTrue(TestSupport.waitFor(() -> toast("图片上传失败，请重试"), 5000));
        PaiKeDetailTest.live();
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        click(j.joinSubmitButton);
        // Once the upload succeeds and the request fails, the page appends a NetErrorLayout as its
        // last child; retry() clicks its button.
        assertTrue(TestSupport.waitFor(() -> j.joinLayout.getChildAt(j.joinLayout.getChildCount() - 1) instanceof com.ixtalor.qingkcloud.general.commonview.NetErrorLayout, 5000));
        PaiKeDetailTest.live();
        PaiKeDetailTest.retry(j.joinLayout.getChildAt(j.joinLayout.getChildCount() - 1));
        assertTrue(TestSupport.waitFor(j::isFinishing, 5000));
    }
}
