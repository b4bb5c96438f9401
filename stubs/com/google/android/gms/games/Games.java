package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play Games (not served): its screens are Intents to start, and a submitted score or
 * unlocked achievement is logged under the tag "PlayGames".
 */
public final class Games {

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");

    private static Intent screen(String action) {
        return new Intent("com.google.android.gms.games." + action)
                .setPackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE);
    }

    public static final class Leaderboards {
        /**
         * The client is ignored, so this works unconnected, unlike Play Games.
         */
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return screen("SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return screen("SHOW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Only logs; Play Games would send the score to its servers.
            Log.i("PlayGames", "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return screen("SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            // Only logs; nothing is unlocked or stored.
            Log.i("PlayGames", "unlock " + achievementId);
        }
    }
}
