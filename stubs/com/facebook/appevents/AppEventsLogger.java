/*
 * Writes each event to the log only, where Facebook's logger queues events and sends them to
 * Facebook.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Facebook's app events logger: it logs under the tag "Facebook" each event it gets.
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        Log.i("Facebook", "newLogger " + context.getPackageName());
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        log("logEvent " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        log("logEvent " + eventName + " " + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log("logEvent " + eventName + " " + text(parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log("logEvent " + eventName + " " + valueToSum + " " + text(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        log("logPurchase " + purchaseAmount + " " + currency);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        log("logPurchase " + purchaseAmount + " " + currency + " " + text(parameters));
    }

    private static void log(String message) {
        Log.i("Facebook", message);
    }

    /**
     * A null Bundle throws NullPointerException here, while Facebook's logger accepts null
     * parameters.
     */
    private static String text(Bundle parameters) {
        Map<String, Object> values = new TreeMap<String, Object>();
        for (String key : parameters.keySet()) {
            values.put(key, parameters.get(key));
        }
        return values.toString();
    }
}
