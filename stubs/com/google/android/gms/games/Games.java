// Stand-in for Play Games, which no registry serves: the clients of a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

    /**
     * The activity is ignored by this stub.
     */
    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }
}
