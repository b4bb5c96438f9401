/*
 * Routes ad requests that arrive as integer platform and type codes to the Facebook or Admob
 * controller, and forwards their events back through PlatformBridge.callNative. init must run
 * first, because it stores the activity that loadAds, showAds, doAdsClose, doAdsInit and
 * setAdsMuted use to post their work with runOnUiThread; isAdsReady answers on the caller's thread
 * instead. Platforms other than Facebook and Admob are not routed: isAdsReady returns false for
 * them and the other calls do nothing. A shared flag goes up while a full-screen ad shows and
 * comes down 500 ms after it closes, so checkToShowBackgroundPage does not request the background
 * scene over it.
 */
package com.ralvemex.lib.ads;

import android.app.Activity;
import android.util.Log;

import com.ralvemex.lib.PlatformBridge;
import com.ralvemex.lib.ads.admob.AdsAdmobController;
import com.ralvemex.lib.ads.facebook.AdsFacebookController;

import org.cocos2dx.cpp.AppActivity;

public class AdsGroupController {
    /**
     * Set by init and used by every UI-thread dispatch, so those calls throw NullPointerException
     * if they come before init.
     */
    private static Activity m_activity;

    /**
     * Volatile because it is written under the class lock, sometimes from a helper thread, but
     * read without that lock in isCancelPlatformCallNativeAds.
     */
    private static volatile boolean m_isCancelPlatformCallNativeAds;
    /**
     * Counts calls to setCancelPlatformCallNativeAds, so a delayed write can tell whether a newer
     * call has come since it was scheduled.
     */
    private static int m_cancelPlatformCallNativeAdsCalls;
    private static boolean m_isAdsMuted;

    public enum AdsPlatform {
        Facebook,
        Admob,
        Vungle,
        Unity,
        Mobvista,
        IronSource,
        Applovin,
    }

    public enum AdsType {
        Video,
        Page,
        Native,
        Other,
    }

    public static void init(Activity activity) {
        m_activity = activity;

        ((AppActivity)m_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                initNative();
            }
        });
    }

    /**
     *  已預載廣告
     * @return 是否可以播放廣告
     */
    public static boolean isAdsReady(int _platform, int _adsType, String placementID) {
        // Conversion falls back without error: unknown platform codes become Facebook and unknown
        // type codes become Other, so a bad code still reaches a controller.
        AdsPlatform platform = _convertToAdsPlatform(_platform);
        AdsType adsType = _convertToAdsType(_adsType);

        switch (platform) {
            case Facebook:
                return AdsFacebookController.isAdsReady(adsType, placementID);
            case Admob:
                return AdsAdmobController.isAdsReady(adsType, placementID);
            default:
                return false;
        }
    }

    /** 啟動廣告
     * @param _platform 執行廣告的平台
     * @param placementID 該平台的廣告ID
     */
    public static void loadAds(int _platform, int _adsType, String placementID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.loadAds(adsType, placementID);
                        break;
                    case Admob:
                        AdsAdmobController.loadAds(adsType, placementID);
                        break;
                }
            }
        });
    }

    /**
     * Like loadAds, this returns before the ad is shown; the result arrives later through
     * onAdsClosed with the same unitID.
     */
    public static void showAds(int _platform, int _adsType, int unitID, String placementID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                // 此兩種是全螢幕廣告
                if (adsType == AdsType.Page || adsType == AdsType.Video) {
                    // Raised at once, before dispatch, so it is already up if the controller then
                    // fails; onAdsClosed lowers it again after 500 ms.
                    setCancelPlatformCallNativeAds(true, 0);
                }

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.showAds(adsType, unitID, placementID);
                        break;
                    case Admob:
                        AdsAdmobController.showAds(adsType, unitID, placementID);
                        break;
                }
            }
        });
    }

    /**
     * The background scene is requested only when page ads exist, page mode is on, and no
     * full-screen ad is showing or has closed within the last 500 ms; otherwise this only logs or
     * returns.
     */
    public static void checkToShowBackgroundPage() {
        if (isNoPageAds() || !isPageMode()) {
            return;
        }

        if (isCancelPlatformCallNativeAds()) {
            Log.i("AdsGroupController", "isCancelPlatformCallNativeAds == true");
        } else {
            PlatformBridge.callNative("showBackgroundAdsScene", 0, "");
        }
    }

    public static void doAdsClose(int _platform, int _adsType, String placementID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.doAdsClose(adsType, placementID);
                        break;
                    case Admob:
                        AdsAdmobController.doAdsClose(adsType, placementID);
                        break;
                }
            }
        });
    }

    public static void destroyAds(int _platform, int _adsType, String placementID) {
    }

    public static void onAdsReady(String placementID) {
        PlatformBridge.callNative("onAdsReady", 0, placementID);
    }

    public static void onAdsLoadError(String placementID, boolean isNoFill) {
        // The no-fill case travels as the int argument, 1 or 0, and the placement travels as the
        // string.
        PlatformBridge.callNative("onAdsLoadError", isNoFill ? 1 : 0, placementID);
    }

    /**
     * For example, a Video that closes with completion sends its unitID and the string 1, and the
     * cancel flag drops 500 ms later unless another full-screen show raises it first.
     */
    public static void onAdsClosed(int unitID, boolean isCompleted, AdsType adsType) {
        if (adsType == AdsType.Page || adsType == AdsType.Video) {
            setCancelPlatformCallNativeAds(false, 500);
        }
        PlatformBridge.callNative("onAdsClosed", unitID, isCompleted ? "1" : "0");
    }

    public static void onAdsClicked(int unitID) {
        PlatformBridge.callNative("onAdsClicked", unitID, "");
    }

    /**
     * Only the platform decides which controller is initialised; Admob also receives the app ID.
     */
    public static void doAdsInit(final int _platform, final int _adsType, final String _appID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.init(m_activity);
                        break;
                    case Admob:
                        AdsAdmobController.init(m_activity, _appID);
                        break;
                }
            }
        });
    }

    /**
     * A zero delay sets the flag on the caller's thread. Any other delay sets it from a new thread
     * after sleeping, unless a later call came meanwhile. If that thread is interrupted, the flag
     * keeps its previous value.
     */
    public static synchronized void setCancelPlatformCallNativeAds(final boolean value, final int delayMilliseconds) {
        // Trace: showAds raises the flag as call 5, then onAdsClosed schedules false as call 6; if
        // another show arrives within 500 ms as call 7, call 6's thread sees 7 and leaves the flag
        // raised. A zero-delay call also supersedes any pending delayed write, because it bumps
        // the count.
        final int call = ++m_cancelPlatformCallNativeAdsCalls;
        if (delayMilliseconds == 0) {
            m_isCancelPlatformCallNativeAds = value;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delayMilliseconds);
                        // Checked under the same class monitor the synchronized method holds, so
                        // the count cannot change between the comparison and the write.
                        synchronized (AdsGroupController.class) {
                            if (call == m_cancelPlatformCallNativeAdsCalls) {
                                m_isCancelPlatformCallNativeAds = value;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public static boolean isCancelPlatformCallNativeAds() {
        return m_isCancelPlatformCallNativeAds;
    }

    public static String getAdsSettingExtraArgs(String key) {
        return PlatformBridge.getNativeString("getAdsSettingExtraArgs", 0, key);
    }

    public static boolean isPageMode() {
        return PlatformBridge.getNativeBool("isPageMode", 0, "");
    }

    public static boolean isNoPageAds() {
        return PlatformBridge.getNativeBool("isNoPageAds", 0, "");
    }

    public static void destroy() {
        AdsFacebookController.destroy();
        AdsAdmobController.destroy();
    }

    /**
     * Only Admob gets pause and resume hooks here; Facebook gets only onRestart.
     */
    public static void onPause() {
        AdsAdmobController.pause();
    }

    public static void onResume() {
        AdsAdmobController.resume();
    }

    public static void onRestart() {
        AdsFacebookController.onRestart();
    }

    public static void setAdsMuted(boolean muted) {
        // The UI-thread task reads this field when it runs, so after rapid calls both controllers
        // receive the latest value.
        m_isAdsMuted = muted;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsFacebookController.setAdsMuted(m_isAdsMuted);
                AdsAdmobController.setAdsMuted(m_isAdsMuted);
            }
        });
    }

    /**
     * Maps 1 through 7 to the enum constants in declaration order; any other value, including 0,
     * yields Facebook.
     */
    private static AdsPlatform _convertToAdsPlatform(int platform) {
        switch (platform) {
            case 1: return AdsPlatform.Facebook;
            case 2: return AdsPlatform.Admob;
            case 3: return AdsPlatform.Vungle;
            case 4: return AdsPlatform.Unity;
            case 5: return AdsPlatform.Mobvista;
            case 6: return AdsPlatform.IronSource;
            case 7: return AdsPlatform.Applovin;
        }
        return AdsPlatform.Facebook;
    }

    /**
     * 1, 2 and 3 map to Video, Page and Native; anything else yields Other, which
     * AdsAdmobController does not act on.
     */
    private static AdsType _convertToAdsType(int type) {
        switch (type) {
            case 1: return AdsType.Video;
            case 2: return AdsType.Page;
            case 3: return AdsType.Native;
        }
        return AdsType.Other;
    }

    private static native void initNative();
}
