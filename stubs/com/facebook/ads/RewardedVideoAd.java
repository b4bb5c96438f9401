package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's rewarded video (see AudienceNetworkAds): shown, it
 * plays for thirty seconds, completes and closes.
 */
public class RewardedVideoAd extends NetworkAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return startShow(getPlacementId(), 30000);
    }

    @Override
    protected void onDisplayed() {
        m_listener.onLoggingImpression(this);
    }

    @Override
    protected void onFinished() {
        m_listener.onRewardedVideoCompleted();
        m_listener.onRewardedVideoClosed();
    }
}
