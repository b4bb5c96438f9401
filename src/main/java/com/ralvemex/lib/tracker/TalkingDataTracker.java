/*
 * Reports game analytics to TalkingData's game SDK: custom events, virtual-currency charges and
 * rewards, item use and purchase, mission progress and the player's account level.
 * preInit(Application) starts the SDK and creates an anonymous account keyed by the device id at
 * level 1. init(Activity) only sets the flag that every tracking method checks, so events are
 * dropped until it runs. trackPlayerLevel works on the account made in preInit, so preInit must
 * come before it.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralvemex.lib.SDKManager;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.xchange.fvs.R;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataTracker {

    /**
     * Set only by init, not by preInit.
     */
    private static boolean m_isInit = false;
    private static Context m_appContext = null;
    private static Context m_activityContext = null;

    private static TDGAAccount m_account = null;

    /**
     * Starts the SDK with a key from string resources and "play.google.com" as the channel, then
     * sets up the account.
     */
    public static void preInit(Application application) {
        m_appContext = application.getApplicationContext();

        TalkingDataGA.init(m_appContext, m_appContext.getString(R.string.td_key), "play.google.com");

        // 默认使用匿名身份
        m_account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(m_appContext));
        m_account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        m_account.setLevel(1);
    }

    public static void init(Activity mainActivity) {
        if (m_isInit) return;

        m_isInit = true;
        m_activityContext = mainActivity;
    }

    public static void trackEvent(String eventName) {
        if (!m_isInit) return;

        TalkingDataGA.onEvent(eventName);
    }

    public static void trackSumValue(String eventName, double sumValue) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The key is the event name and the value the truncated sum as text, e.g. 12.7 gives "12".
        eventValue.put(eventName, ((int)sumValue) + "");
        TalkingDataGA.onEvent(eventName, eventValue);
    }

    public static void trackPurchase(double coins, double realMoney) {
        if (!m_isInit) return;

        // A new order id per call; request and success are reported back to back under it, so each
        // charge is logged as completed at once, in USD via "GooglePay".
        String orderId = SDKManager.getTimeOrderString(34);
        TDGAVirtualCurrency.onChargeRequest(orderId, "Coins", realMoney, "USD", coins, "GooglePay");
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    public static void trackPurchase(String itemName, int itemNumber, double realMoney) {
        if (!m_isInit) return;

        String orderId = SDKManager.getTimeOrderString(34);
        // The item name replaces "Coins", and the item count takes the slot the coin count fills
        // in the other overload.
        TDGAVirtualCurrency.onChargeRequest(orderId, itemName, realMoney, "USD", itemNumber, "GooglePay");
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    public static void trackEvent(String eventName, String eventLabel) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The event name doubles as the map key.
        eventValue.put(eventName, eventLabel);
        TalkingDataGA.onEvent(eventName, eventValue);
    }

    public static void trackEvent(String eventName, String k1, String v1) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(k1, v1);
        TalkingDataGA.onEvent(eventName, eventValue);
    }

    public static void trackEvent(String eventName, String k1, String v1, String k2, String v2) {
        if (!m_isInit) return;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(k1, v1);
        eventValue.put(k2, v2);
        TalkingDataGA.onEvent(eventName, eventValue);
    }

    public static void trackPlayerLevel(int level) {
        if (!m_isInit) return;

        // Updates the level on the account from preInit; m_account stays null if preInit never
        // ran.
        m_account.setLevel(level);
    }

    public static void trackLimitStageStart(String stageName) {
        if (!m_isInit) return;

        TDGAMission.onBegin(stageName);
    }

    public static void trackLimitStageSuccess(String stageName) {
        if (!m_isInit) return;

        TDGAMission.onCompleted(stageName);
    }

    public static void trackLimitStageFailed(String stageName) {
        if (!m_isInit) return;

        // Failures carry the fixed cause "default"; begin, completion and failure are matched by
        // stageName.
        TDGAMission.onFailed(stageName, "default");
    }

    public static void trackLimitUseItems(String itemName, int useNumber) {
        if (!m_isInit) return;

        TDGAItem.onUse(itemName, useNumber);
    }

    public static void trackLimitBuyItems(String itemName, int buyNumber, double unitCoins) {
        if (!m_isInit) return;

        // unitCoins is passed as the price of each item.
        TDGAItem.onPurchase(itemName, buyNumber, unitCoins);
    }

    public static void trackLimitGetCoins(double coinsNumber) {
        if (!m_isInit) return;

        // Rewards carry the fixed reason "default".
        TDGAVirtualCurrency.onReward(coinsNumber, "default");
    }

}
