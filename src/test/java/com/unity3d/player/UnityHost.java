/*
 * Shared base for the plug-in tests. Before each test it builds and starts
 * UnityPlayerNativeActivity under Robolectric, whose onCreate makes it
 * UnityPlayer.currentActivity. Its helpers do what Android or the player would do outside the app.
 * idle runs queued main-looper work, and lastMessage reads the newest line logged under the tag
 * Unity. fireNextAlarm sends the next alarm, and signIn plays the sign-in screen's answer.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pelrolor.xom_native.PlayGamesFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Starts the game's activity as the Unity player does, and reads what its game objects receive. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityHost {

    protected Activity activity;

    @Before
    public void startUnity() {
        activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastMessage() {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        // When nothing has yet been logged under Unity, the index is -1 and get throws
        // IndexOutOfBoundsException.
        return messages.get(messages.size() - 1).msg;
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE));
    }

    /** Fires the next alarm as AlarmManager does, and gives the notification posted under the id. */
    protected Notification fireNextAlarm(String notificationId) throws Exception {
        // The alarm's PendingIntent is sent directly, with no clock advanced. idle then lets the
        // posted work run.
        alarms().peekNextScheduledAlarm().operation.send();
        idle();
        // The notification is looked up by notificationId.hashCode(), so the plug-in must post
        // under that number. An unknown id gives null here.
        return shadowOf((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE))
                .getNotification(notificationId.hashCode());
    }

    /** Signs in, answering the sign-in screen with that account, or cancelling for a null id. */
    protected Intent signIn(String id, String name) {
        // InitAuthModule and idle come first, so the fragment's transaction has run before Auth
        // starts the sign-in screen.
        PlayGamesFragment.InitAuthModule();
        idle();
        PlayGamesFragment.Auth();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null id answers RESULT_CANCELED with no data, which GoogleSignIn turns into status
        // 12501. Otherwise RESULT_OK carries the id and name as extras.
        shadowOf(activity).receiveResult(screen, id == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, id == null ? null
                : new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name));
        idle();
        return screen;
    }
}
