/*
 * Bundle parameter names that AnalyticsLogger attaches to every event.
 */
package com.pellavex.hycraftmods.keys;

public class EventKeys {
    public static String uidKey = "uid";
    public static String countryKey = "country";
    public static String timeKey = "time";
}
