package com.google.android.gms.common.api;

/**
 * Stand-in for an OAuth scope that a GoogleApiClient asks for.
 */
public final class Scope {

    private final String m_uri;

    public Scope(String uri) {
        m_uri = uri;
    }

    @Override
    public String toString() {
        return m_uri;
    }
}
