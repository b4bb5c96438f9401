/*
 * Coordinates Audience Network ads through static state only. init stores the activity and creates
 * per-type maps of units keyed by placement, plus a SparseArray of units being shown keyed by unit
 * ID. loadAds replaces any unit for a placement with a new one and starts its load. showAds moves
 * the unit from its map into the showing array, so a placement must be loaded again before it can
 * show again. Units report back through the on* methods, which forward to AdsGroupController, and
 * onAdsClosed also destroys and drops the finished unit. Every public entry except those callbacks
 * returns early until init has run.
 */
package com.ralvemex.lib.ads.facebook;

import android.app.Activity;
import android.util.SparseArray;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.facebook.ads.AudienceNetworkAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdsFacebookController
{
    private static boolean m_isInit = false;
    private static Activity m_activity;
    private static Map<String, AdsFacebookVideoUnit> m_videoUnits;
    private static Map<String, AdsFacebookPageUnit> m_pageUnits;
    private static SparseArray<AdsBaseUnit> m_adUnitsInShowing;

    static public void init(Activity activity)
    {
        // Later calls are ignored, including their activity, until destroy.
        if(m_isInit)
            return;
        m_isInit = true;


        m_activity = activity;
        // Synchronized, because isAdsReady reads them on the native side's thread.
        m_videoUnits = Collections.synchronizedMap(new HashMap<String, AdsFacebookVideoUnit>());
        m_pageUnits = Collections.synchronizedMap(new HashMap<String, AdsFacebookPageUnit>());
        m_adUnitsInShowing = new SparseArray<AdsBaseUnit>();
        AudienceNetworkAds.initialize(m_activity);
    }

    static public void onRestart()
    {
        if(!m_isInit)
            return;

        // Iterates over a clone because a unit's onRestart may call onAdsClosed, which removes
        // that unit from m_adUnitsInShowing during the loop.
        SparseArray<AdsBaseUnit> cloneList = m_adUnitsInShowing.clone();
        for (int i = 0; i < cloneList.size(); i++) {
            AdsBaseUnit unit = cloneList.valueAt(i);
            unit.onRestart();
        }
    }

    static public void destroy()
    {
        if(!m_isInit)
            return;

        m_isInit = false;
        m_activity = null;
        for (AdsFacebookPageUnit unit : m_pageUnits.values())
            unit.destroy();
        m_pageUnits.clear();
        for (AdsFacebookVideoUnit unit : m_videoUnits.values())
            unit.destroy();
        m_videoUnits.clear();
    }

    static public void setAdsMuted(boolean isMuted)
    {
        if(!m_isInit)
            return;
    }

    /**
     * Native always reports false. A placement counts as ready only while its unit is still in the
     * map, that is, loaded and not yet handed to showAds.
     */
    static public boolean isAdsReady(AdsGroupController.AdsType type, String placementId)
    {
        if(!m_isInit)
            return false;

        switch(type)
        {
            case Video:
            {
                AdsFacebookVideoUnit adUnit = m_videoUnits.get(placementId);
                if(adUnit == null || !adUnit.isReady())
                    return false;
                return true;
            }
            case Native:
                break;
            case Page:
            {
                AdsFacebookPageUnit adUnit = m_pageUnits.get(placementId);
                if(adUnit == null || !adUnit.isReady())
                    return false;
                return true;
            }
        }
        return false;
    }

    /**
     * Each call discards the placement's existing unit, even one that is loading or ready, and
     * starts a fresh one. This is also the way to replace a broken unit, which refuses further
     * loads.
     */
    static public void loadAds(AdsGroupController.AdsType type, String placementId)
    {
        if(!m_isInit)
            return;
        AdsBaseUnit adUnit;
        switch(type)
        {
            case Video:
            {
                adUnit = m_videoUnits.get(placementId);
                if (adUnit != null)
                {
                    adUnit.destroy();
                    m_videoUnits.remove(placementId);
                }
                AdsFacebookVideoUnit newUnit = new AdsFacebookVideoUnit(m_activity, placementId);
                m_videoUnits.put(placementId, newUnit);
                newUnit.startLoad();
                break;
            }
            case Native:
                break;
            case Page:
            {
                adUnit = m_pageUnits.get(placementId);
                if(adUnit != null)
                {
                    adUnit.destroy();
                    m_pageUnits.remove(placementId);
                }
                AdsFacebookPageUnit newUnit = new AdsFacebookPageUnit(m_activity, placementId);
                m_pageUnits.put(placementId, newUnit);
                newUnit.startLoad();
                break;
            }
        }
    }
    static public void showAds(AdsGroupController.AdsType type, int unitID, String placementId)
    {
        if(!m_isInit)
            return;

        switch(type)
        {
            case Video:
            {
                AdsFacebookVideoUnit adUnit = m_videoUnits.get(placementId);
                // A missing unit still gets a close report, so the caller waiting on unitID is
                // answered.
                if(adUnit == null)
                {
                    AdsFacebookController.onAdsClosed(unitID, false, type);
                    return;
                }
                // Registered under unitID before startShow, because startShow may call onAdsClosed
                // at once when nothing is loaded or the unit is broken, and that call finds the
                // unit here to destroy it.
                m_adUnitsInShowing.put(unitID, adUnit);
                // Removed from the map so that isAdsReady reports false and a later loadAds builds
                // a new unit instead of destroying the one on screen.
                m_videoUnits.remove(placementId);
                adUnit.startShow(unitID);
                break;
            }
            case Native:
                break;
            case Page:
            {
                AdsFacebookPageUnit adUnit = m_pageUnits.get(placementId);
                if(adUnit == null)
                {
                    AdsFacebookController.onAdsClosed(unitID, false, type);
                    return;
                }
                m_adUnitsInShowing.put(unitID, adUnit);
                m_pageUnits.remove(placementId);
                adUnit.startShow(unitID);
                break;
            }
        }
    }

    static public void doAdsClose(AdsGroupController.AdsType type, String placementId)
    {
        if(!m_isInit)
            return;
    }


    static public void onAdsReady(String placementId)
    {
        AdsGroupController.onAdsReady(placementId);
    }

    static public void onAdsLoadError(String placementId, boolean isNoFill)
    {
        AdsGroupController.onAdsLoadError(placementId, isNoFill);
    }

    /**
     * Destroys the finished unit and frees its unit ID before forwarding the close. An unknown
     * unitID, as from a show that found no unit, is forwarded without cleanup.
     */
    static public void onAdsClosed(int unitID, boolean isCompleted, AdsGroupController.AdsType type)
    {
        AdsBaseUnit adUnit = m_adUnitsInShowing.get(unitID);
        if(adUnit != null)
        {
            adUnit.destroy();
            m_adUnitsInShowing.remove(unitID);
        }
        AdsGroupController.onAdsClosed(unitID, isCompleted, type);
    }

    static public void onAdsClicked(int unitID)
    {
        AdsGroupController.onAdsClicked(unitID);
    }
}
