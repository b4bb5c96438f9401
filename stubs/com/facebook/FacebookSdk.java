package com.facebook;

/**
 * Stand-in for the Facebook SDK's core. The real SDK initialises itself when the process starts,
 * from a content provider of its own that Robolectric never starts; this stand-in is that SDK
 * once it has done so.
 */
public final class FacebookSdk {

    public static boolean isInitialized() {
        return true;
    }
}
