/*
 * Reads and writes string, boolean and int values in one private preferences file named by NAME,
 * which is looked up again on every call. When a key is absent, the getters return an empty
 * string, false or 0. The setters use apply, so the disk write happens asynchronously, while later
 * reads in the same process already see the new value.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharedPreUtils {
    private static final String NAME = "qingk_config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreStringInfo(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setStringToPre(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getPreIntInfo(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void setIntToPre(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
