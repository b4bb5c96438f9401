/*
 * Sends game analytics to the Umeng game SDK through static methods: events, purchases, player
 * level, stage results, and item use, purchase and bonuses. preInit sets up the SDK with the
 * application context, a key string resource and the country from SDKManager. init then stores the
 * first activity, starts the game agent in the game scenario and sets m_isInit. Every method other
 * than preInit and init returns silently until init has run.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralvemex.lib.SDKManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xchange.fvs.R;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker {

    /**
     * Set only by preInit, so preInit must run before any event method that passes this context.
     */
    private static Context m_appContext;
    /**
     * The first activity given to init; the pause, resume and report calls use it.
     */
    private static Context m_activityContext;
    /**
     * Never cleared, so later init calls keep the first activity's context.
     */
    private static boolean m_isInit;

    public static void preInit(Application app) {
        m_appContext = app.getApplicationContext();
        UMConfigure.init(m_appContext, m_appContext.getString(R.string.umeng_key), SDKManager.getCountry(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Returns early after the first call, so a new activity does not replace the stored context.
     */
    public static void init(Activity activity) {
        if (m_isInit)
            return;

        m_isInit = true;
        m_activityContext = activity;
        UMGameAgent.init(m_activityContext);
        UMGameAgent.setScenarioType(m_activityContext, MobclickAgent.EScenarioType.E_DUM_GAME);
    }

    public static void onPause() {
        if (!m_isInit)
            return;

        UMGameAgent.onPause(m_activityContext);
    }

    public static void onResume() {
        if (!m_isInit)
            return;

        UMGameAgent.onResume(m_activityContext);
    }

    /**
     * Pauses and then resumes the stored activity context, leaving the session resumed.
     */
    public static void sendReportImmediately() {
        if (!m_isInit)
            return;

        UMGameAgent.onPause(m_activityContext);
        UMGameAgent.onResume(m_activityContext);
    }

    public static void trackEvent(String evtName) {
        if (!m_isInit)
            return;

        UMGameAgent.onEvent(m_appContext, evtName);
    }

    /**
     * The cast truncates toward zero before the value is sent as text: 12.9 becomes "12" and -2.7
     * becomes "-2".
     */
    public static void trackSumValue(String evtName, double evtValue) {
        if (!m_isInit)
            return;

        UMGameAgent.onEvent(m_appContext, evtName, "" + (int) evtValue);
    }

    public static void trackPurchase(double coinAmount, double money) {
        if (!m_isInit)
            return;

        UMGameAgent.pay(money, coinAmount, 1);
    }

    public static void trackPurchase(String itemId, int itemNumber, double itemPrice, double money) {
        if (!m_isInit)
            return;

        UMGameAgent.pay(money, itemId, itemNumber, itemPrice, 1);
    }

    public static void trackEvent(String evtName, String evtCategory) {
        if (!m_isInit)
            return;

        UMGameAgent.onEvent(m_appContext, evtName, evtCategory);
    }

    public static void trackEvent(String evtName, String categoryKey, String categoryValue) {
        if (!m_isInit)
            return;

        Map<String, String> map = new HashMap<String, String>();
        map.put(categoryKey, categoryValue);
        UMGameAgent.onEvent(m_appContext, evtName, map);
    }

    /**
     * If valueKey equals categoryKey, the second put overwrites the first, so only the value pair
     * is sent.
     */
    public static void trackEvent(String evtName, String categoryKey, String categoryValue, String valueKey, String value) {
        if (!m_isInit)
            return;

        Map<String, String> map = new HashMap<String, String>();
        map.put(categoryKey, categoryValue);
        map.put(valueKey, value);
        UMGameAgent.onEvent(m_appContext, evtName, map);
    }

    public static void trackPlayerLevel(int level) {
        if (!m_isInit)
            return;

        UMGameAgent.setPlayerLevel(level);
    }

    public static void trackLimitStageStart(String stageId) {
        if (!m_isInit)
            return;

        UMGameAgent.startLevel(stageId);
    }

    public static void trackLimitStageSuccess(String stageId) {
        if (!m_isInit)
            return;

        UMGameAgent.finishLevel(stageId);
    }

    public static void trackLimitStageFailed(String stageId) {
        if (!m_isInit)
            return;

        UMGameAgent.failLevel(stageId);
    }

    public static void trackLimitUseItems(String itemName, int useNumber, double unitCoins) {
        if (!m_isInit)
            return;
        UMGameAgent.use(itemName, useNumber, unitCoins);
    }

    public static void trackLimitBuyItems(String itemName, int vItemCount, double vCurrencyCost) {
        if (!m_isInit)
            return;
        UMGameAgent.buy(itemName, vItemCount, vCurrencyCost);
    }

    /**
     * Reports coins gained; the item overload below reports items gained, with their count and
     * currency cost.
     */
    public static void trackLimitGetCoins(double coinAmount) {
        if (!m_isInit)
            return;
        UMGameAgent.bonus(coinAmount, 1);
    }

    public static void trackLimitGetItems(String itemName, int vItemCount, double vCurrencyCost) {
        if (!m_isInit)
            return;
        UMGameAgent.bonus(itemName, vItemCount, vCurrencyCost, 1);
    }
}
