/*
 * Checks the Play Games plug-in as the game's scripts drive it. InitAuthModule adds
 * PlayGamesFragment to the activity, and Auth starts the sign-in screen. The answer that
 * UnityHost.signIn feeds back is reported to the game object GooglePlaySocialPluginMono and fills
 * the player id and name. Achievements and sign-out then act on the signed-in account.
 */
package com.pelrolor.xom_native;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.unity3d.player.UnityHost;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

public class PlayGamesFragmentTest extends UnityHost {

    @Before
    public void newGame() {
        // Each test is a new start of the game, whose statics begin empty.
        PlayGamesFragment.instance = null;
    }

    @Test
    public void initAuthModuleAddsTheFragmentOnce() {
        PlayGamesFragment.InitAuthModule();
        // The second call comes before idle, so no transaction has run yet. After idle commits
        // them, the activity must still hold exactly the one fragment.
        PlayGamesFragment.InitAuthModule();
        idle();
        assertEquals(Collections.singletonList(PlayGamesFragment.instance), activity.getFragmentManager().getFragments());
    }

    @Test
    public void authSignsInThePlayer() {
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn("g42", "Ada").getAction());
        assertEquals("GooglePlaySocialPluginMono.OnAuthSucceded_JNI()", lastMessage());
        assertEquals("g42", PlayGamesFragment.GetPlayerId());
        assertEquals("Ada", PlayGamesFragment.GetAccountName());
    }

    @Test
    public void cancelledSignInSendsItsStatusCode() {
        signIn(null, null);
        // 12501 is the cancel status GoogleSignIn gives when the answer carries no id. The message
        // goes on past the code, so only its start is compared.
        assertTrue(lastMessage().startsWith("GooglePlaySocialPluginMono.OnAuthFailed_JNI(12501 "));
        assertNull(PlayGamesFragment.GetPlayerId());
    }

    @Test
    public void unlockedAchievementIsShown() {
        // Each test signs in with its own id, because AchievementsClient keeps unlocks in a static
        // map by account id that outlives a single test.
        signIn("g7", "Bo");
        PlayGamesFragment.UnlockAchievement("first_win");
        PlayGamesFragment.ShowAchievements();
        idle();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AchievementsClient.ACTION_SHOW, screen.getAction());
        assertEquals(Collections.singletonList("first_win"), screen.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED));
    }

    @Test
    public void signOutForgetsTheAccount() {
        signIn("g9", "Cy");
        PlayGamesFragment.SignOut();
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
