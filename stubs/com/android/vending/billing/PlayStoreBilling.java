/*
 * Keeps the SKU of the open purchase screen, set by getBuyIntent and cleared by
 * closePurchaseScreen, so a screen closed without one answers cancelled.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Play Store's billing service (a store, not rebuilt). It sells the products its
 * host gives it, keeps each purchase made until it is consumed, and answers IInAppBillingService:
 * getSkuDetails answers 3 (billing unavailable) while no Google account is signed in (see
 * GoogleSignIn). Its purchase screen answers unpaid: it ends cancelled unless a test's own call to
 * setNextPurchasePaid(true) has the user pay. Logs under the tag "PlayStore". The host binds it
 * for the BIND intent with Robolectric's setComponentNameAndServiceForBindServiceForIntent before
 * AppActivity starts.
 */
public class PlayStoreBilling extends IInAppBillingService.Stub {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context m_context;
    private final Random m_random = new Random();
    private final Map<String, String> m_prices = new LinkedHashMap<String, String>();
    /** Purchases not consumed yet: purchase token to purchase data. */
    private final Map<String, JSONObject> m_owned = new LinkedHashMap<String, JSONObject>();

    private String m_screenSku = null;
    private String m_screenPayload = null;
    private boolean m_nextPurchasePaid = false;

    public PlayStoreBilling(Context context) {
        m_context = context.getApplicationContext();
    }

    /** The store sells sku at price. */
    public void sell(String sku, String price) {
        m_prices.put(sku, price);
    }

    /** Only a test's own call: the user pays on the next purchase screen. */
    public void setNextPurchasePaid(boolean paid) {
        m_nextPurchasePaid = paid;
    }

    /**
     * The purchase screen ends: paid, the purchase is kept and its data returned; else cancelled.
     */
    public Instrumentation.ActivityResult closePurchaseScreen() throws JSONException {
        String sku = m_screenSku;
        boolean paid = m_nextPurchasePaid && sku != null;
        m_screenSku = null;
        m_nextPurchasePaid = false;
        if (!paid) {
            Log.i("PlayStore", "purchase cancelled");
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED,
                    new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED));
        }
        JSONObject purchase = new JSONObject()
                .put("orderId", String.format("GPA.%04d-%04d-%04d-%05d", m_random.nextInt(10000),
                        m_random.nextInt(10000), m_random.nextInt(10000), m_random.nextInt(100000)))
                .put("packageName", m_context.getPackageName())
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", m_screenPayload)
                .put("purchaseToken", Long.toHexString(m_random.nextLong()) + Long.toHexString(m_random.nextLong()));
        m_owned.put(purchase.getString("purchaseToken"), purchase);
        Log.i("PlayStore", "purchased " + purchase);
        // The Play Store signs INAPP_PURCHASE_DATA with the app's RSA key; this stub answers with
        // an empty signature.
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent()
                .putExtra("RESPONSE_CODE", RESULT_OK)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                .putExtra("INAPP_DATA_SIGNATURE", ""));
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        if (GoogleSignIn.getLastSignedInAccount(m_context) == null) {
            Log.i("PlayStore", "getSkuDetails: no Google account signed in");
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return answer;
        }
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (m_prices.containsKey(sku)) {
                // Play Store SKU details also carry title, description, price_amount_micros and
                // price_currency_code; this stub gives only productId, type and price.
                details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":\"inapp\",\"price\":"
                        + JSONObject.quote(m_prices.get(sku)) + "}");
            }
        }
        Log.i("PlayStore", "getSkuDetails " + details);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        int response = RESULT_OK;
        if (!m_prices.containsKey(sku)) {
            response = RESULT_ITEM_UNAVAILABLE;
        } else if (owns(sku)) {
            response = RESULT_ITEM_ALREADY_OWNED;
        } else {
            m_screenSku = sku;
            m_screenPayload = developerPayload;
            Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        }
        Log.i("PlayStore", "getBuyIntent " + sku + " answers " + response);
        answer.putInt("RESPONSE_CODE", response);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (JSONObject purchase : m_owned.values()) {
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add("");
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        JSONObject consumed = m_owned.remove(purchaseToken);
        Log.i("PlayStore", "consumePurchase " + purchaseToken + (consumed == null ? " not owned" : " consumed"));
        return consumed == null ? RESULT_ITEM_NOT_OWNED : RESULT_OK;
    }

    private boolean owns(String sku) {
        for (JSONObject purchase : m_owned.values()) {
            if (sku.equals(purchase.optString("productId"))) {
                return true;
            }
        }
        return false;
    }
}
