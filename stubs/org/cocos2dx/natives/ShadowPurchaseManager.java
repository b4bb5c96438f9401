/*
 * Records each pay result and each reply about purchases not consumed as a call in NativeSide,
 * with its arguments.
 */
package org.cocos2dx.natives;

import com.ralvemex.lib.purchase.PurchaseManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side of PurchaseManager (see NativeSide).
 */
@Implements(PurchaseManager.class)
public class ShadowPurchaseManager {

    @Implementation
    protected static void onPlatformPayResult(int iapIndex, boolean isSuccessful, boolean isRestored,
            String orderIDOrErrorMessage) {
        NativeSide.record("onPlatformPayResult", iapIndex, isSuccessful, isRestored, orderIDOrErrorMessage);
    }

    @Implementation
    protected static void responseOfPlatformNotConsumedPurchaseInfos(int requestStatus,
            String purchaseInfosOrErrorMessage) {
        NativeSide.record("responseOfPlatformNotConsumedPurchaseInfos", requestStatus, purchaseInfosOrErrorMessage);
    }
}
