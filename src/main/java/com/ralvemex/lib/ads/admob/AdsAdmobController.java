/*
 * Caches Admob ad units by placement ID: loadAds creates or reuses a unit and starts it loading,
 * isAdsReady reads its state, and showAds moves it out of the cache into a table of showing units
 * keyed by unitID, so the next load of that placement builds a fresh unit. onAdsClosed destroys
 * and removes the showing unit, then reports the close to AdsGroupController, as the other unit
 * callbacks do for ready, load error and click. The request entry points, destroy, pause, resume
 * and setAdsMuted do nothing until init has run; the callbacks have no such check.
 */
package com.ralvemex.lib.ads.admob;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.ads.AdsGroupController.AdsType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdsAdmobController {
    private static boolean m_isInit;
    private static Activity m_activity;
    private static Map<String, AdsAdmobVideoUnit> m_videoUnits;
    private static Map<String, AdsAdmobPageUnit> m_pageUnits;
    /**
     * Units being shown, keyed by the caller's unitID; a second show with the same unitID replaces
     * the earlier entry.
     */
    private static SparseArray<AdsBaseUnit> m_adUnitsInShowing;

    private static String[] m_vungleVideoPlacements;
    private static String[] m_vunglePagePlacements;

    public static void init(Activity activity, String appId) {
        // Later calls are ignored, even with a different appId, until destroy.
        if (m_isInit) {
            return;
        }
        m_isInit = true;
        m_activity = activity;

        // Synchronized, because isAdsReady reads them on the native side's thread.
        m_videoUnits = Collections.synchronizedMap(new HashMap<String, AdsAdmobVideoUnit>());
        m_pageUnits = Collections.synchronizedMap(new HashMap<String, AdsAdmobPageUnit>());
        m_adUnitsInShowing = new SparseArray<AdsBaseUnit>();

        MobileAds.initialize(m_activity, appId);

        String vungleVideoPlacements = AdsGroupController.getAdsSettingExtraArgs("VungleVideoPlacements");
        Log.i("AdsAdmobController", "VungleVideoPlacements:" + vungleVideoPlacements);
        // split takes a regex, so the bar is escaped to act as a literal separator; for example
        // A|B becomes the two entries A and B, while an empty setting leaves the array null.
        if (!vungleVideoPlacements.isEmpty()) {
            m_vungleVideoPlacements = vungleVideoPlacements.split("\\|");
        }

        String vunglePagePlacements = AdsGroupController.getAdsSettingExtraArgs("VunglePagePlacements");
        Log.i("AdsAdmobController", "VunglePagePlacements:" + vunglePagePlacements);
        if (!vunglePagePlacements.isEmpty()) {
            m_vunglePagePlacements = vunglePagePlacements.split("\\|");
        }
    }

    public static AdRequest makeAdRequest(boolean isTestMode) {
        return new AdRequest.Builder().build();
    }

    /**
     *  已預載廣告
     * @return 是否可以播放廣告
     */
    public static boolean isAdsReady(AdsType adsType, String placementID) {
        // Before init or after destroy every type answers false, and Native and Other answer false
        // in all cases.
        if (!m_isInit) {
            return false;
        }

        switch (adsType) {
            case Video: {
                AdsAdmobVideoUnit unit = m_videoUnits.get(placementID);
                return unit != null && unit.isReady();
            }
            case Page: {
                AdsAdmobPageUnit unit = m_pageUnits.get(placementID);
                return unit != null && unit.isReady();
            }
            case Native: {
                break;
            }
        }

        return false;
    }

    /** 啟動廣告
     * @param adsType 載入的廣告類型
     * @param placementID 該平台的廣告ID
     */
    public static void loadAds(AdsType adsType, String placementID) {
        if (!m_isInit) {
            return;
        }

        switch (adsType) {
            case Video: {
                // Reusing the cached unit leaves repeat loads to the unit itself; for a page unit,
                // startLoad returns at once while a load is in progress.
                AdsAdmobVideoUnit videoUnit = m_videoUnits.get(placementID);
                if (videoUnit == null) {
                    videoUnit = new AdsAdmobVideoUnit(m_activity, placementID);
                    m_videoUnits.put(placementID, videoUnit);
                }
                videoUnit.startLoad();
                break;
            }
            case Page: {
                AdsAdmobPageUnit pageUnit = m_pageUnits.get(placementID);
                if (pageUnit == null) {
                    pageUnit = new AdsAdmobPageUnit(m_activity, placementID);
                    m_pageUnits.put(placementID, pageUnit);
                }
                pageUnit.startLoad();
                break;
            }
            default:
                break;
        }
    }

    public static void showAds(AdsType adsType, int unitID, String placementID) {
        if (!m_isInit) {
            return;
        }

        // Native and Other match no case, so no close is reported for them.
        switch (adsType) {
            case Video: {
                AdsAdmobVideoUnit videoUnit = m_videoUnits.get(placementID);

                if (videoUnit == null) {
                    // 執行失敗, 直接通知關閉.
                    onAdsClosed(unitID, false, adsType);
                } else {
                    // Removed from the cache before showing, so isAdsReady reports false for this
                    // placement until a new loadAds creates another unit.
                    m_adUnitsInShowing.put(unitID, videoUnit);
                    m_videoUnits.remove(placementID);
                    videoUnit.startShow(unitID);
                }
                break;
            }
            case Page: {
                AdsAdmobPageUnit pageUnit = m_pageUnits.get(placementID);
                if (pageUnit == null) {
                    // 執行失敗, 直接通知關閉.
                    onAdsClosed(unitID, false, adsType);
                } else {
                    m_adUnitsInShowing.put(unitID, pageUnit);
                    m_pageUnits.remove(placementID);
                    pageUnit.startShow(unitID);
                }
                break;
            }
        }
    }

    // 關閉在onAdsClosed處理, 這裡不做任何事
    public static void doAdsClose(AdsType adsType, String placementID) {
        if (!m_isInit) {
            return;
        }
    }

    public static void onAdsReady(String placementID) {
        AdsGroupController.onAdsReady(placementID);
    }

    public static void onAdsLoadError(String placementID, boolean isNoFill) {
        AdsGroupController.onAdsLoadError(placementID, isNoFill);
    }

    /**
     * A close for a unitID that was never put in the table, such as a show that failed before any
     * unit was found, skips the destroy and is still forwarded.
     */
    public static void onAdsClosed(int unitID, boolean isCompleted, AdsType adType) {
        AdsBaseUnit baseUnit = m_adUnitsInShowing.get(unitID);
        if (baseUnit != null) {
            baseUnit.destroy();
            m_adUnitsInShowing.remove(unitID);
        }

        AdsGroupController.onAdsClosed(unitID, isCompleted, adType);
    }

    public static void onAdsClicked(int unitID) {
        AdsGroupController.onAdsClicked(unitID);
    }

    public static void destroy() {
        if (!m_isInit) {
            return;
        }

        // Clearing the flag lets a later init run again with a new activity and app ID.
        m_isInit = false;
        m_activity = null;
        AdsAdmobVideoUnit.destroyStatic();

        m_pageUnits.clear();
        m_videoUnits.clear();
    }

    public static void pause() {
        if (!m_isInit) {
            return;
        }
        AdsAdmobVideoUnit.pause();
    }

    public static void resume() {
        if (!m_isInit) {
            return;
        }
        AdsAdmobVideoUnit.resume();
    }

    public static void setAdsMuted(boolean muted) {
        if (!m_isInit) {
            return;
        }
        // Only full volume or silence is set; no level in between is used.
        MobileAds.setAppVolume(muted ? 0.0f : 1.0f);
    }
}
