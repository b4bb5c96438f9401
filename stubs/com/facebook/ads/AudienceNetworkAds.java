package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import standin.FullScreenAd;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt). Its InterstitialAd and
 * RewardedVideoAd load and show as standin.FullScreenAd says, logging under the tag
 * "AudienceNetwork". A load fails with NETWORK_ERROR_CODE when the device has no active network;
 * a test may make the network answer loads with another error, or fail the ad on screen.
 */
public class AudienceNetworkAds {

    private static int s_loadErrorCode = 0;

    public static void initialize(Context context) {
        Log.i("AudienceNetwork", "initialize " + context.getPackageName());
    }

    /** The network answers every later load with this AdError code; 0 fills loads again. */
    public static void setLoadError(int errorCode) {
        s_loadErrorCode = errorCode;
    }

    /** The ad on screen fails with this AdError code. */
    public static void failShownAd(int errorCode) {
        if (FullScreenAd.shownAd() instanceof NetworkAd) {
            ((NetworkAd<?>) FullScreenAd.shownAd()).fail(errorCode);
        }
    }

    static int loadAnswer(Context context) {
        if (s_loadErrorCode != 0) {
            return s_loadErrorCode;
        }
        return FullScreenAd.hasActiveNetwork(context) ? FullScreenAd.FILLED : AdError.NETWORK_ERROR_CODE;
    }
}
