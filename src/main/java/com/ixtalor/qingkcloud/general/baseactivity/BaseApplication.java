/*
 * Stores the application context in a static field during onCreate, so static helpers can read and
 * write the private "qingk_app" preferences from anywhere.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application 基类：应用级的 SharedPreferences
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Works only after onCreate has stored the context; before that, context is null.
     */
    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("qingk_app", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply commits in memory at once and writes to disk in the background.
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
