package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (a sign-in service, not rebuilt). The app's signed-in account is
 * kept in the app's storage, and Play Games and the Play Store stand-ins read the same account.
 * The sign-in screen is an Intent started for a result; pickAccount stands in for the user who
 * picks an account on it. Logs under the tag "GoogleSignIn".
 */
public class GoogleSignIn {

    static final String TAG = "GoogleSignIn";
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ACCOUNT_ID = "accountId";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String id = storage(context).getString(EXTRA_ACCOUNT_ID, null);
        return id == null ? null : new GoogleSignInAccount(id);
    }

    /** The sign-in screen's answer: the account picked, or a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = (data == null) ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            return Task.forException(new ApiException(12501, "Sign in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(id));
    }

    /**
     * The user picks the account accountId on the sign-in screen: the app is signed in with it,
     * and the returned Intent is the screen's result data.
     */
    public static Intent pickAccount(Context context, String accountId) {
        setSignedIn(context, accountId);
        return new Intent().putExtra(EXTRA_ACCOUNT_ID, accountId);
    }

    static void setSignedIn(Context context, String accountId) {
        Log.i(TAG, accountId == null ? "signed out" : "signed in " + accountId);
        storage(context).edit().putString(EXTRA_ACCOUNT_ID, accountId).apply();
    }

    private static SharedPreferences storage(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
