package com.google.android.gms.ads.reward;

/**
 * Stand-in for AdMob's reward (see com.google.android.gms.ads.MobileAds).
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
