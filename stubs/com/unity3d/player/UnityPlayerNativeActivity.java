// Stand-in for the Unity player's activity, which makes itself the current one.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity {

    /**
     * Only sets currentActivity; no Unity view or engine starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
