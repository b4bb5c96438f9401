/*
 * Wraps one Audience Network rewarded video for one placement and one lifecycle: load, show once,
 * then mark itself broken and refuse further loads and shows until the controller builds a new
 * unit. The close report carries whether the completion callback arrived. An error during a show
 * is reported as a close instead of a load error. The broken flag keeps the close report to a
 * single call across the close callback, the error callback and onRestart.
 */
package com.ralvemex.lib.ads.facebook;

import android.content.Context;
import android.util.Log;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdsFacebookVideoUnit extends AdsBaseUnit
{
    private RewardedVideoAd m_ad = null;

    AdsFacebookVideoUnit(Context context, String placementId)
    {
        m_logTag = "AdsFacebookVideoUnit";
        m_adsType = AdsGroupController.AdsType.Video;
        m_placementID = placementId;
        m_ad = new RewardedVideoAd(context, m_placementID);
        m_ad.setAdListener(new RewardedVideoAdListener()
        {
            @Override
            public void onRewardedVideoCompleted()
            {
                Log.i(m_logTag, m_placementID + " Completed");
                // Set before the close callback, which passes it on as isCompleted.
                m_isCompleted = true;
            }

            @Override
            public void onRewardedVideoClosed()
            {
                Log.i(m_logTag, m_placementID + " Close");

                // The broken check keeps the close report to a single call, since onError or
                // onRestart may already have sent it.
                if (m_isBroken)
                    return;

                m_isReady = false;
                m_isBroken = true;
                m_isInShown = false;
                AdsFacebookController.onAdsClosed(m_unitID, m_isCompleted, m_adsType);
            }

            @Override
            public void onError(Ad ad, AdError error)
            {
                Log.i(m_logTag, ad.getPlacementId() + " Error:" + error.getErrorMessage());

                // Errors that arrive after the unit is broken, for example after a close or a
                // restart, are only logged.
                if(m_isBroken)
                {
                    Log.i(m_logTag, ad.getPlacementId() + " Broken Error:" + error.getErrorMessage());
                    return;
                }

                m_isInLoad = false;
                m_isReady = false;
                m_isBroken = true;
                // An error while the ad is shown ends the show. It is reported as a close with
                // whatever completion was recorded, so the caller is not left waiting.
                if (m_isInShown)
                {
                    Log.i(m_logTag, ad.getPlacementId() + " Show Fail");
                    m_isInShown = false;
                    AdsFacebookController.onAdsClosed(m_unitID, m_isCompleted, m_adsType);
                }
                else
                {
                    // A too-frequent load is treated like no fill.
                    boolean isNoFill = error.getErrorCode() == AdError.NO_FILL_ERROR_CODE || error.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE;
                    AdsFacebookController.onAdsLoadError(ad.getPlacementId(), isNoFill);
                }
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                Log.i(m_logTag, ad.getPlacementId() + " Ready");

                m_isInLoad = false;
                m_isReady = true;
                AdsFacebookController.onAdsReady(ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad)
            {
                Log.i(m_logTag, ad.getPlacementId() + " Click");
                AdsFacebookController.onAdsClicked(m_unitID);
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                Log.i(m_logTag, ad.getPlacementId() + " Useful show");
            }
        });
    }

    public void startLoad()
    {
        if(m_isInLoad)
            return;

        // A broken unit never reloads. It reports a non-no-fill error so the caller can replace it
        // through loadAds.
        if(m_isBroken)
        {
            AdsFacebookController.onAdsLoadError(m_placementID, false);
            return;
        }

        // An ad the SDK already holds is reported ready without a new request.
        m_isReady = m_ad.isAdLoaded();
        if(m_isReady)
        {
            AdsFacebookController.onAdsReady(m_placementID);
            return;
        }

        m_isInLoad = true;
        Log.i(m_logTag, m_placementID + " Load");
        m_ad.loadAd();
    }

    public void startShow(int unitID)
    {
        // Checked against the SDK rather than the flag; a refused show is reported as a close with
        // isCompleted false.
        m_isReady = m_ad.isAdLoaded();
        if(!m_isReady || m_isBroken)
        {
            AdsFacebookController.onAdsClosed(unitID, false, m_adsType);
            return;
        }

        m_unitID = unitID;
        m_isReady = false;
        // Cleared before show so only this show's completion callback can set it.
        m_isCompleted = false;
        m_isInShown = true;
        m_ad.show();
    }

    public boolean isReady()
    {
        return m_isReady;
    }

    public boolean isBroken()
    {
        return m_isBroken;
    }

    public int getUnitID()
    {
        return m_unitID;
    }

    @Override
    public void onRestart()
    {
        // If the app restarts while the video is still shown and no close has arrived, the show
        // ends with the recorded completion flag. A video that finished before the user left
        // therefore still reports completed.
        if(m_isInShown && !m_isBroken)
        {
            m_isReady = false;
            m_isBroken = true;
            m_isInShown = false;
            AdsFacebookController.onAdsClosed(m_unitID, m_isCompleted, m_adsType);
        }
    }

    @Override
    public void destroy()
    {
        m_ad.destroy();
    }
}
