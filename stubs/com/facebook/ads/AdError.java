/*
 * Defines four of the error codes of Audience Network's AdError, which has more, such as
 * SERVER_ERROR_CODE.
 */
package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's error (see AudienceNetworkAds).
 */
public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
    public static final int INTERNAL_ERROR_CODE = 2001;

    private final int m_errorCode;
    private final String m_errorMessage;

    public AdError(int errorCode, String errorMessage) {
        m_errorCode = errorCode;
        m_errorMessage = errorMessage;
    }

    static AdError of(int errorCode) {
        switch (errorCode) {
            case NETWORK_ERROR_CODE: return new AdError(errorCode, "Network Error");
            case NO_FILL_ERROR_CODE: return new AdError(errorCode, "No Fill");
            case LOAD_TOO_FREQUENTLY_ERROR_CODE: return new AdError(errorCode, "Ad was re-loaded too frequently");
        }
        return new AdError(errorCode, "Internal Error");
    }

    public int getErrorCode() {
        return m_errorCode;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }
}
