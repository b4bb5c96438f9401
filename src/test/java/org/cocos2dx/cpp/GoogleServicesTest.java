/*
 * Drives SignInGoogle and GameService through their static calls on an activity from
 * AppHost.start, then checks the screens started for result and their request codes, AppHost.logs
 * by tag, the strings in NativeSide.calls and the latest toast. Each test calls AppHost.idle
 * before asserting on a result that comes back later, and pickAccountOnScreen answers a sign-in
 * screen the way a user choosing an account would.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralvemex.lib.GameService;
import com.ralvemex.lib.signin.SignInGoogle;

import org.cocos2dx.natives.NativeSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 11 and 12: Google sign-in and Play Games, as the game calls SignInGoogle and GameService.
 * The device's Google account is signed in on the sign-in screen, whose result comes back
 * through AppActivity.onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {

    /**
     * GoogleSignIn.pickAccount returns the result intent for player-1, which is delivered as
     * RESULT_OK under the screen's own intent; the idle lets the activity handle it before the
     * caller checks the sign-in state.
     */
    private static void pickAccountOnScreen(Activity activity, ShadowActivity.IntentForResult screen) {
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, GoogleSignIn.pickAccount(activity, "player-1"));
        AppHost.idle();
    }

    @Test
    public void signInWithTheScreenThenSignOut() {
        AppActivity activity = AppHost.start().get();
        assertFalse(SignInGoogle.isSignedIn());

        SignInGoogle.signIn(false);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The Google sign-in screen uses 904111, the same code PurchaseTest expects when a
        // purchase needs an account.
        assertEquals(904111, screen.requestCode);
        pickAccountOnScreen(activity, screen);
        assertTrue(SignInGoogle.isSignedIn());
        assertEquals("player-1", SignInGoogle.getSignInAccount().getId());

        // The checks come after an idle, so any work that signOut queued has run before the
        // account is expected to be gone.
        SignInGoogle.signOut();
        AppHost.idle();
        assertFalse(SignInGoogle.isSignedIn());
        assertNull(SignInGoogle.getSignInAccount());
    }

    @Test
    public void silentSignInSucceedsOnlyWithAnAccount() {
        AppActivity activity = AppHost.start().get();
        // The silent sign-in on resume found no account.
        assertTrue(AppHost.logs("GoogleSignIn").contains("silentSignIn needs the sign-in screen"));

        // The account is picked without a screen, so the silent path finds it, and that path
        // starts no activity for result.
        GoogleSignIn.pickAccount(activity, "player-1");
        SignInGoogle.signIn(true);
        AppHost.idle();
        assertTrue(AppHost.logs("GoogleSignIn").contains("silentSignIn player-1"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void playGamesWithAConnection() {
        // The account exists before the activity starts, so Play Games is connected without any
        // screen.
        GoogleSignIn.pickAccount(RuntimeEnvironment.getApplication(), "player-1");
        AppActivity activity = AppHost.start().get();

        GameService.showLeaderboard("lb-1");
        // getNextStartedActivityForResult removes the oldest unread screen, so each call checks
        // the one opened just before it: 90402 for either leaderboard call and 90403 for
        // achievements.
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("lb-1", board.intent.getStringExtra("leaderboardId"));
        assertEquals(90402, board.requestCode);
        GameService.showAllLeaderboards();
        assertEquals(90402, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        GameService.showAchievements();
        assertEquals(90403, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        GameService.uploadScore("lb-1", 1200);
        GameService.unlockAchievement("ach-1");
        AppHost.idle();
        assertTrue(NativeSide.calls.contains("onPlatformUploadScoreFinished(lb-1, 1200, true)"));
        assertTrue(NativeSide.calls.contains("onPlatformUploadAchievementFinished(ach-1, true)"));
        assertTrue(AppHost.logs("PlayGames").contains("submitScore lb-1 1200"));
    }

    @Test
    public void playGamesWithoutAConnectionAskForSignInOnlyWhenTheUserAsks() {
        AppActivity activity = AppHost.start().get();
        // The automatic attempt at start opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Without a connection both uploads report false and showLeaderboard shows the toast; the
        // first screen started after these calls is the Play Games sign-in, 90401.
        GameService.uploadScore("lb-1", 1200);
        GameService.unlockAchievement("ach-1");
        GameService.showLeaderboard("lb-1");
        AppHost.idle();
        assertTrue(NativeSide.calls.contains("onPlatformUploadScoreFinished(lb-1, 1200, false)"));
        assertTrue(NativeSide.calls.contains("onPlatformUploadAchievementFinished(ach-1, false)"));
        assertEquals("Ranking is currently unavailable, please try again later.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(90401, screen.requestCode);

        // The activity was only paused for the screen: the sign-in itself connects the client.
        pickAccountOnScreen(activity, screen);
        // Once the account has come back, the leaderboard opens at once, with no restart of the
        // activity in between.
        GameService.showLeaderboard("lb-1");
        assertEquals(90402, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
