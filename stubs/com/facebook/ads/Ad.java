package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad (see AudienceNetworkAds).
 */
public interface Ad {
    String getPlacementId();

    boolean isAdLoaded();

    void loadAd();

    void destroy();
}
