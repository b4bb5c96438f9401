/*
 * Wraps the Facebook SDK's AppEventsLogger behind static methods for game events, purchases and
 * the standard fb_mobile_* events. init(Activity) creates the one shared logger, but only once the
 * Facebook SDK reports itself initialized; until then every method returns without logging. Most
 * methods pack parameters into a fresh Bundle per call, turning numbers into strings and booleans
 * into 0/1 ints. Purchases go through logPurchase with a BigDecimal amount and a Currency object.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookTracker {

    /**
     * Assigned in the same step that sets m_isInit, which is why every method checks the flag
     * before touching it.
     */
    private static AppEventsLogger m_logger;
    private static boolean m_isInit = false;

    /**
     * Does nothing while the SDK is not yet initialized, leaving the flag false so a later call
     * can try again; after one success further calls return at once.
     */
    public static void init(Activity mainActivity){
        if (m_isInit) return;

        if (FacebookSdk.isInitialized()) {
            Log.i("FacebookTracker", "Init finished!");
            m_isInit = true;
            m_logger = AppEventsLogger.newLogger(mainActivity);
        }
    }

    public static void trackEvent(String eventName, String eventLabel) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        // The event name itself is the parameter key, so the label is stored as eventName ->
        // eventLabel.
        parameters.putString(eventName, eventLabel);
        m_logger.logEvent(eventName, parameters);
    }

    public static void trackEvent(String eventName, String k1, String v1) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString(k1, v1);
        m_logger.logEvent(eventName, parameters);
    }

    public static void trackEvent(String eventName, String k1, String v1, String k2, String v2) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString(k1, v1);
        // Bundle keys are unique, so if k2 equals k1 only v2 is kept.
        parameters.putString(k2, v2);
        m_logger.logEvent(eventName, parameters);
    }

    /**
     * Coin purchase in USD: e.g. 100.0 coins for 0.99 logs amount 0.99 with fb_content_id "100";
     * the coin count is truncated, so 99.9 gives "99".
     */
    public static void trackPurchase(double getCoinsNumber, double realMoney) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", "Coins");
        parameters.putString("fb_content_id", ((int)getCoinsNumber) + "");
        // BigDecimal.valueOf goes through Double.toString, so 0.99 becomes exactly 0.99 rather
        // than the long binary expansion new BigDecimal(double) would give.
        m_logger.logPurchase(BigDecimal.valueOf(realMoney), Currency.getInstance("USD"), parameters);
    }

    public static void trackPurchase(String itemName, int itemNumber, double itemUnitPrice, double realMoney) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", "Items");
        parameters.putString("fb_content_id", itemName);
        parameters.putString("number", itemNumber + "");
        // The unit price is truncated to an integer string, e.g. 1.99 gives "1"; the item count is
        // sent as text too.
        parameters.putString("unit_price", ((int)itemUnitPrice) + "");
        m_logger.logPurchase(BigDecimal.valueOf(realMoney), Currency.getInstance("USD"), parameters);
    }

    public static void trackPlayerLevel(int level) {
        if (!m_isInit) return;

        // Converts the level to text and reuses the level-achieved event, e.g. 5 becomes fb_level
        // "5".
        logAchievedLevelEvent(level + "");
    }

    // 记录用户某个事件
    public static void logUserEvent(String eventName) {
        if (!m_isInit) return;

        // Logs the name alone, with no value or parameters.
        m_logger.logEvent(eventName);
    }

    // 记录用户某个事件，valueToSum大致表示这个事件对应的价值
    public static void logUserEvent(String eventName, double valueToSum) {
        if (!m_isInit) return;

        m_logger.logEvent(eventName, valueToSum);
    }

    // 升级事件
    public static void logAchievedLevelEvent(String level) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_level", level);
        m_logger.logEvent("fb_mobile_level_achieved", parameters);
    }

    // 添加付款信息事件，success表示是否成功
    public static void logAddedPaymentInfoEvent(boolean success) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        // The flag is sent as an int, 1 for success and 0 otherwise, the same encoding used for
        // the other boolean parameters in this class.
        parameters.putInt("fb_success", success ? 1 : 0);
        m_logger.logEvent("fb_mobile_add_payment_info", parameters);
    }

    // 添加到购物车事件，currency是货币类型，valueToSum大致表示货币值
    public static void logAddedToCartEvent(String contentId, String contentType, String content, String currency, double valueToSum) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_currency", currency);
        // The currency is only a string parameter here and is not checked; valueToSum is passed
        // beside the bundle, not inside it.
        m_logger.logEvent("fb_mobile_add_to_cart", valueToSum, parameters);
    }

    // 添加到心愿单事件
    public static void logAddedToWishlistEvent(String contentId, String contentType, String content, String currency, double valueToSum) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_currency", currency);
        // Same parameter set as the cart event, under the wishlist event name.
        m_logger.logEvent("fb_mobile_add_to_wishlist", valueToSum, parameters);
    }

    // 完成注册事件，registrationMethod表示注册方式
    public static void logCompletedRegistrationEvent(String registrationMethod) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        // The method string is sent as given, with no value to sum.
        parameters.putString("fb_registration_method", registrationMethod);
        m_logger.logEvent("fb_mobile_complete_registration", parameters);
    }

    // 完成教程事件，contentId是内容Id，content是内容，success表示是否成功
    public static void logCompletedTutorialEvent(String contentId, String content, boolean success) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        // success is encoded as 1 or 0.
        parameters.putInt("fb_success", success ? 1 : 0);
        m_logger.logEvent("fb_mobile_tutorial_completion", parameters);
    }

    // 发起结账事件
    // contentId表示商品ID，contentType表示商品类型，content表示描述，numItems表示预结算的商品项数，
    // paymentInfoAvailable表示用户的付款方式是否可用，currency表示货币类型，coins表示预结算的总金额。
    public static void logInitiatedCheckoutEvent(String contentId, String contentType, String content, int numItems, boolean paymentInfoAvailable, String currency, double coins) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_content_type", contentType);
        parameters.putInt("fb_num_items", numItems);
        // Payment availability is sent as 1 or 0; coins goes in as the event's value to sum, not
        // as a bundle entry.
        parameters.putInt("fb_payment_info_available", paymentInfoAvailable ? 1 : 0);
        parameters.putString("fb_currency", currency);
        m_logger.logEvent("fb_mobile_initiated_checkout", coins, parameters);
    }

    // 记录支付成功事件，currency表示货币类型，valueToSum表示总金额
    public static void logPurchaseEvent(String currency, double valueToSum) {
        if (!m_isInit) return;

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency and NullPointerException for null, so a bad code fails here and nothing is
        // logged; no parameter bundle is sent.
        m_logger.logPurchase(BigDecimal.valueOf(valueToSum), Currency.getInstance(currency));
    }

    // 评价事件，contentId是内容Id，contentType是内容类型，content是内容，maxRatingValue是最大评级
    public static void logRatedEvent(String contentId, String contentType, String content, int maxRatingValue, double coins) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        // The maximum rating goes in as an int, and coins is passed as the event's value to sum.
        parameters.putInt("fb_max_rating_value", maxRatingValue);
        m_logger.logEvent("fb_mobile_rate", coins, parameters);
    }

    // 搜索事件，contentId是内容Id，contentType是内容类型，content是内容，searchString是搜索字符串，success表示是否成功
    public static void logSearchedEvent(String contentId, String contentType, String content, String searchString, boolean success) {
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_search_string", searchString);
        // success is encoded as 1 or 0.
        parameters.putInt("fb_success", success ? 1 : 0);
        m_logger.logEvent("fb_mobile_search", parameters);
    }

    // fb_mobile_spent_credits: 用户在你的应用中使用游戏币。
    public static void logSpentCreditsEvent(String contentId, String contentType, String content, double coins){
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_content_type", contentType);
        // coins is passed as the event's value to sum, outside the bundle.
        m_logger.logEvent("fb_mobile_spent_credits", coins, parameters);
    }

    // fb_mobile_achievement_unlocked：用户解锁一个成就。
    public static void logUnlockedAchievementEvent(String description){
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_description", description);
        // Only the description is sent, with no value to sum.
        m_logger.logEvent("fb_mobile_achievement_unlocked", parameters);
    }

    // 某人看商品信息
    public static void logViewedContentEvent(String contentId, String contentType, String content, String currency, double coins){
        if (!m_isInit) return;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_currency", currency);
        // Currency is a plain string parameter here, unlike the Currency object the purchase calls
        // need.
        m_logger.logEvent("fb_mobile_content_view", coins, parameters);
    }

}
