package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API that a GoogleApiClient is built with.
 */
public final class Api {

    private final String m_name;

    public Api(String name) {
        m_name = name;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
