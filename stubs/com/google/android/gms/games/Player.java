// Stand-in for Play Games' player (see Games): the signed-in account's player.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Player {

    private final GoogleSignInAccount account;

    Player(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * The player id is the account id here, unlike Play Games.
     */
    public String getPlayerId() {
        return account.id;
    }

    public String getDisplayName() {
        return account.displayName;
    }
}
