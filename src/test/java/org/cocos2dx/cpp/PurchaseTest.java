/*
 * Runs purchases through PurchaseManager's static calls against AppHost.store, which sells
 * gems_100 at $0.99 in most tests, and reads each outcome as the last string in NativeSide.calls.
 * closePurchaseScreen ends a purchase screen by handing the store's result to the activity's
 * onActivityResult under the request code the screen was launched with. Whether the store answers
 * paid is set per test with setNextPurchasePaid before platformPay.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ServiceConnection;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralvemex.lib.purchase.PurchaseManager;

import org.cocos2dx.natives.NativeSide;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 10: in-app purchase through the Play Store's billing service, as the game calls
 * PurchaseManager. The purchase screen's result comes back through AppActivity.onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private AppActivity m_activity;

    /**
     * Signs player-1 in before any platformPay, since the store answers getSkuDetails with billing
     * unavailable (3) while no account is signed in.
     */
    private void startSignedIn() {
        m_activity = AppHost.start().get();
        AppHost.store.sell("gems_100", "$0.99");
        GoogleSignIn.pickAccount(m_activity, "player-1");
    }

    private void closePurchaseScreen() throws JSONException {
        // Reads the request code of the last startIntentSenderForResult, so the result goes back
        // under the code the purchase screen was launched with.
        int requestCode = shadowOf(m_activity).getLastIntentSenderRequest().requestCode;
        Instrumentation.ActivityResult result = AppHost.store.closePurchaseScreen();
        shadowOf(m_activity).callOnActivityResult(requestCode, result.getResultCode(), result.getResultData());
        AppHost.idle();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded yet, since the index is then
     * -1.
     */
    private static String lastCall() {
        return NativeSide.calls.get(NativeSide.calls.size() - 1);
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws JSONException {
        startSignedIn();
        AppHost.store.setNextPurchasePaid(true);

        // With true as the last argument the purchase is consumed after payment, so the later
        // query finds nothing; the same call with false keeps it, as the next test shows.
        PurchaseManager.platformPay(3, "gems_100", true);
        closePurchaseScreen();
        // The order id has the store's GPA.dddd-dddd-dddd-ddddd form; the third value is false
        // here and true only when an owned purchase is restored, as below.
        assertTrue(lastCall().matches("onPlatformPayResult\\(3, true, false, GPA\\.\\d{4}-\\d{4}-\\d{4}-\\d{5}\\)"));

        PurchaseManager.requestPlatformNotConsumedPurchaseInfos();
        AppHost.idle();
        // With nothing left in the store the report is (1, []); a kept purchase gives 0 with its
        // data, and a lost billing service gives 2.
        assertEquals("responseOfPlatformNotConsumedPurchaseInfos(1, [])", lastCall());
    }

    @Test
    public void purchaseThatCannotBeConsumedIsKeptAndRestored() throws JSONException {
        startSignedIn();
        AppHost.store.setNextPurchasePaid(true);
        PurchaseManager.platformPay(4, "gems_100", false);
        closePurchaseScreen();
        String orderID = lastCall().replaceAll("onPlatformPayResult\\(4, true, false, (.*)\\)", "$1");
        assertTrue(orderID.startsWith("GPA."));

        PurchaseManager.requestPlatformNotConsumedPurchaseInfos();
        AppHost.idle();
        assertTrue(lastCall().startsWith("responseOfPlatformNotConsumedPurchaseInfos(0, [{"));
        assertTrue(lastCall().contains(orderID));

        // Buying the owned SKU again makes getBuyIntent answer 7 (already owned), so the purchase
        // is restored with the same order id and the third value true, and no new purchase screen
        // opens, as the unchanged last request shows.
        ShadowActivity.IntentSenderRequest screen = shadowOf(m_activity).getLastIntentSenderRequest();
        PurchaseManager.platformPay(5, "gems_100", false);
        AppHost.idle();
        assertEquals("onPlatformPayResult(5, true, true, " + orderID + ")", lastCall());
        assertSame(screen, shadowOf(m_activity).getLastIntentSenderRequest());
    }

    @Test
    public void cancelledPurchaseScreen() throws JSONException {
        startSignedIn();

        // Without setNextPurchasePaid the store's screen ends cancelled, which is reported as 601.
        PurchaseManager.platformPay(2, "gems_100", true);
        closePurchaseScreen();

        assertEquals("onPlatformPayResult(2, false, false, 601:User cancelled or pay failed.)", lastCall());
    }

    @Test
    public void noGoogleAccountStartsTheSignInScreen() {
        // With no account picked the store answers getSkuDetails with 3, so the manager reports
        // 101 and opens the Google sign-in screen.
        m_activity = AppHost.start().get();
        AppHost.store.sell("gems_100", "$0.99");

        PurchaseManager.platformPay(1, "gems_100", true);
        AppHost.idle();

        assertEquals("onPlatformPayResult(1, false, false, 101:You need sign in Google Account to purchase.)", lastCall());
        ShadowActivity.IntentForResult signIn = shadowOf(m_activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        assertEquals(904111, signIn.requestCode);
    }

    @Test
    public void skuTheStoreDoesNotSell() {
        startSignedIn();

        // The store leaves a SKU it does not sell out of DETAILS_LIST, which gives 403, and no
        // purchase screen is launched.
        PurchaseManager.platformPay(6, "unknown_sku", true);
        AppHost.idle();

        assertEquals("onPlatformPayResult(6, false, false, 403:Can not find item id from [Sku Details].)", lastCall());
        assertNull(shadowOf(m_activity).getLastIntentSenderRequest());
    }

    @Test
    public void billingServiceGone() {
        AppHost.start();
        // The Play Store's billing service disconnects, as when its process ends.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }

        PurchaseManager.platformPay(7, "gems_100", true);
        PurchaseManager.requestPlatformNotConsumedPurchaseInfos();
        AppHost.idle();

        assertTrue(NativeSide.calls.contains("onPlatformPayResult(7, false, false, 301:No iap service or no init.)"));
        assertEquals("responseOfPlatformNotConsumedPurchaseInfos(2, [])", lastCall());
    }
}
