/*
 * Static helpers over one private SharedPreferences file. saveData stores a string together with
 * its save time under the key plus "_time"; getSaveTime reads that time and removeData clears both
 * entries.
 */
package com.ixtalor.qingkcloud.general.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口数据缓存，保存数据及保存时间
 */
public class CacheStore {
    private static final String NAME = "cache_store";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, String data) {
        // The timestamp is in epoch milliseconds. apply writes to disk in the background, but the
        // in-memory value is visible to the next getData at once.
        preferences(context).edit().putString(key, data).putLong(key + "_time", System.currentTimeMillis()).apply();
    }

    public static String getData(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static long getSaveTime(Context context, String key) {
        // Returns 0 for a key never saved through saveData.
        return preferences(context).getLong(key + "_time", 0);
    }

    public static void saveInt(Context context, String key, int value) {
        // Shares the file with saveData but stores no timestamp, so getSaveTime stays 0 for these
        // keys.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void removeData(Context context, String key) {
        preferences(context).edit().remove(key).remove(key + "_time").apply();
    }
}
