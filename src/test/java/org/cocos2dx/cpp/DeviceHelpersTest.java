/*
 * Calls the device helpers on SDKManager and RalveMex and the JNI bridge PlatformBridge as the
 * game would, after starting the activity. Each answer is checked against the device state
 * Robolectric exposes: settings, packages, connectivity, clipboard, started activities, toasts and
 * wake locks.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ralvemex.lib.PlatformBridge;
import com.ralvemex.lib.RalveMex;
import com.ralvemex.lib.SDKManager;

import org.cocos2dx.natives.NativeSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 to 8: the device helpers and the JNI bridge, called as the game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private AppActivity m_activity;

    @Before
    public void startApp() {
        m_activity = AppHost.start().get();
    }

    @Test
    public void deviceAnswers() {
        // With the default active network the state is true; the next test clears it.
        assertTrue(SDKManager.getNetworkState());
        Settings.System.putInt(m_activity.getContentResolver(), Settings.System.AUTO_TIME, 1);
        // isAutoSyncTime follows the AUTO_TIME system setting: 1 gives true, 0 false.
        assertTrue(SDKManager.isAutoSyncTime());
        assertTrue(RalveMex.isGoogleServiceAvailable());
        SDKManager.showLog("hello");
        assertTrue(AppHost.logs("SDKManagerLog").contains("hello"));

        Settings.System.putInt(m_activity.getContentResolver(), Settings.System.AUTO_TIME, 0);
        assertFalse(SDKManager.isAutoSyncTime());
        // AppHost.start installed the Play services package; removing it turns availability false.
        shadowOf(m_activity.getPackageManager()).removePackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE);
        assertFalse(RalveMex.isGoogleServiceAvailable());
    }

    @Test
    public void noActiveNetworkMeansNoNetwork() {
        ConnectivityManager manager = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        assertFalse(SDKManager.getNetworkState());
    }

    @Test
    public void timeOrderStringHasTheLengthAskedUpTo33() {
        String pseudo = SDKManager.getUniquePseudoID();
        // Sixteen characters: pseudo ID positions 8 to 15, then 24 to 31.
        String fragment = pseudo.substring(8, 16) + pseudo.substring(24, 32);

        // Lengths up to 17 are all digits. At 18 the last character is the fragment's final one,
        // so 17 leading characters come before any fragment text; 34 is capped at 33, which ends
        // with all 16 fragment characters after 17 leading ones.
        assertTrue(SDKManager.getTimeOrderString(8).matches("\\d{8}"));
        assertTrue(SDKManager.getTimeOrderString(17).matches("\\d{17}"));
        String order18 = SDKManager.getTimeOrderString(18);
        assertEquals(18, order18.length());
        assertTrue(order18.endsWith(fragment.substring(15)));
        String order34 = SDKManager.getTimeOrderString(34);
        assertEquals(33, order34.length());
        assertTrue(order34.endsWith(fragment));
    }

    @Test
    public void pseudoIdAndRandomStrings() {
        assertTrue(SDKManager.getUniquePseudoID().matches("[0-9a-f]{32}"));
        assertEquals(SDKManager.getUniquePseudoID(), SDKManager.getUniquePseudoID());
        assertTrue(RalveMex.getRandomString(40).matches("[a-zA-Z0-9]{40}"));
        // Length 0 yields the empty string rather than failing.
        assertEquals("", RalveMex.getRandomString(0));
    }

    @Test
    public void clipboardStoreToastAndWakeLock() {
        SDKManager.setClipboardText("code-123");
        ClipboardManager clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clip carries the label FVS along with the text.
        assertEquals("FVS", clipboard.getPrimaryClip().getDescription().getLabel().toString());

        // With no argument the store page is for the app's own package, com.xchange.fvs; with one,
        // it is for the package named.
        SDKManager.goAppStore();
        Intent store = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.xchange.fvs", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SDKManager.goAppStore("com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(m_activity).getNextStartedActivity().getDataString());

        RalveMex.showToast("Saved");
        AppHost.idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Clears earlier wake locks so getLatestWakeLock sees only those made here.
        ShadowPowerManager.clearWakeLocks();
        SDKManager.setWakeLockEnabled(true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Enabling twice keeps the same lock, acquired once; disabling releases it, and enabling
        // again makes a new lock.
        SDKManager.setWakeLockEnabled(true);
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
        assertTrue(lock.isHeld());
        assertEquals(1, shadowOf(lock).getTimesHeld());
        SDKManager.setWakeLockEnabled(false);
        assertFalse(lock.isHeld());
        SDKManager.setWakeLockEnabled(true);
        assertNotSame(lock, ShadowPowerManager.getLatestWakeLock());
        // Left disabled so no lock stays held after the test.
        SDKManager.setWakeLockEnabled(false);
    }

    @Test
    public void bridgeReachesTheNativeSideOnTheGlThread() {
        PlatformBridge.callNative("onShare", 3, "done");
        // callNative queues the call for the GL thread, the main looper here, so nothing is
        // recorded until it idles.
        assertFalse(NativeSide.calls.contains("onShare(3, done)"));
        AppHost.idle();
        assertTrue(NativeSide.calls.contains("onShare(3, done)"));

        NativeSide.settings.put("isVip", "true");
        NativeSide.settings.put("getLevel", "12");
        NativeSide.settings.put("getConfig:server", "eu");
        // Getters read NativeSide.settings by name when the string argument is empty, and by
        // name:argument when it is given: getConfig with server reads getConfig:server, and with
        // other, which has no entry, the result is the empty string.
        assertTrue(PlatformBridge.getNativeBool("isVip", 0, ""));
        assertEquals(12, PlatformBridge.getNativeInt("getLevel", 0, ""));
        assertEquals("eu", PlatformBridge.getNativeString("getConfig", 0, "server"));
        assertEquals("", PlatformBridge.getNativeString("getConfig", 0, "other"));
    }
}
