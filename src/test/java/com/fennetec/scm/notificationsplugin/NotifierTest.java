/*
 * Checks the notification plug-in through alarms. sendNotification schedules one RTC_WAKEUP alarm
 * per notification id at the given time. Firing that alarm posts a notification whose title, text,
 * drawable icon and tap target come from that call. Alarms are read through UnityHost's alarms().
 * fireNextAlarm sends the next one and finds the posted notification by the id's hashCode.
 */
package com.fennetec.scm.notificationsplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;

import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.zalsafen.utils.R;

import org.junit.Test;

public class NotifierTest extends UnityHost {

    @Test
    public void firedAlarmPostsTheNotificationThatOpensUnity() throws Exception {
        Notifier.sendNotification("daily", "Energy full", "Come back", "notification_icon", 5000L);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms().peekNextScheduledAlarm().getType());
        assertEquals(5000L, alarms().peekNextScheduledAlarm().getTriggerAtMs());

        Notification posted = fireNextAlarm("daily");
        assertEquals("Energy full", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notification_icon, posted.getSmallIcon().getResId());
        // Tapping the posted notification is expected to open UnityPlayerNativeActivity.
        assertEquals(UnityPlayerNativeActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sameIdReplacesItsAlarmAndTextAndAnotherIdAddsOne() throws Exception {
        Notifier.sendNotification("daily", "a", "b", "notification_icon", 5000L);
        // The second call under the same id replaces the first: trigger 9000 and title c win over
        // 5000 and a, and one alarm remains. A new id such as weekly adds a second alarm.
        Notifier.sendNotification("daily", "c", "d", "notification_icon", 9000L);
        assertEquals(9000L, alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals("c", fireNextAlarm("daily").extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notifier.sendNotification("weekly", "a", "b", "notification_icon", 7000L);
        assertEquals(2, alarms().getScheduledAlarms().size());
    }
}
