/*
 * Sends named Firebase Analytics events tagged with the device country, the id
 * AppPrefs.getOneSignalId returns, and the local time as text. One shared instance keeps the first
 * context it is given.
 */
package com.pellavex.hycraftmods.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.keys.EventKeys;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AnalyticsLogger {
    Context context;
    public static AnalyticsLogger instance;
    public AnalyticsLogger(Context context) {
        this.context = context;
    }
    public static AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }
    public void logEvent(String eventName) {
        // The formatter uses the default locale, so month abbreviations follow the device
        // language.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm");
        Bundle params = new Bundle();
        String country = context.getResources().getConfiguration().locale.getCountry();
        params.putString(EventKeys.countryKey, country);
        params.putString(EventKeys.uidKey, AppPrefs.getOneSignalId(context));
        params.putString(EventKeys.timeKey, dateFormat.format(Calendar.getInstance().getTime()));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The logged name is eventName followed by the app_name string and "102", so "show_full"
        // is logged with that suffix appended.
        mFirebaseAnalytics.logEvent(eventName + context.getResources().getString(R.string.app_name)+"102", params);
    }

}
