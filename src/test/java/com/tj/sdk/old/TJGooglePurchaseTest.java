/*
 * Drives the static TJGooglePurchase billing bridge against PlayStoreStandIn and checks three
 * things: the messages sent to Unity (callback id, action, status and details joined by '|'), the
 * items the store still owns, and the calls XhanceSdk recorded. A test that needs a bound billing
 * service runs connect first.
 */
package com.tj.sdk.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.tj.sdk.Hosts;
import com.unity3d.player.UnityPlayer;
import com.xhance.sdk.XhanceSdk;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TJGooglePurchaseTest {

    /**
     * The expected Xhance call carries this key, not the "key" that connect passes to Init.
     */
    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANxFqEnsUpy8Im4eMS24Bj4ERnXQzhGhQOE3srP6DZvcY2c81tvvZnKUpEXDq09+F/BI8RWcnIlgBtlO2aZcRXMCAwEAAQ==";

    private PlayStoreStandIn store;

    /**
     * The billing state lives in static fields that outlast one test, so each field is cleared
     * here before it can leak into the next test.
     */
    @Before
    public void setUp() throws Exception {
        // A fresh game process: Unity runs in its activity, and nothing is bound yet.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.messages.clear();
        XhanceSdk.calls.clear();
        TJGooglePurchase._IInAppBillingService = null;
        TJGooglePurchase.RestoreList.clear();
    }

    /**
     * Binds the store with two SKUs, then idles the main looper so the connection callback sets
     * the billing service before the test goes on.
     */
    private void connect() throws Exception {
        store = Hosts.installPlayStore();
        store.addSku("gem", "0.99", "USD");
        store.addSku("pass", "4.99", "EUR");
        TJGooglePurchase.Init("key");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initBindsAndDisposeUnbinds() throws Exception {
        connect();
        assertSame(store, TJGooglePurchase._IInAppBillingService);
        TJGooglePurchase.Dispose();
        assertEquals(Arrays.asList(TJGooglePurchase._ServiceConnection),
                shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections());
    }

    @Test
    public void withoutBillingServicePurchaseAndRestoreFail() {
        // No Play Store is installed, so nothing resolves and nothing binds. Without a service,
        // Purchase answers Error and Restore answers Failed with an empty callback id.
        TJGooglePurchase.Init("key");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        TJGooglePurchase.Purchase("gem", "cb");
        TJGooglePurchase.Restore();
        assertEquals(Arrays.asList("cb|Purchase|Error|", "|Restore|Failed|"), UnityPlayer.messages);
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        connect();
        TJGooglePurchase.Purchase("gem", "cb");
        Activity billing = Hosts.startBilling().get();
        assertEquals(1001, shadowOf(billing).getLastIntentSenderRequest().requestCode);
        store.pay();
        // The expected strings come from the store itself: its purchase data, and a signature it
        // forms as "signed:" plus the purchase token.
        String data = store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0);
        String signature = "signed:" + new JSONObject(data).getString("purchaseToken");
        Hosts.answerBuyScreen(billing, store);

        // A paid gem reports Purchased, then LogPayment with product, data and signature. The gem
        // is consumed, so nothing stays owned; Xhance gets its price and currency; and
        // BillingActivity finishes.
        assertEquals(Arrays.asList("cb|Purchase|Purchased|", "cb|LogPayment|gem|" + data + "|" + signature), UnityPlayer.messages);
        assertTrue(store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
        assertEquals(Arrays.asList("googlePayWithProductPrice [0.99, USD, " + PUBLIC_KEY + ", " + signature + ", " + data + ", null]"), XhanceSdk.calls);
        assertTrue(billing.isFinishing());
    }

    @Test
    public void unpaidPurchaseFails() throws Exception {
        connect();
        TJGooglePurchase.Purchase("gem", "cb");
        Hosts.answerBuyScreen(Hosts.startBilling().get(), store);
        // No pay call came before the answer, so the purchase fails with "result error".
        assertEquals(Arrays.asList("cb|Purchase|Failed|result error"), UnityPlayer.messages);
    }

    @Test
    public void restorableItemStaysOwnedAndIsRestored() throws Exception {
        connect();
        // Listing pass for restore keeps it owned after the purchase instead of consuming it.
        TJGooglePurchase.SetRestoreList(0, new String[]{"pass"});
        TJGooglePurchase.Purchase("pass", "cb");
        Activity billing = Hosts.startBilling().get();
        store.pay();
        Hosts.answerBuyScreen(billing, store);
        // Drops the purchase's own messages, so only the restore and the repeat purchase are
        // checked.
        UnityPlayer.messages.clear();

        TJGooglePurchase.Restore();
        // Owned already: answered at once, without a buy screen.
        TJGooglePurchase.Purchase("pass", "cb2");
        // Restore sends a Restored message for the owned listed item, then Completed.
        assertEquals(Arrays.asList("pass|Purchase|Restored|", "|Restore|Completed|", "cb2|Purchase|Purchased|"), UnityPlayer.messages);
    }

    @Test
    public void flowLeftOpenIsFailedThenConsumedOnNextPurchase() throws Exception {
        connect();
        TJGooglePurchase.Purchase("gem", "cb1");
        ActivityController<TJGooglePurchase_BillingActivity> billing = Hosts.startBilling();
        store.pay();
        // The billing activity is destroyed after payment but before any answer, so cb1 fails with
        // "out flow" while the gem stays owned.
        billing.destroy();

        TJGooglePurchase.Purchase("pass", "cb2");
        // The next Purchase first consumes the gem left owned and reports it as cb1's Purchased;
        // the purchase of pass has sent nothing yet.
        assertEquals(Arrays.asList("cb1|Purchase|Failed|out flow", "cb1|Purchase|Purchased|"), UnityPlayer.messages);
        // Nothing is owned afterwards: the leftover gem was consumed, and pass was never paid.
        assertTrue(store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void querySkuGivesDetailsOrNull() throws Exception {
        connect();
        // QuerySku returns the store's details JSON for a known SKU, and null for an unknown one.
        JSONObject details = TJGooglePurchase.QuerySku("pass");
        assertEquals("pass 4.99 EUR", details.getString("productId") + " " + details.getString("price") + " " + details.getString("price_currency_code"));
        assertNull(TJGooglePurchase.QuerySku("unknown"));
    }
}
