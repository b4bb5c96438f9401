package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's rewarded video callbacks (see AudienceNetworkAds).
 */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
