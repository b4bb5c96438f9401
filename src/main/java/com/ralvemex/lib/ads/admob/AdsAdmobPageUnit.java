/*
 * Wraps one Admob InterstitialAd for a single placement and tracks its load and show state in
 * flags inherited from AdsBaseUnit. startLoad requests an ad unless one is loading or already
 * loaded; the listener turns load results into ready or load-error reports; startShow shows the ad
 * under the caller's unitID; and the listener reports the click and close under that ID. Every
 * report goes through AdsAdmobController, which destroys the unit once it has closed.
 */
package com.ralvemex.lib.ads.admob;

import android.content.Context;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsAdmobPageUnit extends AdsBaseUnit {
    private InterstitialAd m_ad = null;

    AdsAdmobPageUnit(Context context, String placementID) {
        m_logTag = "AdsAdmobPageUnit";
        m_adsType = AdsGroupController.AdsType.Page;

        m_ad = new InterstitialAd(context);
        m_ad.setAdUnitId(placementID);
        m_ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                android.util.Log.i(m_logTag, m_ad.getAdUnitId() + " Ready");

                m_isInLoad = false;
                m_isReady = true;
                AdsAdmobController.onAdsReady(m_ad.getAdUnitId());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the no-fill code sets isNoFill; any other or unlisted code is reported as a
                // plain error, and the reason string is used only for the log.
                boolean isNoFill = false;
                String errorReason = "Unknown";
                switch(errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorReason = "internal error";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorReason = "invalid request";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorReason = "network error";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorReason = "no fill";
                        isNoFill = true;
                        break;
                }
                android.util.Log.i(m_logTag, m_ad.getAdUnitId() + " Load Error by " + errorReason);

                m_isInLoad = false;
                m_isReady = false;
                AdsAdmobController.onAdsLoadError(m_ad.getAdUnitId(), isNoFill);
            }

            @Override
            public void onAdOpened() {
                android.util.Log.i(m_logTag, m_ad.getAdUnitId() + " Show");
            }

            @Override
            public void onAdLeftApplication() {
                android.util.Log.i(m_logTag, m_ad.getAdUnitId() + " Click");
                // m_unitID is the ID recorded by startShow, so the click is matched to the show
                // that produced it.
                AdsAdmobController.onAdsClicked(m_unitID);
            }
            //關閉
            @Override
            public  void onAdClosed(){
                android.util.Log.i(m_logTag, m_ad.getAdUnitId() + " Close");
                m_isReady = false;
                m_isInShown = false;
                // On this path the completed flag is always true; only a failed startShow reports
                // false.
                AdsAdmobController.onAdsClosed(m_unitID, true, m_adsType);
            }
        });
    }

    public void startLoad() {
        // A second request made while one is in flight is ignored, and the in-flight load's ready
        // or error report answers both calls.
        if (m_isInLoad) {
            return;
        }

        // 狀態壞掉時, 直接通知載入失敗, 讓流程能接著做下去
        if (m_isBroken) {
            AdsAdmobController.onAdsLoadError(m_ad.getAdUnitId(), false);
            return;
        }

        // 以實際載入狀態更新旗標
        m_isReady = m_ad.isLoaded();
        // An ad left loaded from earlier is reported ready at once, with no new request.
        if (m_isReady) {
            AdsAdmobController.onAdsReady(m_ad.getAdUnitId());
        } else {
            m_isInLoad = true;
            android.util.Log.i(m_logTag, m_ad.getAdUnitId() + " Load");
            m_ad.loadAd(AdsAdmobController.makeAdRequest(false));
        }
    }

    public void startShow(int unitID) {
        // 以實際載入狀態更新旗標
        m_isReady = m_ad.isLoaded();

        // 已準備好且沒壞掉則放映, 反之, 通知Controller播放失敗並準備關閉
        if (m_isReady && !m_isBroken) {
            // Recorded before show so that the click and close callbacks report under this ID.
            m_unitID = unitID;
            m_isReady = false;
            m_isCompleted = false;
            m_isInShown = true;
            m_ad.show();
        } else {
            // The controller then destroys this unit if it is in its showing table, and forwards a
            // close with completion false.
            AdsAdmobController.onAdsClosed(unitID, false, m_adsType);
        }
    }

    public boolean isReady() {
        return m_isReady;
    }

    public boolean isBroken() {
        return m_isBroken;
    }

    public int getUnitID() {
        return m_unitID;
    }
}
