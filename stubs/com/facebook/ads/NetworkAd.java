/*
 * Forwards standin.FullScreenAd's load, show and click events to the listener from setAdListener;
 * loadAd takes its answer from AudienceNetworkAds.loadAnswer.
 */
package com.facebook.ads;

import android.content.Context;

import standin.FullScreenAd;

/**
 * Shared part of the stand-in's InterstitialAd and RewardedVideoAd (see AudienceNetworkAds).
 */
abstract class NetworkAd<L extends AdListener> extends FullScreenAd implements Ad {

    private final String m_placementId;
    protected L m_listener;

    NetworkAd(Context context, String placementId) {
        super("AudienceNetwork", context);
        m_placementId = placementId;
    }

    public void setAdListener(L listener) {
        m_listener = listener;
    }

    void fail(int errorCode) {
        log(m_placementId + " error " + errorCode);
        m_listener.onError(this, AdError.of(errorCode));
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
        m_listener.onAdLoaded(this);
    }

    @Override
    protected void onLoadError(int error) {
        m_listener.onError(this, AdError.of(error));
    }

    @Override
    protected void onClicked() {
        m_listener.onAdClicked(this);
    }
}
