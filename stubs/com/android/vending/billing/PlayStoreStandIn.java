// Stand-in for the Play Store's billing service: a catalogue that its caller fills and the items
// owned. Its buy screen answers unpaid (RESULT_CANCELED); only pay(), a test's own call, pays for
// the pending buy and makes the item owned.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a catalogue keyed by SKU and owned purchases keyed by token; getBuyIntent records the
 * pending buy, pay() makes it owned, and buyScreenResult() reports it once.
 */
public class PlayStoreStandIn extends IInAppBillingService.Stub {
    private final Context context;
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private String buySku;
    private String buyPayload;
    private Intent paid;

    public PlayStoreStandIn(Context context) {
        this.context = context;
    }

    public void addSku(String sku, String price, String currency) throws JSONException {
        catalogue.put(sku, new JSONObject().put("productId", sku).put("price", price).put("price_currency_code", currency));
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        for (JSONObject purchase : owned.values()) {
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
        }
        Bundle bundle = answer();
        // Unlike Play billing, this gives no signature list or continuation token, and ignores the
        // type argument.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (catalogue.containsKey(sku)) {
                details.add(catalogue.get(sku).toString());
            }
        }
        Bundle bundle = answer();
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        buySku = sku;
        buyPayload = developerPayload;
        Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle bundle = answer();
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** What the buy screen hands back: canceled, unless a test has called pay(). */
    public Instrumentation.ActivityResult buyScreenResult() {
        Intent data = paid;
        paid = null;
        return new Instrumentation.ActivityResult(data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /** A test's own call: pays for the pending buy, so that its item is owned. */
    public void pay() throws JSONException {
        String token = UUID.randomUUID().toString();
        JSONObject purchase = new JSONObject().put("productId", buySku).put("purchaseToken", token).put("developerPayload", buyPayload);
        owned.put(token, purchase);
        // This signature is plain text, not the RSA signature Play billing returns.
        paid = new Intent().putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "signed:" + token);
    }

    private static Bundle answer() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }
}
