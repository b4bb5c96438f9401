package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial (see AudienceNetworkAds): shown, it stays
 * on screen for five seconds.
 */
public class InterstitialAd extends NetworkAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return startShow(getPlacementId(), 5000);
    }

    @Override
    protected void onDisplayed() {
        m_listener.onInterstitialDisplayed(this);
        m_listener.onLoggingImpression(this);
    }

    @Override
    protected void onFinished() {
        m_listener.onInterstitialDismissed(this);
    }
}
