package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' failure of a call, with its status code.
 */
public class ApiException extends Exception {

    private final int m_statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        m_statusCode = statusCode;
    }

    public int getStatusCode() {
        return m_statusCode;
    }
}
