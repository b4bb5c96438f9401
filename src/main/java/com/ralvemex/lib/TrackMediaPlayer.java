package com.ralvemex.lib;

import android.app.Activity;

/**
 * The game's music track player. init, the only member the layer calls, keeps the activity it
 * plays for.
 */
public class TrackMediaPlayer {

    private static Activity m_activity;

    public static void init(Activity activity) {
        m_activity = activity;
    }
}
