package com.ralvemex.lib;

import android.app.Activity;

/**
 * Plays the game's music tracks for the activity given to init.
 */
public class TrackMediaPlayer {

    private static Activity m_activity;

    public static void init(Activity activity) {
        m_activity = activity;
    }
}
