/*
 * Connects a Unity game to Google Play Games sign-in and achievements through a headless fragment
 * that Unity calls via static methods. InitAuthModule must run first, because it creates the
 * shared instance, attaches it to Unity's activity and builds the sign-in client. Auth's result
 * arrives in onActivityResult, which looks up the player, stores its id and name, and reports the
 * outcome to Unity by UnitySendMessage. Achievement calls use the last signed-in account, not the
 * stored fields.
 */
package com.pelrolor.xom_native;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class PlayGamesFragment extends Fragment {

    private static String PLAY_GAMES_FRAGMENT_TAG = "PlayGamesFragment";
    /**
     * Shared by every static method and null until InitAuthModule runs, so calling any other
     * method first dereferences null.
     */
    public static PlayGamesFragment instance;
    /**
     * Request codes let onActivityResult tell results apart; only AUTH_CODE is acted on there.
     */
    private static int AUTH_CODE = 1;
    private static int ACHIEVEMENTS_CODE = 2;

    private GoogleSignInClient signInClient = null;
    private String accountName = null;
    private String playerId = null;

    public static void InitAuthModule()
    {
        if (instance == null) {
            Log.i(PLAY_GAMES_FRAGMENT_TAG, "Fragment created");
            instance = new PlayGamesFragment();
            // The fragment has no view; it is added so that startActivityForResult results come
            // back to it, and commit only schedules the add.
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(instance, PLAY_GAMES_FRAGMENT_TAG).commit();
        }
        Log.i(PLAY_GAMES_FRAGMENT_TAG, "InitAuthModule called");
        // Runs on every call, so repeated calls replace the client while keeping the same
        // fragment.
        instance.signInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    public static void Auth() {
        Log.i(PLAY_GAMES_FRAGMENT_TAG, "Auth called");
        // The outcome is delivered later to onActivityResult with AUTH_CODE.
        instance.startActivityForResult(instance.signInClient.getSignInIntent(), AUTH_CODE);
    }

    public static void SignOut() {
        instance.signInClient.signOut();
    }

    public static void UnlockAchievement(String achievementId) {
        Games.getAchievementsClient(UnityPlayer.currentActivity,
                GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity)).unlock(achievementId);
    }

    public static void ShowAchievements(){
        Games.getAchievementsClient(UnityPlayer.currentActivity,
                GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        instance.startActivityForResult(intent, ACHIEVEMENTS_CODE);
                    }
                });
    }

    public static String GetPlayerId() {
        return instance.playerId;
    }

    public static String GetAccountName() {
        return instance.accountName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object across activity recreation, so the static instance and its stored
        // player fields stay valid.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i(PLAY_GAMES_FRAGMENT_TAG, "onActivityResult called");
        if (requestCode == AUTH_CODE) {
            GoogleSignInAccount account = null;
            try {
                // getResult throws ApiException when sign-in failed, sending control to the catch
                // below.
                account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
                PlayersClient playersClient = Games.getPlayersClient(UnityPlayer.currentActivity, account);

                Log.e(PLAY_GAMES_FRAGMENT_TAG, "Signed in");

                // The lookup is asynchronous, so Unity hears of success only once it completes,
                // and the id and name stay null until then.
                playersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                         if (task.isSuccessful()) {
                            playerId = task.getResult().getPlayerId();
                            accountName = task.getResult().getDisplayName();
                            // Success sends an empty payload, and Unity then reads the data
                            // through GetPlayerId and GetAccountName.
                            UnityPlayer.UnitySendMessage("GooglePlaySocialPluginMono", "OnAuthSucceded_JNI", "");
                            Log.e(PLAY_GAMES_FRAGMENT_TAG, "Success");
                        } else {
                            UnityPlayer.UnitySendMessage("GooglePlaySocialPluginMono", "OnAuthFailed_JNI", "Couldn't get player data");
                            Log.e(PLAY_GAMES_FRAGMENT_TAG, "Couldn't get player data");
                        }
                    }
                });
            }
            catch (ApiException apiException)
            {
                // Joins the status code, a space, the exception text and its localized message,
                // the last two with no separator.
                String message = apiException.getStatusCode() +" "+ apiException.toString()+ apiException.getLocalizedMessage();
                UnityPlayer.UnitySendMessage("GooglePlaySocialPluginMono", "OnAuthFailed_JNI", message);
                Log.e(PLAY_GAMES_FRAGMENT_TAG, "Failed to sign in " + message);
            }
        }
    }
}
