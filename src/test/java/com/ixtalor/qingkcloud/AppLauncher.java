package com.ixtalor.qingkcloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README): the backend stand-in on loopback (or one already running), AppContext
 * through Robolectric, the launcher activity; with -Dpage=NAME -Dextras=k=v,k=v it opens that page
 * through PageNavigator from the home page and follows the started intents. For every screen it
 * prints the activity's name and its visible texts, and writes target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Before Robolectric creates AppContext, so that its server-time sync and patch check are answered. */
    @BeforeClass
    public static void server() throws Exception {
        try {
            StubServer.start();
        } catch (BindException e) {
            System.out.println("using the backend stand-in already running on the setting's port");
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TestSupport.settle(3000);
        show(activity);
        String page = System.getProperty("page", "");
        if (page.isEmpty()) return;
        Map<String, String> extras = new HashMap<>();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) extras.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        System.out.println("open: " + PageNavigator.openPage(activity, page, extras, true));
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            TestSupport.settle(3000);
            // Picasso hands pictures over after a delay on Robolectric's clock, which moves only when told
            for (int t = 0; t < 4; t++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                TestSupport.settle(200);
            }
            show(activity);
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("=== " + name);
        View decor = activity.getWindow().getDecorView();
        for (String text : TestSupport.texts(decor)) System.out.println(text);
        printVideos(decor);
        png(decor, name);
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || !shownBy(dialog, activity)) continue;
            System.out.println("=== " + name + " dialog");
            View dialogDecor = dialog.getWindow().getDecorView();
            for (String text : TestSupport.texts(dialogDecor)) System.out.println(text);
            png(dialogDecor, name + "-dialog" + (++n));
        }
    }

    /** A dialog belongs to the screen whose activity its context wraps. */
    private static boolean shownBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && context != activity) context = ((ContextWrapper) context).getBaseContext();
        return context == activity;
    }

    /** A player's address is no text: print what each video view was given. */
    private static void printVideos(View view) {
        if (view instanceof VideoView) {
            String uri = shadowOf((VideoView) view).getVideoURIString();
            if (uri != null) System.out.println("video: " + uri);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printVideos(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void png(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
