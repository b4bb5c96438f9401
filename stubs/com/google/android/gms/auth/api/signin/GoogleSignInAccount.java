package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account (see GoogleSignIn).
 */
public class GoogleSignInAccount {

    private final String m_id;

    GoogleSignInAccount(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
