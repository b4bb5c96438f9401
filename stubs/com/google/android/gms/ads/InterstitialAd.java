package com.google.android.gms.ads;

import android.content.Context;

import standin.FullScreenAd;

/**
 * Stand-in for AdMob's interstitial (see MobileAds): shown, it stays on screen for five seconds.
 */
public class InterstitialAd extends FullScreenAd {

    private String m_adUnitId = "";
    private AdListener m_listener;

    public InterstitialAd(Context context) {
        super("AdMob", context);
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return m_adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and its targeting, unlike AdMob.
        startLoad(m_adUnitId);
    }

    public void show() {
        // Closes itself after five seconds; AdMob's interstitial stays until the user closes it.
        startShow(m_adUnitId, 5000);
    }

    @Override
    protected int loadError() {
        return hasActiveNetwork(m_context) ? FILLED : AdRequest.ERROR_CODE_NETWORK_ERROR;
    }

    @Override
    protected void onLoaded() {
        m_listener.onAdLoaded();
    }

    @Override
    protected void onLoadError(int error) {
        m_listener.onAdFailedToLoad(error);
    }

    @Override
    protected void onDisplayed() {
        m_listener.onAdOpened();
    }

    @Override
    protected void onClicked() {
        m_listener.onAdLeftApplication();
    }

    @Override
    protected void onFinished() {
        m_listener.onAdClosed();
    }
}
