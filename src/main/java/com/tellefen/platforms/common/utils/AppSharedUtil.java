/*
 * Stores and reads strings in the private preferences file "app_shared"; put writes with apply,
 * which queues the disk write without waiting, while reads in the same process see the new value
 * at once.
 */
package com.tellefen.platforms.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key/value store, over its SharedPreferences.
 */
public class AppSharedUtil {
    private static final String FILE_NAME = "app_shared";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }
}
