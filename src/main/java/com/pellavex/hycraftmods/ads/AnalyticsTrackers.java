/*
 * Holds one process-wide registry of Google Analytics trackers, created lazily and cached per
 * Target. initialize must be called exactly once, before getInstance. Setup, lookup and getTracker
 * are synchronized, so concurrent callers get the same instance and the same tracker.
 */
package com.pellavex.hycraftmods.ads;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pellavex.hycraftmods.R;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {
    public enum Target {
        APP
    }

    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            // A second call throws instead of replacing the existing trackers.
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    private final Map<Target, Tracker> trackers = new HashMap<>();
    private final Context context;

    private AnalyticsTrackers(Context context) {
        // Stores the application context rather than the context passed in.
        this.context = context.getApplicationContext();
    }

    public synchronized Tracker getTracker(Target target) {
        // The first request for a target builds its tracker from the app_tracker XML
        // configuration; later requests return the cached tracker.
        if (!trackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                    break;
                // With APP as the only enum constant, this branch is not reached.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            trackers.put(target, tracker);
        }
        return trackers.get(target);
    }
}
