/*
 * Wraps one Audience Network interstitial for one placement and one lifecycle: load, show once,
 * then mark itself broken and refuse further loads and shows. The controller builds a new unit for
 * the next load. Listener callbacks update the inherited flags and report to
 * AdsFacebookController, and a close is reported at most once, either from the dismiss callback or
 * from onRestart.
 */
package com.ralvemex.lib.ads.facebook;

import android.content.Context;
import android.util.Log;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdsFacebookPageUnit extends AdsBaseUnit
{
    private InterstitialAd m_ad = null;

    AdsFacebookPageUnit(Context context, String placementId)
    {
        m_logTag = "AdsFacebookPageUnit";
        m_adsType = AdsGroupController.AdsType.Page;
        m_placementID = placementId;
        m_ad = new InterstitialAd(context, m_placementID);
        m_ad.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
                Log.i(m_logTag, ad.getPlacementId() + " Show");
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                Log.i(m_logTag, "Close");

                // The broken check keeps the close report to a single call, since onRestart may
                // already have sent it.
                if(m_isBroken)
                    return;

                m_isReady = false;
                m_isBroken = true;
                m_isInShown = false;
                // Completion is reported as true because an interstitial has no reward step, so
                // any dismissal counts as finished.
                AdsFacebookController.onAdsClosed(m_unitID, true, m_adsType);
            }

            @Override
            public void onError(Ad ad, AdError error)
            {
                Log.i(m_logTag, ad.getPlacementId() + " Error:" + error.getErrorMessage());

                m_isInLoad = false;
                m_isReady = false;
                // Any error marks the unit broken, so later loads and shows refuse at once; the
                // error is always reported as a load error.
                m_isBroken = true;

                // A too-frequent load is treated like no fill.
                boolean isNoFill = error.getErrorCode() == AdError.NO_FILL_ERROR_CODE || error.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE;
                AdsFacebookController.onAdsLoadError(ad.getPlacementId(), isNoFill);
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
                // m_unitID is set only by startShow, so a click is reported against the show in
                // progress.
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

        // A broken unit never reloads. It reports a non-no-fill error so the caller can replace
        // the unit through loadAds.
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
        // If the app restarts while the ad is still shown and no close has arrived, the show is
        // treated as ended without completion. The unit is marked broken so that a later dismiss
        // callback is ignored.
        if(m_isInShown && !m_isBroken)
        {
            m_isReady = false;
            m_isBroken = true;
            m_isInShown = false;
            AdsFacebookController.onAdsClosed(m_unitID, false, m_adsType);
        }
    }

    @Override
    public void destroy()
    {
        m_ad.destroy();
    }
}
