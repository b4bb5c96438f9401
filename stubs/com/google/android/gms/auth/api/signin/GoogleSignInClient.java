package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in's client (see GoogleSignIn).
 */
public class GoogleSignInClient {

    private final Context m_context;

    GoogleSignInClient(Context context) {
        m_context = context;
    }

    /** Succeeds only while an account is signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        // Answers at once from the stored account; Google's silent sign-in may contact its
        // servers.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(m_context);
        Log.i(GoogleSignIn.TAG, "silentSignIn " + (account == null ? "needs the sign-in screen" : account.getId()));
        if (account == null) {
            return Task.forException(new ApiException(ConnectionResult.SIGN_IN_REQUIRED, "Sign in required"));
        }
        return Task.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION).setPackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedIn(m_context, null);
        return Task.forResult(null);
    }
}
