package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for AdMob (Google Mobile Ads, an ad service, not rebuilt). Its InterstitialAd and
 * RewardedVideoAd load and show as standin.FullScreenAd says, logging under the tag "AdMob"; a
 * load fails with ERROR_CODE_NETWORK_ERROR when the device has no active network.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("AdMob", "initialize " + applicationCode);
    }

    public static void setAppVolume(float volume) {
        Log.i("AdMob", "setAppVolume " + volume);
    }

    /** A new rewarded video ad; the caller keeps it as the app's one until it destroys it. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
