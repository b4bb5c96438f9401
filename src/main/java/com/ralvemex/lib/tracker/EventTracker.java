/*
 * Fans each game event out to up to four trackers (Facebook, Umeng, AppsFlyer, TalkingData) from
 * one static entry point. Setup has two steps: preInit(Application) starts the trackers that need
 * only the application, then init(Activity) starts those that need the activity and enables
 * tracking, but only if preInit already ran. Each track method checks that flag on the calling
 * thread, then posts one Runnable to the activity's UI thread that calls the trackers in turn.
 * Each tracker still applies its own init check, so one that is not set up is skipped silently.
 * The "Limit" methods reach only Umeng and TalkingData, and trackLimitGetItems only Umeng.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;

public class EventTracker {

    /**
     * Set by preInit and read by init; tracking stays off unless this was true when init ran.
     */
    private static boolean m_isPreInit = false;
    /**
     * Gate for every track method; nothing resets it once it is true.
     */
    private static boolean m_isInit = false;
    /**
     * Stored by init and used only to reach the UI thread for dispatch.
     */
    private static Activity m_activity = null;

    /**
     * AppsFlyer is started here only, since it needs no activity.
     */
    public static void preInit(Application application) {
        AppsFlyerTracker.preInit(application);
        UmengTracker.preInit(application);
        TalkingDataTracker.preInit(application);

        m_isPreInit = true;
    }

    /**
     * Facebook is started here only. Calling init before preInit leaves tracking off; a later init
     * after preInit turns it on and hands the activity to the trackers again.
     */
    public static void init(Activity mainActivity) {
        m_activity = mainActivity;
        FacebookTracker.init(mainActivity);
        UmengTracker.init(mainActivity);
        TalkingDataTracker.init(mainActivity);

        if (m_isPreInit)
            m_isInit = true;
    }

    public static String getDeviceID(){
        // Not gated by m_isInit; returns "" until the AppsFlyer tracker has been pre-initialized.
        return AppsFlyerTracker.getDeviceID();
    }

    /**
     * Lifecycle and flush calls go to Umeng alone and are not gated by the init flag.
     */
    public static void onPause() {
        UmengTracker.onPause();
    }

    public static void onResume() {
        UmengTracker.onResume();
    }

    public static void sendReportImmediately() {
        UmengTracker.sendReportImmediately();
    }

    public static void trackEvent(final String eventName){
        if (!m_isInit) return;

        // If the caller is already on the UI thread Android runs the Runnable at once; otherwise
        // it is queued, so this method can return before any tracker has logged.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.logUserEvent(eventName);
                UmengTracker.trackEvent(eventName);
                AppsFlyerTracker.trackEvent(eventName);
                TalkingDataTracker.trackEvent(eventName);
            }
        });
    }

    /**
     * The value is passed unchanged; the AppsFlyer and TalkingData trackers truncate it to an
     * integer string, e.g. 7.5 becomes "7".
     */
    public static void trackSumValue(final String eventName, final double valueToSum){
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.logUserEvent(eventName, valueToSum);
                UmengTracker.trackSumValue(eventName, valueToSum);
                AppsFlyerTracker.trackSumValue(eventName, valueToSum);
                TalkingDataTracker.trackSumValue(eventName, valueToSum);
            }
        });
    }

    public static void trackPurchase(final double getCoinsNumber, final double realMoney){
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.trackPurchase(getCoinsNumber, realMoney);
                UmengTracker.trackPurchase(getCoinsNumber, realMoney);
                AppsFlyerTracker.trackPurchase(getCoinsNumber, realMoney);
                TalkingDataTracker.trackPurchase(getCoinsNumber, realMoney);
            }
        });
    }

    /**
     * The fourth target, TalkingData, gets no unit price; the other three get all four values.
     */
    public static void trackPurchase(final String itemName, final int itemNumber, final double itemUnitPrice, final double realMoney){
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.trackPurchase(itemName, itemNumber, itemUnitPrice, realMoney);
                UmengTracker.trackPurchase(itemName, itemNumber, itemUnitPrice, realMoney);
                AppsFlyerTracker.trackPurchase(itemName, itemNumber, itemUnitPrice, realMoney);
                TalkingDataTracker.trackPurchase(itemName, itemNumber, realMoney);
            }
        });
    }

    public static void trackEvent(final String eventName, final String eventLabel) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.trackEvent(eventName, eventLabel);
                UmengTracker.trackEvent(eventName, eventLabel);
                AppsFlyerTracker.trackEvent(eventName, eventLabel);
                TalkingDataTracker.trackEvent(eventName, eventLabel);
            }
        });
    }

    public static void trackEvent(final String eventName, final String k1, final String v1) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.trackEvent(eventName, k1, v1);
                UmengTracker.trackEvent(eventName, k1, v1);
                AppsFlyerTracker.trackEvent(eventName, k1, v1);
                TalkingDataTracker.trackEvent(eventName, k1, v1);
            }
        });
    }

    /**
     * Arguments are final so the Runnable uses the values given at call time, even when it runs
     * later.
     */
    public static void trackEvent(final String eventName, final String k1, final String v1, final String k2, final String v2) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.trackEvent(eventName, k1, v1, k2, v2);
                UmengTracker.trackEvent(eventName, k1, v1, k2, v2);
                AppsFlyerTracker.trackEvent(eventName, k1, v1, k2, v2);
                TalkingDataTracker.trackEvent(eventName, k1, v1, k2, v2);
            }
        });
    }

    /**
     * Facebook and AppsFlyer log a level event, while TalkingData stores the level on its account.
     */
    public static void trackPlayerLevel(final int level) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookTracker.trackPlayerLevel(level);
                UmengTracker.trackPlayerLevel(level);
                AppsFlyerTracker.trackPlayerLevel(level);
                TalkingDataTracker.trackPlayerLevel(level);
            }
        });
    }

    /**
     * Stage start, success and failure go only to Umeng and TalkingData; TalkingData reports them
     * as mission begin, completion and failure keyed by stageName.
     */
    public static void trackLimitStageStart(final String stageName) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitStageStart(stageName);
                TalkingDataTracker.trackLimitStageStart(stageName);
            }
        });
    }

    public static void trackLimitStageSuccess(final String stageName) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitStageSuccess(stageName);
                TalkingDataTracker.trackLimitStageSuccess(stageName);
            }
        });
    }

    public static void trackLimitStageFailed(final String stageName) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitStageFailed(stageName);
                TalkingDataTracker.trackLimitStageFailed(stageName);
            }
        });
    }

    /**
     * TalkingData gets only the name and count; unitCoins reaches Umeng alone.
     */
    public static void trackLimitUseItems(final String itemName, final int useNumber, final double unitCoins) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitUseItems(itemName, useNumber, unitCoins);
                TalkingDataTracker.trackLimitUseItems(itemName, useNumber);
            }
        });
    }

    /**
     * Both targets receive the unit price here, unlike the item-use dispatch.
     */
    public static void trackLimitBuyItems(final String itemName, final int buyNumber, final double unitCoins) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitBuyItems(itemName, buyNumber, unitCoins);
                TalkingDataTracker.trackLimitBuyItems(itemName, buyNumber, unitCoins);
            }
        });
    }

    /**
     * The coin amount is passed unchanged to both targets.
     */
    public static void trackLimitGetCoins(final double coinsNumber) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitGetCoins(coinsNumber);
                TalkingDataTracker.trackLimitGetCoins(coinsNumber);
            }
        });
    }

    /**
     * The only dispatch with a single target: item grants are reported to Umeng alone.
     */
    public static void trackLimitGetItems(final String itemName, final int itemNumber, final double itemUnitCoins) {
        if (!m_isInit) return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengTracker.trackLimitGetItems(itemName, itemNumber, itemUnitCoins);
            }
        });
    }

}
