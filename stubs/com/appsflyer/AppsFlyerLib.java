package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the AppsFlyer SDK (not served): it logs under the tag "AppsFlyer" each call and
 * event it gets, and gives a device id of its own, stable for the device.
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib s_instance = new AppsFlyerLib();

    private String m_devKey = "";

    public static AppsFlyerLib getInstance() {
        return s_instance;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        m_devKey = devKey;
        Log.i(TAG, "init " + devKey);
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking " + application.getPackageName() + " key " + m_devKey);
    }

    public void setCurrencyCode(String currencyCode) {
        Log.i(TAG, "setCurrencyCode " + currencyCode);
    }

    /** "<13 digits>-<18 digits>", made from the device's build and Android id. */
    public String getAppsFlyerUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = UUID.nameUUIDFromBytes(("AppsFlyer/" + Build.FINGERPRINT + "/" + androidId).getBytes());
        long first = Math.abs(uuid.getMostSignificantBits() % 10000000000000L);
        long second = Math.abs(uuid.getLeastSignificantBits() % 1000000000000000000L);
        return String.format("%013d-%018d", first, second);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + new TreeMap<String, Object>(eventValues));
    }
}
