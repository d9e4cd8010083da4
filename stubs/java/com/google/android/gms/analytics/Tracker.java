// Stand-in for the analytics SDK's tracker: logs each hit instead of sending it (see README).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new TreeMap<>(hit);
        if (screenName != null) {
            copy.put("&cd", screenName);
        }
        Log.i("Analytics", "hit " + trackingId + " " + copy);
    }
}
