/*
 * Only logs, where TalkingData's SDK reports item events.
 */
package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's item events (see TalkingDataGA).
 */
public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.log("item onPurchase " + item + " x" + itemNumber + " at " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.log("item onUse " + item + " x" + itemNumber);
    }
}
