/*
 * Checks the app's start-up from outside: the SDKManager application object, the activity set up
 * by AppHost.start with its splash, window flags and native init, removing the splash, and
 * lifecycle callbacks reaching the SDK layer. Results are observed through tracker logs and
 * recorded native calls.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.ralvemex.lib.SDKManager;
import com.ralvemex.lib.ads.AdsGroupController;
import com.xchange.fvs.R;

import org.cocos2dx.natives.NativeSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/**
 * Jobs 1 to 4: the app's start, the activity's start, the splash and the lifecycle. The README's
 * start command runs start() with the log on stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartSetsUpDeviceInfoTrackersAndCrashReports() {
        // Robolectric has created the application from the manifest: SDKManager.onCreate has run.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SDKManager);
        // Before any activity starts the device ID is the pseudo ID; once one has started it
        // becomes the AppsFlyer UID, as the start test checks.
        assertEquals(SDKManager.getUniquePseudoID(), SDKManager.getDeviceID());
        assertEquals(Locale.getDefault().toString(), SDKManager.getSystemLanguage());
        assertEquals(Locale.getDefault().getCountry(), SDKManager.getCountry());
        assertTrue(AppHost.logs("AppsFlyer").contains("init FVS-APPSFLYER-KEY"));
        // The first log under these tags is the init call with the key.
        assertTrue(AppHost.logs("Umeng").get(0).startsWith("init FVS-UMENG-KEY"));
        assertTrue(AppHost.logs("TalkingData").get(0).startsWith("init FVS-TALKINGDATA-KEY"));
    }

    @Test
    public void start() {
        AppActivity activity = AppHost.start().get();

        assertEquals("1.0.0", SDKManager.getVersionName());
        assertEquals(1, SDKManager.getVersionCode());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // The only child over the content is the splash, whose background is the game_splash
        // drawable.
        assertEquals(R.drawable.game_splash, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
        int windowFlags = activity.getWindow().getAttributes().flags;
        // FLAG_KEEP_SCREEN_ON and FLAG_TRANSLUCENT_STATUS are each tested as a single bit, since
        // other window flags may be set too.
        assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((ui & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // initNative has been recorded on the native side by the end of start-up.
        assertTrue(NativeSide.calls.contains("initNative()"));
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), SDKManager.getDeviceID());
        assertNotEquals(SDKManager.getUniquePseudoID(), SDKManager.getDeviceID());
    }

    @Test
    public void removeSplashTakesTheSplashAway() {
        AppActivity activity = AppHost.start().get();

        SDKManager.removeSplash();
        // Idled before the check, so main-looper work queued by removeSplash has run.
        AppHost.idle();

        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void lifecycleReachesTheSdkLayer() {
        ActivityController<AppActivity> controller = AppHost.start();
        AppActivity activity = controller.get();
        // Page mode makes the coming restart show a background page.
        NativeSide.settings.put("isPageMode", "true");
        AdsGroupController.doAdsInit(2, 1, "admob-app");
        AdsGroupController.loadAds(2, 1, "video-1");
        AppHost.idle();

        // Pause reaches both Umeng, which logs the activity's class name, and AdMob.
        controller.pause();
        assertTrue(AppHost.logs("Umeng").contains("onPause AppActivity"));
        assertTrue(AppHost.logs("AdMob").contains("pause"));
        controller.stop();
        controller.restart();
        AppHost.idle();
        assertTrue(NativeSide.calls.contains("showBackgroundAdsScene(0, )"));
        // By this point GoogleApiClient has logged connect exactly twice.
        assertEquals(2, AppHost.logs("GoogleApiClient").stream().filter("connect"::equals).count());
        controller.resume();
        assertTrue(AppHost.logs("Umeng").contains("onResume AppActivity"));
        assertTrue(AppHost.logs("AdMob").contains("resume"));

        // A cancelled sign-in screen's result reaches SignInGoogle through onActivityResult.
        Intent screen = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        // The request code is passed as given; the cancelled result lands in SignInGoogle as
        // status 12501.
        activity.startActivityForResult(screen, 904111);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.logs("SignInGoogle").contains("12501: Sign in cancelled"));
        // A new intent is only sent through, with nothing checked.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));

        controller.destroy();
        // Destroy reaches AdMob through sdkExit.
        assertTrue(AppHost.logs("AdMob").contains("destroy"));
    }
}
