/*
 * Keeps the device's push-server registration current. scheduleRepeatingAlarm sets an hourly
 * wake-up alarm, starting now, that broadcasts to this receiver. Each broadcast runs task 15 and
 * stores the answer's link, message id and status in AppPrefs, along with the time of this update.
 */
package com.pellavex.hycraftmods.updatecontent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appbase.core.model.ParamMap;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.core.DataLoadTask;
import com.pellavex.hycraftmods.keys.UserKeys;

import lib.helper.base.callback.ResponseListener;

/**
 * Registers the device with the push server on a repeating alarm and keeps the message it
 * answers.
 */
public class UpdateWorker extends BroadcastReceiver {

    public static void scheduleRepeatingAlarm(Context context) {
        Intent intent = new Intent(context, UpdateWorker.class);
        // The same explicit intent and request code 0 give a matching PendingIntent each time, so
        // scheduling again replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at each hour, and the first alarm is due immediately.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener runs after onReceive has returned, so it holds the application context
        // rather than the receiver's short-lived one.
        Context appContext = context.getApplicationContext();
        new DataLoadTask(new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                ParamMap answer = (ParamMap) response;
                AppPrefs.setLinkShow(appContext, answer.get(UserKeys.linkKey, ""));
                // A missing message id is stored as "0", not as empty.
                AppPrefs.setLastMessageId(appContext, answer.get(UserKeys.messageIdKey, "0"));
                AppPrefs.setStatusRequestLast(appContext, answer.get(UserKeys.statusKey, ""));
                // Only a successful answer updates the stored time; a failed call leaves all four
                // values as they were.
                AppPrefs.updateTimeLast(appContext);
            }
        }, 15, appContext).load();
    }
}
