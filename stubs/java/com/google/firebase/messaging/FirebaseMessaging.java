// Stand-in for the Firebase messaging SDK: topic subscriptions are only logged (see README).
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("Push", "subscribed to " + topic);
    }
}
