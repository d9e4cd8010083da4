// Replacement for the base library's preference store (see README): the app's SharedPreferences.
package com.appbase.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key, Context context) {
        return prefs(context).contains(key);
    }

    public static String get(String key, Context context, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int get(String key, Context context, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long get(String key, Context context, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static boolean get(String key, Context context, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void put(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
