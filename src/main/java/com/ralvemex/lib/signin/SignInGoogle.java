/*
 * Wraps a Google sign-in client shared by static methods, created in init with the default
 * options. Silent sign-in runs on resume and reports through a task listener. Interactive sign-in
 * starts an Activity and finishes in onActivityResult. Both paths end in _onSignIn or _onSignOut,
 * which update the stored user id. Every public entry point checks m_activity.
 */
package com.ralvemex.lib.signin;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SignInGoogle {
    
    private static Activity m_activity = null;
    private static GoogleSignInClient m_googleSignInClient = null;
    /**
     * Last known account id, empty when signed out or when the account has no id.
     */
    private static String m_lastUserID = "";
    private static boolean m_autoSignInFirebase = false;
    
    /**
     * Must run before the other methods, which return early or do nothing while m_activity is
     * null.
     */
    public static void init(Activity activity)
    {
        m_activity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();
        m_googleSignInClient = GoogleSignIn.getClient(m_activity, gso);
    }
    
    public static boolean isSignedIn()
    {
        // Relies on the cached last account only and makes no network check.
        return (m_activity != null && GoogleSignIn.getLastSignedInAccount(m_activity) != null);
    }
    
    public static GoogleSignInAccount getSignInAccount()
    {
        if (m_activity == null) {
            return null;
        }
        return GoogleSignIn.getLastSignedInAccount(m_activity);
    }
    
    /**
     * Refreshes the sign-in state silently each time the Activity resumes.
     */
    public static void onResume()
    {
        if (m_activity == null) {
            return;
        }
        signInInternal(true);
    }
    
    public static void onActivityResult(int requestCode, int resultCode,  Intent data)
    {
        // Matches the request code used by the interactive path in signInInternal. Results for
        // other codes are ignored.
        if (requestCode == 904111) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException on failure, which counts as a sign-out.
                _onSignIn(task.getResult(ApiException.class));
            } catch (ApiException e) {
                String message = e.getMessage();
                if (message == null || message.isEmpty()) {
                    message = "There is an unknown error with Google signing in.";
                }
                
                Log.e("SignInGoogle", message);
                _onSignOut();
            }
        }
    }
    
    private static void signInInternal(boolean isSilent)
    {
        if (isSilent) {
            // If already signed in, _onSignIn will be called.
            // When not signed in, _onSignOut will be called.
            m_googleSignInClient.silentSignIn().addOnCompleteListener(m_activity,
                new OnCompleteListener<GoogleSignInAccount>(){
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            _onSignIn(task.getResult());
                        } else {
                            _onSignOut();
                        }
                    }
                });
        } else {
            // The result arrives in onActivityResult.
            Intent signInIntent = m_googleSignInClient.getSignInIntent();
            // The same code 904111 must be kept in onActivityResult.
            m_activity.startActivityForResult(signInIntent, 904111);
        }
    }
    
    public static void signIn(final boolean isSilent)
    {
        if (m_activity == null) {
            return;
        }
        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                signInInternal(isSilent);
            }
        });
    }
    
    public static void signOut()
    {
        if (m_activity == null) {
            return;
        }
        
        // Activity has not signed in.
        if (!isSignedIn()) {
            // There is no sign-out call, and so no _onSignOut, when no account is cached.
            return ;
        }
        
        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                // When sign out, call _onSignOut.
                m_googleSignInClient.signOut().addOnCompleteListener(m_activity,
                new OnCompleteListener<Void>(){
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        _onSignOut();
                    }
                });
            }
        });
    }
    
    /**
     * Records the account id. A null id is stored as an empty string.
     */
    private static void _onSignIn(GoogleSignInAccount account)
    {
        String userID = account.getId();
        m_lastUserID = userID;
        
        if (m_lastUserID == null) {
            m_lastUserID = "";
            return;
        }
        
        if (!m_autoSignInFirebase) {
            return;
        }
        
    }
    
    private static void _onSignOut()
    {
        m_lastUserID = "";
    }

}
