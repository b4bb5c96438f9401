package com.tendcloud.tenddata;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for TalkingData's game analytics (the TalkingData SDK is not served): it logs under the
 * tag "TalkingData" each call and event it gets, and gives a device id of its own, stable for the
 * device. TDGAAccount, TDGAItem, TDGAMission and TDGAVirtualCurrency beside it do the same.
 */
public class TalkingDataGA {

    static void log(String message) {
        Log.i("TalkingData", message);
    }

    public static void init(Context context, String appId, String channelId) {
        log("init " + appId + " channel " + channelId);
    }

    /** 32 hex characters made from the device's build and Android id. */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("TalkingData/" + Build.FINGERPRINT + "/" + androidId).getBytes())
                .toString().replace("-", "");
    }

    public static void onEvent(String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        log("onEvent " + eventId + " " + new TreeMap<String, Object>(eventData));
    }
}
