// Stand-in for Play Games' achievements client (see Games): it records the ids unlocked for each
// account; the achievements screen's Intent lists the account's ids under EXTRA_UNLOCKED.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {

    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    /**
     * Unlocks live only in this static map for the JVM run, keyed by account id, and never reach a
     * service.
     */
    private static final Map<String, ArrayList<String>> unlocked = new HashMap<>();
    private final ArrayList<String> ids;

    AchievementsClient(GoogleSignInAccount account) {
        ids = unlocked.computeIfAbsent(account.id, id -> new ArrayList<>());
    }

    public void unlock(String id) {
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(ids)));
    }
}
