package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.FullScreenAd;

/**
 * Stand-in for AdMob's rewarded video (see com.google.android.gms.ads.MobileAds): shown, it plays
 * for thirty seconds, completes, rewards one "reward" and closes.
 */
public class RewardedVideoAd extends FullScreenAd {

    private RewardedVideoAdListener m_listener;

    public RewardedVideoAd(Context context) {
        super("AdMob", context);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        m_listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // The request is ignored, unlike AdMob.
        startLoad(adUnitId);
    }

    public void show() {
        // Always plays to completion; with AdMob the user may close early and get no reward.
        startShow("rewarded video", 30000);
    }

    public void pause(Context context) {
        log("pause");
    }

    public void resume(Context context) {
        log("resume");
    }

    public void destroy(Context context) {
        log("destroy");
        markDestroyed();
    }

    @Override
    protected int loadError() {
        return hasActiveNetwork(m_context) ? FILLED : AdRequest.ERROR_CODE_NETWORK_ERROR;
    }

    @Override
    protected void onLoaded() {
        m_listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadError(int error) {
        m_listener.onRewardedVideoAdFailedToLoad(error);
    }

    @Override
    protected void onDisplayed() {
        m_listener.onRewardedVideoAdOpened();
        m_listener.onRewardedVideoStarted();
    }

    @Override
    protected void onClicked() {
        m_listener.onRewardedVideoAdLeftApplication();
    }

    @Override
    protected void onFinished() {
        m_listener.onRewardedVideoCompleted();
        // Always one item of type "reward"; AdMob takes the reward from the ad unit's settings.
        m_listener.onRewarded(new RewardItem() {
            public String getType() {
                return "reward";
            }

            public int getAmount() {
                return 1;
            }
        });
        m_listener.onRewardedVideoAdClosed();
    }
}
