/*
 * Drives AdsGroupController as the game does, with integer platform and type codes and a placement
 * string, and reads the results from the native calls recorded in NativeSide.calls, such as
 * onAdsReady(0, placement) and onAdsClosed(unitID, completed). Each test starts a fresh activity
 * and initialises both platforms. Ad callbacks run on the main looper, so every step idles it, and
 * a show is driven to its end by advancing the looper's clock 30 seconds.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.ralvemex.lib.ads.AdsGroupController;

import org.cocos2dx.natives.NativeSide;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.FullScreenAd;

/**
 * Job 9: ads, Facebook (platform 1) and AdMob (2), video (type 1) and page (2), as the game calls
 * AdsGroupController. The controllers keep their units for the whole process: a test that loads
 * AdMob's one rewarded video shows it to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final int FACEBOOK = 1;
    private static final int ADMOB = 2;
    private static final int VIDEO = 1;
    private static final int PAGE = 2;

    private ActivityController<AppActivity> m_controller;

    @Before
    public void startAppAndAds() {
        m_controller = AppHost.start();
        AdsGroupController.doAdsInit(FACEBOOK, VIDEO, "");
        AdsGroupController.doAdsInit(ADMOB, VIDEO, "admob-app");
    }

    @After
    public void fillFacebookLoadsAgain() {
        // The Facebook load error is static, so a code left set by one test would make Facebook
        // loads in later tests fail.
        AudienceNetworkAds.setLoadError(0);
    }

    private static void load(int platform, int type, String placement) {
        AdsGroupController.loadAds(platform, type, placement);
        AppHost.idle();
    }

    /**
     * A click is sent right after the show starts, while the ad is on screen; the 30 second
     * advance then lets the ad run out and close.
     */
    private static void showToTheEnd(int platform, int type, int unitID, String placement, boolean click) {
        AdsGroupController.showAds(platform, type, unitID, placement);
        if (click) {
            FullScreenAd.clickShownAd();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    private static long count(String callStart) {
        // Counts recorded native calls with the given prefix; used where a callback must arrive
        // exactly once.
        return NativeSide.calls.stream().filter(call -> call.startsWith(callStart)).count();
    }

    @Test
    public void eachPlatformAndTypeLoadsShowsAndCloses() {
        String[][] ads = {{"1", "1", "fb-video"}, {"1", "2", "fb-page"}, {"2", "1", "admob-video"}, {"2", "2", "admob-page"}};
        // Pre-incremented, so the four shows use units 11 to 14, and the two clicked page ads are
        // units 12 and 14.
        int unitID = 10;
        for (String[] ad : ads) {
            int platform = Integer.parseInt(ad[0]);
            int type = Integer.parseInt(ad[1]);
            AdsGroupController.loadAds(platform, type, ad[2]);
            if (platform == ADMOB && type == VIDEO) {
                // AdMob has one rewarded ad: a second placement is refused while it loads.
                AdsGroupController.loadAds(ADMOB, VIDEO, "admob-video-2");
            }
            AppHost.idle();
            assertTrue(NativeSide.calls.contains("onAdsReady(0, " + ad[2] + ")"));
            assertTrue(AdsGroupController.isAdsReady(platform, type, ad[2]));

            // Closing before the show does not take the loaded unit away: the show still ends with
            // completed set to 1.
            AdsGroupController.doAdsClose(platform, type, ad[2]);
            showToTheEnd(platform, type, ++unitID, ad[2], type == PAGE);
            assertTrue(NativeSide.calls.contains("onAdsClosed(" + unitID + ", 1)"));
            assertFalse(AdsGroupController.isAdsReady(platform, type, ad[2]));
        }
        assertTrue(NativeSide.calls.contains("onAdsLoadError(0, admob-video-2)"));
        assertTrue(NativeSide.calls.contains("onAdsClicked(12, )"));
        assertTrue(NativeSide.calls.contains("onAdsClicked(14, )"));

        AdsGroupController.setAdsMuted(true);
        assertTrue(AppHost.logs("AdMob").contains("setAppVolume 0.0"));
    }

    @Test
    public void adsLoadAgainInAnActivityCreatedAfterOneDestroyedDuringALoad() {
        AdsGroupController.loadAds(ADMOB, VIDEO, "admob-video");
        // The AdMob load is still pending when the activity is destroyed; startAppAndAds then
        // builds a new activity and initialises the platforms again.
        m_controller.pause().stop().destroy();
        startAppAndAds();

        load(FACEBOOK, PAGE, "fb-page");
        load(ADMOB, VIDEO, "admob-video");
        assertTrue(NativeSide.calls.contains("onAdsReady(0, fb-page)"));
        // Exactly one ready report for this placement across both activities.
        assertEquals(1, count("onAdsReady(0, admob-video)"));
        showToTheEnd(ADMOB, VIDEO, 21, "admob-video", false);
        assertTrue(NativeSide.calls.contains("onAdsClosed(21, 1)"));
    }

    @Test
    public void showWithNoLoadedUnitClosesAtOnceNotCompleted() {
        AdsGroupController.showAds(ADMOB, PAGE, 5, "never-loaded");
        AppHost.idle();

        assertTrue(NativeSide.calls.contains("onAdsClosed(5, 0)"));
    }

    @Test
    public void facebookNoFillAndLoadTooFrequentlyAreNoFill() {
        AudienceNetworkAds.setLoadError(AdError.NO_FILL_ERROR_CODE);
        load(FACEBOOK, PAGE, "fb-no-fill");
        AudienceNetworkAds.setLoadError(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE);
        load(FACEBOOK, VIDEO, "fb-too-often");
        // Cleared so the next two loads fail only for want of a network.
        AudienceNetworkAds.setLoadError(0);
        ConnectivityManager manager = (ConnectivityManager) m_controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        load(FACEBOOK, PAGE, "fb-offline");
        load(ADMOB, PAGE, "admob-offline");

        assertTrue(NativeSide.calls.contains("onAdsLoadError(1, fb-no-fill)"));
        assertTrue(NativeSide.calls.contains("onAdsLoadError(1, fb-too-often)"));
        // Without an active network both platforms report code 0, where Facebook's no-fill and
        // too-frequent errors both report 1.
        assertTrue(NativeSide.calls.contains("onAdsLoadError(0, fb-offline)"));
        assertTrue(NativeSide.calls.contains("onAdsLoadError(0, admob-offline)"));
    }

    @Test
    public void facebookVideoErrorDuringItsShowClosesItOnce() {
        load(FACEBOOK, VIDEO, "fb-video");
        AdsGroupController.showAds(FACEBOOK, VIDEO, 8, "fb-video");
        // The error lands while the video is on screen; though the 30 second advance follows, only
        // one close is reported.
        AudienceNetworkAds.failShownAd(AdError.INTERNAL_ERROR_CODE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue(NativeSide.calls.contains("onAdsClosed(8, 0)"));
        assertEquals(1, count("onAdsClosed(8,"));
    }

    @Test
    public void restartDuringAFacebookShowClosesItOnceAndIgnoresTheLateDismissal() {
        load(FACEBOOK, PAGE, "fb-page");
        AdsGroupController.showAds(FACEBOOK, PAGE, 9, "fb-page");

        // Restarting the activity while the page is shown closes it at once with completed 0; the
        // ad's own dismissal arriving later must not report a second close.
        m_controller.pause().stop().restart();
        AppHost.idle();
        assertTrue(NativeSide.calls.contains("onAdsClosed(9, 0)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(1, count("onAdsClosed(9,"));
    }

    @Test
    public void backgroundPageOnlyInPageModeWithPageAdsAndNotRightAfterAFullScreenAd() throws InterruptedException {
        // The first check runs before page mode is set and shows nothing; page mode with
        // isNoPageAds true shows nothing either.
        waitForFullScreenAdsToSettle();
        AdsGroupController.checkToShowBackgroundPage();
        NativeSide.settings.put("isPageMode", "true");
        NativeSide.settings.put("isNoPageAds", "true");
        AdsGroupController.checkToShowBackgroundPage();
        AppHost.idle();
        assertEquals(0, count("showBackgroundAdsScene"));

        NativeSide.settings.put("isNoPageAds", "false");
        // A show with nothing loaded closes at once, and that full-screen close blocks background
        // pages for a short while, so this check shows nothing either.
        AdsGroupController.showAds(FACEBOOK, VIDEO, 3, "never-loaded");
        AdsGroupController.checkToShowBackgroundPage();
        AppHost.idle();
        assertEquals(0, count("showBackgroundAdsScene"));

        waitForFullScreenAdsToSettle();
        AdsGroupController.checkToShowBackgroundPage();
        AppHost.idle();
        // Once the block has lapsed, the same check shows one background page.
        assertEquals(1, count("showBackgroundAdsScene(0, )"));
    }

    /** A full-screen ad's close lets background pages through again after 500 ms. */
    private static void waitForFullScreenAdsToSettle() throws InterruptedException {
        // Polls at most 40 times 50 ms, 2 seconds in all, sleeping on the real clock; if the flag
        // is still set after that the loop simply returns.
        for (int i = 0; i < 40 && AdsGroupController.isCancelPlatformCallNativeAds(); i++) {
            Thread.sleep(50);
        }
    }
}
