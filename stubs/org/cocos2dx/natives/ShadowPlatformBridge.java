package org.cocos2dx.natives;

import com.ralvemex.lib.PlatformBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the game's native side of PlatformBridge (see NativeSide).
 */
@Implements(PlatformBridge.class)
public class ShadowPlatformBridge {

    @Implementation
    protected static boolean getNativeBool(String name, int tag, String value) {
        return Boolean.parseBoolean(NativeSide.setting(name, value));
    }

    @Implementation
    protected static int getNativeInt(String name, int tag, String value) {
        String answer = NativeSide.setting(name, value);
        return answer.isEmpty() ? 0 : Integer.parseInt(answer);
    }

    @Implementation
    protected static String getNativeString(String name, int tag, String value) {
        return NativeSide.setting(name, value);
    }

    @Implementation
    protected static void callNativeVoid(String name, int tag, String value) {
        NativeSide.record(name, tag, value);
    }

    /** A new test starts with a game that has received nothing and has no settings. */
    @Resetter
    public static void reset() {
        NativeSide.calls.clear();
        NativeSide.settings.clear();
    }
}
