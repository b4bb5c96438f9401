/*
 * Runs in-app purchases through the Play billing service and reports each outcome to native code.
 * init binds the service, and the binder is stored once it connects. platformPay moves to the UI
 * thread. pay first looks for an owned but unconsumed copy of the SKU, then checks the SKU
 * details, then starts the buy intent with a generated token. The Activity result comes back
 * through onActivityResult, which accepts only request codes and tokens that pay recorded.
 * consumeGoodsInternal then finishes the purchase. Every failure is reported through
 * onPlatformPayResultInternal as a "code:message" string.
 */
package com.ralvemex.lib.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.ralvemex.lib.RalveMex;
import com.ralvemex.lib.signin.SignInGoogle;
import com.ralvemex.lib.tracker.EventTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager {

    /**
     * Implemented on the native side. On success it receives the order id, and on failure a
     * "code:message" text.
     */
    private static native void onPlatformPayResult(int iapIndex, boolean isSuccessful,
            boolean isRestored, String orderIDOrErrorMessage);
    /**
     * Native callbacks are posted to the cocos GL thread, so m_activity must be an AppActivity.
     */
    private static void onPlatformPayResultInternal(final int iapIndex, final boolean isSuccessful,
            final boolean isRestored, final String orderIDOrErrorMessage)
    {
        ((AppActivity)m_activity).runOnGLThread(new Runnable() {
            public void run() {
                onPlatformPayResult(iapIndex, isSuccessful, isRestored, orderIDOrErrorMessage);
            }
        });
    }
    
    /**
     * Native receiver for the raw purchase list and the status code set by getNotConsumedGoods.
     */
    private static native void responseOfPlatformNotConsumedPurchaseInfos(
            int requestStatus, String purchaseInfosOrErrorMessage);
    private static void responseOfPlatformNotConsumedPurchaseInfosInternal(
            final int requestStatus, final String purchaseInfosOrErrorMessage)
    {
        ((AppActivity)m_activity).runOnGLThread(new Runnable() {
            public void run() {
                responseOfPlatformNotConsumedPurchaseInfos(requestStatus, purchaseInfosOrErrorMessage);
            }
        });
    }
    
    private static boolean isSignedIn()
    {
        return SignInGoogle.isSignedIn();
    }
    
    private static void signIn()
    {
        SignInGoogle.signIn(false);
    }
    
    /**
     * Internal variables
     */
    
    private static Activity m_activity = null;
    /**
     * Stays null until the asynchronous bind completes, and returns to null on disconnect, so
     * callers must check isAvailable first.
     */
    private static IInAppBillingService m_iapService = null;
    /**
     * Shared across calls and cleared by each pay, so it holds only the SKU of the latest request.
     */
    private static ArrayList<String> m_iapSkusList = new ArrayList<String>();
    private static ServiceConnection m_iapServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            m_iapService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_iapService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    /**
     * Developer-payload tokens handed out by pay that are still waiting for a purchase result.
     * Each token is removed when it is used, so a replayed result is rejected.
     */
    private static Set<String> m_availableIntentTokens = new HashSet<String>();
    /**
     * Request codes of buy intents that have been started. onActivityResult ignores any code not
     * found here.
     */
    private static Set<Integer> m_availableIntentResultCode = new HashSet<Integer>();
    
    /**
     * Must run before any other call. The bind is asynchronous, so a pay made right after init can
     * still fail with 301.
     */
    public static void init(Activity activity)
    {
        m_activity = activity;
        
        // Connect to the IAP service
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        m_activity.bindService(serviceIntent, m_iapServiceConnection, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * Entry point for native code. All billing work runs on the UI thread.
     */
    public static void platformPay(final int iapIndex,
            final String iapSku, final boolean canConsume)
    {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pay(iapIndex, iapSku, canConsume);
            }
        });
    }
    
    private static void pay(final int iapIndex,
            final String iapSku, final boolean canConsume)
    {
        // Check iap service
        if (!isAvailable()) {
            onPlatformPayResultInternal(iapIndex, false, false, "301:No iap service or no init.");
            return;
        }
        
        // The single-item list forms the ITEM_ID_LIST bundle for getSkuDetails.
        m_iapSkusList.clear();
        m_iapSkusList.add(iapSku);
        Bundle skuDetails = new Bundle();
        skuDetails.putStringArrayList("ITEM_ID_LIST", m_iapSkusList);
        
        int[] requestStatus = new int[1];
        // An owned but unconsumed copy of the SKU blocks a new purchase, so the owned items are
        // checked first.
        String notConsumedGoods = getNotConsumedGoods(requestStatus);
        boolean hasError = false;
        String errorString = "";
        
        // While the JSON is being parsed, the error is preset to 402. Only a loop that completes
        // without a match clears it.
        if (!notConsumedGoods.equals("[]")) {
            hasError = true;
            errorString = "402:Parse [Not Consumed Goods] json array failed.";
            
            try {
                JSONArray notConsumedGoodsArray = new JSONArray(notConsumedGoods);
                
                for(int i = 0; i < notConsumedGoodsArray.length(); ++i) {
                    
                    JSONObject jsonNotConsumedGood = notConsumedGoodsArray.getJSONObject(i);
                    String goodSku = jsonNotConsumedGood.getString("productId");
                    
                    // Owned items for other SKUs are skipped and do not block this purchase.
                    if (goodSku == null || !goodSku.equals(iapSku)) {
                        continue;
                    }
                    
                    String token = jsonNotConsumedGood.getString("purchaseToken");
                    String orderID = jsonNotConsumedGood.getString("orderId");
                    
                    if (token != null && !token.isEmpty()
                            && orderID != null && !orderID.isEmpty())
                    {
                        // The owned copy is finished as a restored purchase instead of being
                        // bought again.
                        consumeGoodsInternal(iapIndex, token, orderID, canConsume, true);
                        return;
                    }
                    
                    onPlatformPayResultInternal(iapIndex, false, false,
                            "401:Can not find token or order id in [Not Consumed Goods].");
                    return;
                }
                
                // No owned copy matches this SKU, so the purchase goes ahead.
                hasError = false;
            } catch(Exception e) {}
        }
        
        if (hasError) {
            onPlatformPayResultInternal(iapIndex, false, false, errorString);
            return;
        }
        
        try {
            Bundle details = m_iapService.getSkuDetails(3, m_activity.getPackageName(),
                    "inapp", skuDetails);
            // Response code 0 is success. Code 3 is treated here as needing a Google sign-in.
            int responseCode = details.getInt("RESPONSE_CODE");
            
            if (responseCode == 3) {
                onPlatformPayResultInternal(iapIndex, false, false,
                        "101:You need sign in Google Account to purchase.");
                EventTracker.trackEvent("Google_Pay_SignIn");
                // The request has already been reported as failed, so the user must call pay again
                // after signing in.
                signIn();
                return;
            }
            
            if (responseCode == 0) {
                ArrayList<String> responseList = details.getStringArrayList("DETAILS_LIST");
                if (responseList != null) {
                    hasError = true;
                    errorString = "403:Can not find item id from [Sku Details].";
                    
                    for(String response : responseList){
                        JSONObject json = new JSONObject(response);
                        String foundSku = json.getString("productId");
                        
                        if (iapSku.contains(foundSku)) {
                            hasError = false;
                            errorString = "";
                            break;
                        }
                    }
                } else {
                    hasError = true;
                    errorString = "404:Can not get [Sku Details].";
                }
            } else {
                hasError = true;
                errorString = "405:Require [Sku Details] failed.";
            }
        } catch(Exception e) {
            hasError = true;
            errorString = "406:Parse [Sku Details] json array failed.";
        }
        
        if (hasError) {
            onPlatformPayResultInternal(iapIndex, false, false, errorString);
            return;
        }
        
        // Generate a random token
        String token = "";
        // The token is 12 characters: 7 random, a marker at index 7, then 4 random. For example,
        // "abcdefgxhijk" has 'x' at index 7, so it is consumable. onActivityResult reads that
        // index back.
        token += RalveMex.getRandomString(7);
        token += (canConsume ? "x" : "L"); // x marks canConsume == true
        token += RalveMex.getRandomString(4);
        
        // Start IAP purchase intent
        hasError = true;
        errorString = "";
        try {
            Bundle buyIntentBundle = m_iapService.getBuyIntent(3,
                    m_activity.getPackageName(), iapSku, "inapp", token);
            
            if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                
                IntentSender intentSender = 
                        (pendingIntent != null ? pendingIntent.getIntentSender() : null);
                
                if (intentSender != null) {
                    Random rand = new Random();
                    int random = (int)rand.nextInt(10000);
                    // The index sits in the low four decimal digits and a random prefix above it,
                    // then the value is masked. Example: random 42 with index 5 gives 430005
                    // before the XOR. XOR with the same mask and taking %10000 returns 5, which
                    // only works for indices from 0 to 9999.
                    int requestCode = (((random + 1) * 10000 + iapIndex) ^ 0x1CC28FA1);
                    
                    // Both values are recorded before launch so that onActivityResult can verify
                    // them.
                    m_availableIntentResultCode.add(requestCode);
                    m_availableIntentTokens.add(token);
                    // Success is signalled later by onActivityResult, not here.
                    m_activity.startIntentSenderForResult(intentSender, requestCode, new Intent(), 0, 0, 0);
                    hasError =  false;
                } else {
                    errorString = "407:Can not get [Intent Sender] from iap service.";
                }
            } else {
                errorString = "408:Require [Buy Intent] failed.";
            }
        } catch (Exception e) {
            errorString = "409:Get [Buy Intent] error!";
        }
        
        if (hasError) {
            onPlatformPayResultInternal(iapIndex, false, false, errorString);
            return;
        }
    }
    
    /**
     * Runs the lookup on the UI thread and delivers the result to native code.
     */
    public static void requestPlatformNotConsumedPurchaseInfos()
    {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int[] requestStatus = new int[1];
                String notConsumedGoods = getNotConsumedGoods(requestStatus);
                responseOfPlatformNotConsumedPurchaseInfosInternal(requestStatus[0], notConsumedGoods);
            }
        });
    }
    
    /**
     * Fills requestStatusOut[0]: 2 for an unavailable service, a missing list or an exception; 1
     * for an empty list; otherwise 0. It returns "[]" whenever nothing is usable.
     */
    private static String getNotConsumedGoods(int[] requestStatusOut)
    {
        String notConsumedGoods = "[]";
        
        if (!isAvailable()) {
            requestStatusOut[0] = 2;
            return "[]";
        }
        
        try {
            requestStatusOut[0] = 0;
            Bundle ownedItems = m_iapService.getPurchases(3, m_activity.getPackageName(), "inapp", "");
            
            if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                
                if (ownedSkus != null) {
                    // ArrayList.toString wraps the JSON object strings in brackets joined by ", ".
                    // The result parses as a JSON array, for example "[{...}, {...}]".
                    notConsumedGoods = ownedSkus.toString();
                    
                    if (notConsumedGoods == null) {
                        notConsumedGoods = "[]";
                        requestStatusOut[0] = 2;
                    } else if (notConsumedGoods.equals("[]")) {
                        requestStatusOut[0] = 1;
                    }
                } else {
                    requestStatusOut[0] = 2;
                }
            }
            
        } catch(Exception e) {
            requestStatusOut[0] = 2;
            notConsumedGoods = "[]";
        }
        
        return notConsumedGoods;
    }
    
    /**
     * Consumes the purchase when canConsume is true, and skips that call otherwise. It then
     * validates the order id and reports the result.
     */
    private static void consumeGoodsInternal(int iapIndex, String purchaseToken, String orderID,
            boolean canConsume, boolean isRestored) {
        
        if (!isAvailable()) {
            onPlatformPayResultInternal(iapIndex, false, false, "301:No iap service or no init.");
            return;
        }
        
        boolean hasError = true;
        String errorString = "";

        try {
            int consumeResponse = 0;
            
            if (canConsume) {
                consumeResponse = m_iapService.consumePurchase(3, m_activity.getPackageName(), purchaseToken);
            }
            
            // Success needs a zero consume response and an order id of exactly 24 characters
            // containing "GPA.". Any other id is reported as 501.
            if (consumeResponse == 0 && orderID.contains("GPA.") && orderID.length() == 24) {
                hasError = false;
                // Restored is flagged only for a non-consumable item found among the owned
                // purchases.
                onPlatformPayResultInternal(iapIndex, true, !canConsume && isRestored, orderID);
            } else {
                errorString = "501:Consume purchase failed, order id: " + orderID;
            }
        } catch (Exception e) {
            hasError = true;
            errorString = "502:Get [Buy Intent] error!";
        }
        
        if (hasError) {
            onPlatformPayResultInternal(iapIndex, false, false, errorString);
        }
    }
    
    
    /**
     * Receives every Activity result. Only request codes issued by pay are handled.
     */
    public static void onActivityResult(int coCosRequestCode, int resultCode,  Intent data)
    {
        if (!m_availableIntentResultCode.contains(coCosRequestCode)) {
            return;
        }
        // Removed before processing, so a second delivery with the same code is ignored.
        m_availableIntentResultCode.remove(coCosRequestCode);
        
        // From COCOS request code to index
        int iapIndex = (((int)coCosRequestCode) ^ 0x1CC28FA1) % 10000;
        
        // Process intent
        boolean hasError = true;
        String errorString = "";
        
        // Loop that runs once, so that break can jump to the single failure report below.
        do {
            if (resultCode != Activity.RESULT_OK) {
                errorString = "601:User cancelled or pay failed.";
                break;
            }
            
            try {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                
                JSONObject jsonPurchaseData = new JSONObject(purchaseData);
                
                String orderID = jsonPurchaseData.getString("orderId");
                String developerPayload = jsonPurchaseData.getString("developerPayload");
                String purchaseToken = jsonPurchaseData.getString("purchaseToken");
                
                // The payload must be one of the tokens this session issued.
                if (orderID == null || developerPayload == null || purchaseToken == null
                        || !m_availableIntentTokens.contains(developerPayload))
                {
                    errorString = "602:Anti cheating measures cheat failed.";
                    break;
                }
                
                // Reads the marker written at index 7 of the token in pay. Only 'L' means
                // non-consumable.
                boolean canConsume = developerPayload.charAt(7) != 'L';
                
                hasError = false;
                m_availableIntentTokens.remove(developerPayload);
                // hasError is cleared first because consumeGoodsInternal reports its own result.
                consumeGoodsInternal(iapIndex, purchaseToken, orderID, canConsume, false);
            } catch(JSONException e) {
                errorString = "603:Parse [Purchase Data] json failed at activity result.";
            }
            
        } while(false);
        
        if (hasError)
        {
            onPlatformPayResultInternal(iapIndex, false, false, errorString);
        }
    }
    
    /**
     * Both the binder and init must be present.
     */
    private static boolean isAvailable() {
        return ((m_iapService != null) && (m_activity != null));
    }
}
