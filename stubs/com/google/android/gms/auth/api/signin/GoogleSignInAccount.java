// Stand-in for Google sign-in's account (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    /**
     * Public fields here; the library uses getters.
     */
    public final String id;
    public final String displayName;

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
}
