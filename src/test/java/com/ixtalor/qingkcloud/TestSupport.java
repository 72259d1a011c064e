package com.ixtalor.qingkcloud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.server.StubServer;
import com.squareup.picasso.Picasso;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test and launcher support: the backend stand-in on loopback, waiting for answers on the main
 * looper, the visible texts of a view tree.
 */
public final class TestSupport {
    /** An API address where nothing listens: every request to it fails. */
    public static final String DEAD = "http://127.0.0.1:1/api";
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts a stand-in of the tests' own on a free loopback port, once per sandbox, and points the app at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            System.setProperty("stubserver.port", "0");
            server = StubServer.start();
            System.clearProperty("stubserver.port");
        }
        AppConfig.REQUEST_URL = server.baseUrl() + "/api/";
        return server;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // Robolectric fakes the clock of the app's (instrumented) package, so count the sleeps
        for (long slept = 0; ; slept += 20) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return true;
            if (slept > millis) return false;
            Thread.sleep(20);
        }
    }

    /** Lets answers in flight arrive for a while. */
    public static void settle(long millis) throws Exception {
        waitFor(() -> false, millis);
    }

    /** After each test: the app points at the tests' stand-in again, and Picasso's singleton is cleared. */
    public static synchronized void reset() throws Exception {
        if (server != null) AppConfig.REQUEST_URL = server.baseUrl() + "/api/";
        resetPicasso();
    }

    /** Robolectric keeps statics while it reuses a sandbox; AppContext sets Picasso's singleton once per app. */
    public static void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
