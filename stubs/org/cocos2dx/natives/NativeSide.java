package org.cocos2dx.natives;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's native C++ side, which the SDK layer reaches over JNI. The shadows beside
 * this class give the layer's native methods their bodies: each call is recorded as
 * "name(arg, arg, ...)" and logged under the tag "GameNative", and the getNative* queries answer
 * from the game's settings, empty until a test or a run fills them.
 */
public final class NativeSide {

    /** Every call that reached the native side, in order. */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    /**
     * The game's settings: a query is looked up by its name, or by "name:value" when it carries a
     * value (e.g. "getAdsSettingExtraArgs:VungleVideoPlacements").
     */
    public static final Map<String, String> settings = new ConcurrentHashMap<String, String>();

    private NativeSide() {
    }

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        call.append(')');
        calls.add(call.toString());
        Log.i("GameNative", call.toString());
    }

    static String setting(String name, String value) {
        String key = (value == null || value.isEmpty()) ? name : name + ":" + value;
        String answer = settings.get(key);
        return answer == null ? "" : answer;
    }
}
