/*
 * Schedules a local notification from Unity through AlarmManager and posts it when the alarm
 * broadcast comes back to this same receiver. sendNotification packs the title, message, icon name
 * and an integer id taken from the string id's hash code into an Intent, and onReceive unpacks
 * those extras to build and show the notification. That integer serves as both the PendingIntent
 * request code and the notification id. So scheduling again with the same string id replaces the
 * pending alarm and the shown notification.
 */
package com.fennetec.scm.notificationsplugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.Calendar;

public class Notifier extends BroadcastReceiver {

    public static void sendNotification(
            String notification_id,
            final String title,
            final String message,
            final String imgName,
            long triggerAtMillis
        ) {

        Log.d("FINDME", "sendNotification: id " + notification_id + " for title " + title);

        Log.d("FINDME", "firetime " + triggerAtMillis + " current firetime " + Calendar.getInstance().getTimeInMillis());

        Activity currentActivity = UnityPlayer.currentActivity;
        AlarmManager alarmManager = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(currentActivity, Notifier.class);
        // Two different string ids with equal hash codes map to the same alarm and notification
        // slot.
        int notificationUID = notification_id.hashCode();
        intent.putExtra("imgName", imgName);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", notificationUID);
        PendingIntent pi = PendingIntent.getBroadcast(currentActivity, notificationUID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP reads triggerAtMillis as wall-clock epoch milliseconds and wakes the device;
        // a time already past fires at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String imgName = intent.getStringExtra("imgName");
        // An intent without an "id" extra falls back to 0.
        int notificationUID = intent.getIntExtra("id", 0);

        Log.d("FINDME", "onReceive: id" + notificationUID + " for title " + title);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, UnityPlayerNativeActivity.class);
        // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TOP reuses
        // the existing Unity activity instead of stacking another.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable named imgName exists in the package.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(resources.getIdentifier(imgName, "drawable", context.getPackageName()))
                .setContentTitle(title)
                .setContentText(message);

        // Request code 0 and no flags make every notification share one content PendingIntent,
        // which opens the Unity activity on tap.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        builder.setContentIntent(contentIntent);

        // Post a notification
        notificationManager.notify(notificationUID, builder.build());
    }
}
