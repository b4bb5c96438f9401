/*
 * Each call only writes a log line, where Umeng's SDK records the data and uploads it.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Umeng's game analytics agent (the Umeng SDK is not served): it logs under the tag
 * "Umeng" each call and event it gets.
 */
public class UMGameAgent {

    private static void log(String message) {
        Log.i("Umeng", message);
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        log("setScenarioType " + type);
    }

    /**
     * Umeng's SDK times a session between onResume and onPause; this stub keeps no state and only
     * logs the context's class name.
     */
    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent " + eventId + " " + new TreeMap<String, String>(map));
    }

    public static void pay(double money, double coin, int source) {
        log("pay " + money + " coin " + coin + " source " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay " + money + " item " + item + " x" + number + " at " + price + " source " + source);
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void use(String item, int number, double price) {
        log("use " + item + " x" + number + " at " + price);
    }

    public static void buy(String item, int number, double price) {
        log("buy " + item + " x" + number + " at " + price);
    }

    public static void bonus(double coin, int trigger) {
        log("bonus " + coin + " trigger " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        log("bonus " + item + " x" + number + " at " + price + " trigger " + trigger);
    }
}
