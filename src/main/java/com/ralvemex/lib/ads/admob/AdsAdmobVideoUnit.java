/*
 * Drives one rewarded-video ad from the AdMob SDK that every instance of this unit shares. The ad,
 * its listener, the status flags, the current unit ID and the last loaded placement all live in
 * static fields, and each instance holds only its own placement ID. startLoad, startShow and
 * isReady compare that placement with the last loaded one to decide whether the shared state
 * belongs to this instance. The listener callbacks update the shared flags and report ready, load
 * error, close with a completion flag, and click to AdsAdmobController. pause and resume act only
 * after a constructor has obtained the ad, and destroyStatic releases it.
 */
package com.ralvemex.lib.ads.admob;

import android.content.Context;
import android.util.Log;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdsAdmobVideoUnit extends AdsBaseUnit
{
    private static String m_logTagStatic = "AdsAdmobVideoUnit";
    private static Context m_contextStatic;
    private static RewardedVideoAd m_adStatic;
    private static RewardedVideoAdListener m_adListenerStatic;

    /**
     * Unit ID of the show in progress, set by startShow; the close and click callbacks pass it to
     * the controller.
     */
    private static int m_unitIDStatic;
    /**
     * These flags describe the shared ad, not an instance. Loading runs from startLoad until the
     * loaded or failed callback. Ready holds from a successful load until a show starts. Completed
     * is set by a reward or completion callback during a show. Shown runs from startShow until the
     * closed callback.
     */
    private static boolean m_isInLoadStatic;
    private static boolean m_isReadyStatic;
    private static boolean m_isCompletedStatic;
    private static boolean m_isInShownStatic;
    private static AdsGroupController.AdsType m_adsTypeStatic = AdsGroupController.AdsType.Video;

    /**
     * Placement whose load was last started. The listener uses it in its logs and reports, and the
     * instance methods compare it with their own placement to tell whether the shared flags
     * concern them.
     */
    private static String m_lastPlacementIDStatic = "";

    /**
     * The context and ad are taken only while their shared fields are still null. A listener is
     * built and set whenever m_adListenerStatic is null, and every call records its own placement.
     */
    AdsAdmobVideoUnit(Context context, String placementId)
    {
        m_adsType = m_adsTypeStatic;

        if(m_contextStatic == null)
            m_contextStatic = context;
        if(m_adStatic == null)
            m_adStatic = MobileAds.getRewardedVideoAdInstance(context);
        if(m_adListenerStatic == null)
        {
            // The callbacks read the static fields when they fire, so they report against the
            // placement and unit ID that were last set, not the instance that built the listener.
            RewardedVideoAdListener listener = new RewardedVideoAdListener()
            {
                @Override
                public void onRewardedVideoAdLoaded()
                {
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Ready");

                    m_isInLoadStatic = false;
                    m_isReadyStatic = true;

                    AdsAdmobController.onAdsReady(m_lastPlacementIDStatic);
                }

                @Override
                public void onRewardedVideoAdOpened()
                {
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Show");
                }

                @Override
                public void onRewardedVideoStarted()
                {
                }

                @Override
                public void onRewardedVideoAdClosed()
                {
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Close");

                    m_isInShownStatic = false;
                    // The completion flag is passed on before it is cleared, so a close after a
                    // reward reports true and the next show starts from false.
                    AdsAdmobController.onAdsClosed(m_unitIDStatic, m_isCompletedStatic, m_adsTypeStatic);
                    m_isCompletedStatic = false;
                }

                @Override
                public void onRewarded(RewardItem rewardItem)
                {
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Rewarded");
                    // Either this callback or onRewardedVideoCompleted is enough to mark the show
                    // as completed.
                    m_isCompletedStatic = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication()
                {
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Click");
                    AdsAdmobController.onAdsClicked(m_unitIDStatic);
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int error)
                {
                    String errorType = "Unknown";
                    // Only the no-fill code sets isNoFill; any code outside the four cases keeps
                    // the Unknown label and reports false.
                    boolean isNoFill = false;
                    // AdMob error codes
                    switch(error)
                    {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            errorType = "internal error";
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            errorType = "invalid request";
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            errorType = "network error";
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            errorType = "no fill";
                            isNoFill = true;
                            break;
                    }
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Load Error by " + errorType);

                    m_isInLoadStatic = false;
                    m_isReadyStatic = false;
                    AdsAdmobController.onAdsLoadError(m_lastPlacementIDStatic, isNoFill);
                }

                @Override
                public void onRewardedVideoCompleted()
                {
                    Log.i(m_logTagStatic, m_lastPlacementIDStatic + " Rewarded Completed");
                    m_isCompletedStatic = true;
                }
            };
            m_adStatic.setRewardedVideoAdListener(listener);
        }

        m_placementID = placementId;
    }

    public void startLoad()
    {
        // When the placement matches the last load, the shared state is this unit's. A load
        // already running is left to finish with no report, a show in progress is refused, and an
        // ad that is already loaded is reported ready without a new request.
        if(m_lastPlacementIDStatic.equals(m_placementID))
        {
            if(m_isInLoadStatic)
            {
                return;
            }
            else if(m_isInShownStatic)
            {
                Log.i(m_logTagStatic, m_placementID + " Load Error by still in shown");
                AdsAdmobController.onAdsLoadError(m_placementID, false);
                return;
            }

            // Rereads the SDK's loaded state rather than trusting the flag; if nothing is loaded,
            // control falls through to a fresh load.
            m_isReadyStatic = m_adStatic.isLoaded();
            if(m_isReadyStatic)
            {
                AdsAdmobController.onAdsReady(m_placementID);
                return;
            }
        }
        else
        {
            // For a different placement, the shared ad still belongs to the other placement while
            // it is ready, loading or showing. In that case the load is refused as a non-no-fill
            // error instead of replacing it.
            if(m_isReadyStatic || m_isInShownStatic || m_isInLoadStatic)
            {
                Log.i(m_logTagStatic, m_placementID + " Load Error by still in load/ready/shown");
                AdsAdmobController.onAdsLoadError(m_placementID, false);
                return;
            }
        }

        m_isInLoadStatic = true;

        Log.i(m_logTagStatic, m_placementID + " Load");
        // Recorded before loadAd, so the callbacks, which read this field, report against the new
        // placement.
        m_lastPlacementIDStatic = m_placementID;
        m_adStatic.loadAd(m_placementID, AdsAdmobController.makeAdRequest(true));
    }

    public void startShow(int unitID)
    {
        // Only the last loaded placement can show. Any other placement gets an immediate close
        // with isCompleted false, so the caller's flow still ends.
        if(m_lastPlacementIDStatic.equals(m_placementID))
        {
            if(m_isInShownStatic)
            {
                return;
            }
            m_isReadyStatic = m_adStatic.isLoaded();
            if(!m_isReadyStatic)
            {
                AdsAdmobController.onAdsClosed(unitID, false, m_adsTypeStatic);
                return;
            }
            // The unit ID is stored for the close and click callbacks, and completion is cleared
            // before show, so a reward from an earlier show cannot carry over.
            m_unitIDStatic = unitID;
            m_isInLoadStatic = false;
            m_isReadyStatic = false;
            m_isInShownStatic = true;
            m_isCompletedStatic = false;
            m_adStatic.show();
        }
        else
        {
            AdsAdmobController.onAdsClosed(unitID, false, m_adsTypeStatic);
            return;
        }
    }

    public boolean isReady()
    {
        // True only for the instance whose placement owns the shared ad; other instances see false
        // even when the ad is loaded.
        return (m_lastPlacementIDStatic.equals(m_placementID) && m_isReadyStatic);
    }

    public int getUnitID()
    {
        // Returns the shared ID of the last started show, whichever instance it is called on.
        return m_unitIDStatic;
    }


    public static void destroyStatic()
    {
        // This clears the shared objects and flags, so the next constructor builds a fresh ad
        // instance and sets a listener again, and its loads are not refused.
        if (m_contextStatic != null) {
            m_adListenerStatic = null;
            m_adStatic.destroy(m_contextStatic);
            m_contextStatic = null;
            m_adStatic = null;
            m_isInLoadStatic = false;
            m_isReadyStatic = false;
            m_isInShownStatic = false;
        }
    }

    /**
     * Does nothing before the first construction or after destroyStatic, since m_adStatic is null
     * then.
     */
    public static void pause()
    {
        if(m_adStatic != null)
        {
            m_adStatic.pause(m_contextStatic);
        }
    }

    public static void resume()
    {
        if(m_adStatic != null)
        {
            m_adStatic.resume(m_contextStatic);
        }
    }

}
