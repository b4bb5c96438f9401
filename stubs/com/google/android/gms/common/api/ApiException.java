package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' failure of a call: its message starts with its status code.
 */
public class ApiException extends Exception {

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
