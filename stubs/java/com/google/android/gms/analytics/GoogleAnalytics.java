// Stand-in for the analytics SDK's entry point: builds trackers that only log (see README).
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(int xmlResId) {
        String trackingId = "";
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            boolean inId = false;
            for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
                if (t == XmlPullParser.START_TAG) {
                    inId = "string".equals(parser.getName())
                            && "ga_trackingId".equals(parser.getAttributeValue(null, "name"));
                } else if (t == XmlPullParser.TEXT && inId) {
                    trackingId = parser.getText().trim();
                } else if (t == XmlPullParser.END_TAG) {
                    inId = false;
                }
            }
        } catch (Exception e) {
            // unreadable config: the tracker gets an empty id
        }
        return new Tracker(trackingId);
    }

    /**
     * Only writes a log line, whereas the real SDK sends its queued hits to the analytics servers.
     */
    public void dispatchLocalHits() {
        Log.d("Analytics", "dispatch");
    }
}
