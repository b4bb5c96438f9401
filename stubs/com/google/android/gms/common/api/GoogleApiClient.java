package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in for Google Play services' API client. connect answers on the main looper: connected
 * when an account is signed in (see GoogleSignIn); else a failure, SERVICE_MISSING without a
 * resolution when Play services are not installed, or SIGN_IN_REQUIRED resolved by the sign-in
 * screen. Logs under the tag "GoogleApiClient".
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context m_context;
    private final ConnectionCallbacks m_callbacks;
    private final OnConnectionFailedListener m_failedListener;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private boolean m_connected = false;

    private GoogleApiClient(Builder builder) {
        m_context = builder.m_context;
        m_callbacks = builder.m_callbacks;
        m_failedListener = builder.m_failedListener;
    }

    public void connect() {
        Log.i("GoogleApiClient", "connect");
        m_handler.post(() -> {
            if (m_connected) {
                return;
            }
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(m_context);
            if (status != ConnectionResult.SUCCESS) {
                fail(new ConnectionResult(status, null));
            } else if (GoogleSignIn.getLastSignedInAccount(m_context) == null) {
                fail(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        GoogleSignIn.getClient(m_context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent()));
            } else {
                m_connected = true;
                Log.i("GoogleApiClient", "connected");
                m_callbacks.onConnected(null);
            }
        });
    }

    private void fail(ConnectionResult result) {
        Log.i("GoogleApiClient", "connection failed " + result.getErrorCode());
        m_failedListener.onConnectionFailed(result);
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnect");
        m_connected = false;
    }

    public boolean isConnected() {
        return m_connected;
    }

    public static class Builder {
        private final Context m_context;
        private ConnectionCallbacks m_callbacks;
        private OnConnectionFailedListener m_failedListener;

        public Builder(Context context) {
            m_context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            m_callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            m_failedListener = listener;
            return this;
        }

        /**
         * Ignores the API, so connect checks only Play services and sign-in; Google's client
         * connects each added API.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Ignores the scope, so any stored account connects, unlike Google's client, which needs
         * the scope granted.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
