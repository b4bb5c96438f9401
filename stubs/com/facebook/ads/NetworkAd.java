package com.facebook.ads;

import android.content.Context;

import standin.FullScreenAd;

/**
 * Shared part of the stand-in's InterstitialAd and RewardedVideoAd (see AudienceNetworkAds).
 */
abstract class NetworkAd extends FullScreenAd implements Ad {

    private final String m_placementId;

    NetworkAd(Context context, String placementId) {
        super("AudienceNetwork", context);
        m_placementId = placementId;
    }

    static boolean hasNetwork(Context context) {
        return hasActiveNetwork(context);
    }

    abstract AdListener listener();

    void fail(int errorCode) {
        log(m_placementId + " error " + errorCode);
        listener().onError(this, AdError.of(errorCode));
    }

    @Override
    public String getPlacementId() {
        return m_placementId;
    }

    @Override
    public boolean isAdLoaded() {
        return isLoaded();
    }

    @Override
    public void loadAd() {
        startLoad(m_placementId);
    }

    @Override
    public void destroy() {
        markDestroyed();
    }

    @Override
    protected int loadError() {
        return AudienceNetworkAds.loadAnswer(m_context);
    }

    @Override
    protected void onLoaded() {
        listener().onAdLoaded(this);
    }

    @Override
    protected void onLoadError(int error) {
        listener().onError(this, AdError.of(error));
    }

    @Override
    protected void onClicked() {
        listener().onAdClicked(this);
    }
}
