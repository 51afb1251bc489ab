// The example: calls the plug-ins as the game's scripts do; "I/Unity" lines are game objects' messages.
import static android.Manifest.permission.CAMERA;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;

import com.fennetec.scm.notificationsplugin.Notifier;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pelrolor.xom_native.PlayGamesFragment;
import com.unity3d.player.UnityHost;
import com.zalsafen.utils.PermissionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts from a fresh UnityPlayerNativeActivity built by UnityHost, and borrows its
 * helpers idle, fireNextAlarm and signIn.
 */
public class UnityHostExample extends UnityHost {

    @Test
    public void playTheGame() throws Exception {
        // Sends Robolectric's log to standard output, so the messages UnityPlayer logs under the
        // tag Unity appear as I/Unity lines among the printed results.
        ShadowLog.stream = System.out;
        System.out.println("hasPermission: " + PermissionManager.hasPermission(CAMERA));
        PermissionManager.requestPermission(CAMERA);
        // Nothing answers the request; it is only read back from the shadow activity, which
        // recorded it.
        System.out.println("requestPermission asks with code " + shadowOf(activity).getLastRequestedPermission().requestCode);
        System.out.println("shouldShowRequestPermissionRationale: " + PermissionManager.shouldShowRequestPermissionRationale(CAMERA));
        PermissionManager.showPermissionExplanation(false, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + " [Settings] pressed");
        // The click only sends a message to the game object, and idle runs whatever it posted to
        // the main looper. The settings screen is then opened by a separate call, as a script
        // would on that message.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PermissionManager.openApplicationSettings(activity.getPackageName());
        // The data string is "package:" followed by the name passed in, here the activity's own
        // package.
        System.out.println("settings of " + shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());

        // The trigger is a minute ahead, but fireNextAlarm sends the alarm's PendingIntent at
        // once, so nothing waits.
        Notifier.sendNotification("energy", "Energy full", "Come back and play", "notification_icon", System.currentTimeMillis() + 60000);
        Notification posted = fireNextAlarm("energy");
        // The icon is looked up by the name given to sendNotification; NotifierTest expects
        // R.drawable.notification_icon for it.
        System.out.println("alarm fired: " + posted.extras.get(Notification.EXTRA_TITLE) + ": " + posted.extras.get(Notification.EXTRA_TEXT)
                + ", icon " + (posted.getSmallIcon().getResId() != 0 ? "found" : "not found"));

        // The sign-in screen is answered with id g0412 and name Ada. The Intent returned is that
        // screen, and its action is printed.
        System.out.println("sign-in screen " + signIn("g0412", "Ada").getAction() + " answered with Ada");
        System.out.println("player " + PlayGamesFragment.GetPlayerId() + ", name " + PlayGamesFragment.GetAccountName());
        PlayGamesFragment.UnlockAchievement("first_win");
        PlayGamesFragment.ShowAchievements();
        // idle runs the work ShowAchievements left on the main looper before the started activity
        // is read.
        idle();
        // The extras list the unlocked ids under AchievementsClient.EXTRA_UNLOCKED, here
        // first_win.
        System.out.println("achievements screen: " + shadowOf(activity).getNextStartedActivityForResult().intent.getExtras());
        PlayGamesFragment.SignOut();
        // Sign-out clears GoogleSignIn's last account, so this prints null.
        System.out.println("signed out, last account: " + GoogleSignIn.getLastSignedInAccount(activity));
    }
}
