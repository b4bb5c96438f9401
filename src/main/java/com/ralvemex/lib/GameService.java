/*
 * Wraps one static Google Play Games client for the host activity and offers leaderboard, score
 * and achievement calls. init builds the client and its callbacks. The activity lifecycle then
 * drives it through onStart and onStop, and onActivityResult closes the sign-in loop. Each public
 * action is posted to the UI thread. When the client is not connected, the show methods mark a
 * user-requested sign-in and reconnect, so the next connection failure can open the sign-in
 * screen. Score and achievement outcomes go back to native code on the GL thread.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.cpp.AppActivity;

public class GameService {

    /**
     * Request codes tag the activities this class starts. Only the sign-in code is checked in
     * onActivityResult; the other two are never matched here.
     */
    private static int SIGN_IN_REQUEST_CODE = 90401;
    private static int RANKING_REQUEST_CODE = 90402;
    private static int ACHIEVEMENT_REQUEST_CODE = 90403;

    private static GoogleApiClient m_GoogleApiClient;
    private static Activity m_Context;
    /**
     * Guard set while a resolution is in progress, so further failure callbacks do nothing until
     * onActivityResult or an unstarted resolution clears it.
     */
    private static boolean m_ResolvingConnectionFailure = false;
    /**
     * Starts true so the first connection failure goes through the resolution path once. It is
     * cleared there and never set again in this class.
     */
    private static boolean m_AutoStartSignInFlow = true;
    /**
     * Set by the show methods when they find the client disconnected. resolveConnectionFailure
     * launches the sign-in activity only when this is true.
     */
    private static boolean m_SignInClicked = false;

    /**
     * Must run before any action method, because they all dereference m_Context and
     * m_GoogleApiClient. Only onStart and onStop tolerate a missing client.
     */
    public static void init(Activity context) {

        m_Context = context;

        GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                Log.d("GameService", "onConnected(): connected");
            }

            @Override
            public void onConnectionSuspended(int i) {
                Log.d("GameService", "onConnectionSuspended(): attempting to connect");
                // Reconnects right away instead of waiting for the next onStart.
                m_GoogleApiClient.connect();
            }
        };

        GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {

                Log.d("GameService", "onConnectionFailed(): attempting to resolve");

                if (m_ResolvingConnectionFailure) {
                    Log.d("GameService", "onConnectionFailed(): already resolving");
                    return;
                }

                // Trace of a first failure with a resolvable error: the auto flag is true and
                // m_SignInClicked is false. The auto flag is cleared, and resolveConnectionFailure
                // gets signInClicked false, so it returns false without launching anything, and
                // the guard is reset. Sign-in UI therefore appears only after a show method sets
                // m_SignInClicked.
                if (m_SignInClicked || m_AutoStartSignInFlow) {
                    m_AutoStartSignInFlow = false;
                    m_ResolvingConnectionFailure = true;

                    // The guard stays set only when a resolution activity was actually started.
                    // Its result then arrives through onActivityResult, which clears it.
                    if (!resolveConnectionFailure(connectionResult,
                            SIGN_IN_REQUEST_CODE,
                            "There was an issue with Google Play Game sign-in, please try again later.",
                            m_SignInClicked)) {
                        m_ResolvingConnectionFailure = false;
                    }

                    // Cleared whatever happened, so one click leads to at most one resolution
                    // attempt.
                    m_SignInClicked = false;
                }
            }
        };

        m_GoogleApiClient = new GoogleApiClient.Builder(m_Context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    private static boolean isSignedIn() {
        return m_GoogleApiClient != null && m_GoogleApiClient.isConnected();
    }

    public static void onStart() {

        if(m_GoogleApiClient == null) {
            return;
        }

        Log.d("GameService", "onStart(): connecting");
        m_GoogleApiClient.connect();
    }

    public static void onStop() {

        if(m_GoogleApiClient == null) {
            return;
        }

        Log.d("GameService", "onStop(): disconnecting");
        if (m_GoogleApiClient.isConnected()) {
            m_GoogleApiClient.disconnect();
        }
    }

    public static void onActivityResult(int requestCode, int responseCode, Intent intent) {

       // Any response code clears the guards, so a cancelled sign-in also allows a new attempt.
       // A successful one connects again here, since onStart does not run if the activity was
       // only paused.
       if(requestCode == SIGN_IN_REQUEST_CODE) {
           m_SignInClicked = false;
           m_ResolvingConnectionFailure = false;
           if (responseCode == Activity.RESULT_OK) {
               m_GoogleApiClient.connect();
           }
       }

    }

    /**
     * Runs on the UI thread so game-thread callers can use it. If the client is not connected, it
     * shows a toast, sets m_SignInClicked and calls connect. A resolvable failure then opens the
     * sign-in screen, and the user has to open the leaderboard again afterwards.
     */
    public static void showLeaderboard(final String leaderboardId) {

        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "showLeaderboard(): success");
                    m_Context.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(m_GoogleApiClient, leaderboardId), RANKING_REQUEST_CODE);
                } else {
                    RalveMex.showToast("Ranking is currently unavailable, please try again later.");
                    m_SignInClicked = true;
                    m_GoogleApiClient.connect();
                }
            }
        });
    }

    /**
     * Same flow as showLeaderboard, but opens the list of every leaderboard instead of one.
     */
    public static void showAllLeaderboards() {

        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "showAllLeaderboards(): success");
                    m_Context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(m_GoogleApiClient), RANKING_REQUEST_CODE);
                } else {
                    RalveMex.showToast("Ranking is currently unavailable, please try again later.");
                    m_SignInClicked = true;
                    m_GoogleApiClient.connect();
                }
            }
        });
    }

    /**
     * Does not try to sign in when disconnected; it only reports false. A true result means the
     * client was connected when submitScore was issued, since the submission's own outcome is not
     * awaited.
     */
    public static void uploadScore(final String leaderboardId, final long score) {

        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "uploadScore(): success");
                    Games.Leaderboards.submitScore(m_GoogleApiClient, leaderboardId, score);
                    onPlatformUploadScoreFinishedInternal(leaderboardId, score, true);
                }
                else {
                    Log.d("GameService", "uploadScore(): failed");
                    onPlatformUploadScoreFinishedInternal(leaderboardId, score, false);
                }
            }
        });
    }

    /**
     * Same sign-in fallback as showLeaderboard, opening the achievements screen under
     * ACHIEVEMENT_REQUEST_CODE.
     */
    public static void showAchievements() {

        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "showAchievements(): success");
                    m_Context.startActivityForResult(Games.Achievements.getAchievementsIntent(m_GoogleApiClient), ACHIEVEMENT_REQUEST_CODE);
                } else {
                    RalveMex.showToast("Achievements is currently unavailable, please try again later.");
                    m_SignInClicked = true;
                    m_GoogleApiClient.connect();
                }
            }
        });
    }

    /**
     * Like uploadScore: true only means unlock was issued while connected, and a disconnected
     * client just reports false without reconnecting.
     */
    public static void unlockAchievement(final String achievementId) {

        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GoogleApi", "unlockAchievement(): success");
                    Games.Achievements.unlock(m_GoogleApiClient, achievementId);
                    onPlatformUploadAchievementFinishedInternal(achievementId, true);
                } else {
                    Log.d("GameService", "unlockAchievement(): failed by not signed in");
                    onPlatformUploadAchievementFinishedInternal(achievementId, false);
                }
            }
        });
    }
    private static void showAlert(Activity activity, String message) {
        (new AlertDialog.Builder(activity)).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }

    /**
     * Returns true only when a resolution activity was started. A resolvable error is launched
     * only when signInClicked is true; if sending its intent fails, connect is retried and false
     * is returned. An error without a resolution always shows UI: the Play services error dialog,
     * or, when none exists for that code, an alert with defaultErrorMessage.
     */
    private static boolean resolveConnectionFailure(ConnectionResult result, int requestCode, String defaultErrorMessage , boolean signInClicked) {
        if (result.hasResolution()) {
            if (signInClicked) {
                try {
                    result.startResolutionForResult(m_Context, requestCode);
                    return true;
                } catch (IntentSender.SendIntentException e) {
                    m_GoogleApiClient.connect();
                }
            }
            return false;
        } else {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), m_Context, requestCode);
            if (errorDialog != null) {
                errorDialog.show();
            } else {
                showAlert(m_Context, defaultErrorMessage);
            }
            return false;
        }
    }

    /**
     * m_Context must be the cocos AppActivity. The native callback is posted to its GL thread
     * rather than run on the UI thread this is called from.
     */
    private static void onPlatformUploadScoreFinishedInternal(final String platformID,final long score, final boolean result) {
        ((AppActivity)m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformUploadScoreFinished(platformID, score, result);
            }
        });
    }

    private static void onPlatformUploadAchievementFinishedInternal(final String platformID, final boolean result) {
        ((AppActivity)m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformUploadAchievementFinished(platformID, result);
            }
        });
    }

    /**
     * Implemented in the native library; they receive the identifier, score and success flag
     * passed above.
     */
    private static native void onPlatformUploadScoreFinished(final String platformID,final long score, final boolean result);
    private static native void onPlatformUploadAchievementFinished(final String platformID, final boolean result);

}
