/*
 * Forwards game analytics to the AppsFlyer SDK through static methods that share one application
 * context and one init flag. preInit must run first; until it has, every other method returns at
 * once and getDeviceID returns an empty string. Each tracking method builds a fresh map of event
 * values and hands it, with the stored context and an event name, to the SDK's trackEvent.
 */
package com.ralvemex.lib.tracker;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.xchange.fvs.R;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {

    /**
     * Set only by preInit and never cleared, so a second preInit call does nothing.
     */
    private static boolean m_isInit = false;
    private static Context m_appContext = null;

    /**
     * Initializes the SDK with a key read from string resources and a conversion listener whose
     * four callbacks are empty, so attribution results arrive but are dropped. It then starts
     * tracking on the application and sets USD as the revenue currency.
     */
    public static void preInit(Application application){
        if (m_isInit) return;

        m_isInit = true;
        m_appContext = application.getApplicationContext();

        AppsFlyerLib.getInstance().init(m_appContext.getString(R.string.appsflyer_key), new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {}

            @Override
            public void onInstallConversionFailure(String s) {}

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {}

            @Override
            public void onAttributionFailure(String s) {}
        }, m_appContext);
        AppsFlyerLib.getInstance().startTracking(application);
        AppsFlyerLib.getInstance().setCurrencyCode("USD");
    }

    public static String getDeviceID(){
        if (!m_isInit) return "";
        return AppsFlyerLib.getInstance().getAppsFlyerUID(m_appContext);
    }

    /**
     * Sends the event with an empty value map.
     */
    public static void trackEvent(String eventName){
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(m_appContext, eventName, eventValue);
    }

    public static void trackSumValue(String eventName, double sumValue) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The sum is truncated toward zero and sent as text, e.g. 12.9 becomes "12" and -3.7
        // becomes "-3".
        eventValue.put("af_content_id", ((int)sumValue) + "");
        AppsFlyerLib.getInstance().trackEvent(m_appContext, eventName, eventValue);
    }

    /**
     * Logs "af_purchase" for a coin pack: e.g. 100 coins bought for 0.99 gives af_revenue 0.99 and
     * af_content_id "100"; 99.9 coins would give "99".
     */
    public static void trackPurchase(double getCoinsNumber, double realMoney) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", realMoney);
        eventValue.put("af_content_type", "Coins");
        eventValue.put("af_content_id", ((int)getCoinsNumber) + "");
        AppsFlyerLib.getInstance().trackEvent(m_appContext, "af_purchase", eventValue);
    }

    public static void trackPurchase(String itemName, int itemNumber, double itemUnitPrice, double realMoney) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", realMoney);
        eventValue.put("af_content_type", "Items");
        eventValue.put("af_content_id", itemName);
        // Count and unit price go in as numbers under plain keys, not as text like the coin count
        // in the other overload.
        eventValue.put("number", itemNumber);
        eventValue.put("unit_price", itemUnitPrice);
        AppsFlyerLib.getInstance().trackEvent(m_appContext, "af_purchase", eventValue);
    }

    public static void trackEvent(String eventName, String eventLabel) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The event name doubles as the map key, so the label is stored as eventName ->
        // eventLabel.
        eventValue.put(eventName, eventLabel);
        AppsFlyerLib.getInstance().trackEvent(m_appContext, eventName, eventValue);
    }

    public static void trackEvent(String eventName, String k1, String v1) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(k1, v1);
        AppsFlyerLib.getInstance().trackEvent(m_appContext, eventName, eventValue);
    }

    public static void trackEvent(String eventName, String k1, String v1, String k2, String v2) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(k1, v1);
        // If k2 equals k1 the HashMap keeps only v2.
        eventValue.put(k2, v2);
        AppsFlyerLib.getInstance().trackEvent(m_appContext, eventName, eventValue);
    }

    public static void trackPlayerLevel(int level) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The level is sent as an int under "af_level" with the fixed "af_level_achieved" event
        // name.
        eventValue.put("af_level", level);
        AppsFlyerLib.getInstance().trackEvent(m_appContext, "af_level_achieved", eventValue);
    }

}
