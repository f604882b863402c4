/*
 * One run walks three stages in order. It prints the Xhance lines logged at application start,
 * drives TJGooglePurchase's billing calls against PlayStoreStandIn, then loads and shows a
 * rewarded video with three adapters. Main-looper work is idled between steps, so posted callbacks
 * print before the next step begins.
 */
package com.tj.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.tj.sdk.old.TJGooglePurchase;
import com.unity3d.player.UnityPlayer;
import com.up.ads.UPAdsSdk;
import com.up.ads.reward.adapter.AdmobNewRewardVideoAdapter;
import com.up.ads.reward.adapter.AdmobRewardVideoAdapter;
import com.up.ads.reward.adapter.RewardAdapter;
import com.up.ads.reward.adapter.VungleRewardVideoAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example start: plays Android, Unity and the ad library's caller, and prints what the
 * project's code and the stand-ins answer. Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        System.out.println("== 1. Android built MainApplication from the manifest");
        // From here on, log calls echo to standard out; the lines from application start are read
        // back just below.
        ShadowLog.stream = System.out;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Xhance")) {
            System.out.println("Xhance: " + item.msg);
        }

        System.out.println("== 2. Unity: Google Play in-app billing");
        // Billing starts its activity from Unity's current activity, which startBilling reads, so
        // this must be set before Purchase.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        PlayStoreStandIn store = Hosts.installPlayStore();
        store.addSku("gem_pack", "0.99", "USD");
        store.addSku("no_ads", "2.99", "USD");
        TJGooglePurchase.Init("base64-public-key");
        // Idling delivers the service connection, so the billing service is bound before the SKU
        // queries run.
        shadowOf(Looper.getMainLooper()).idle();
        TJGooglePurchase.SetRestoreList(0, new String[]{"no_ads"});
        System.out.println("QuerySku gem_pack: " + TJGooglePurchase.QuerySku("gem_pack"));
        System.out.println("QuerySku no_ads: " + TJGooglePurchase.QuerySku("no_ads"));
        TJGooglePurchase.Restore();
        TJGooglePurchase.Purchase("gem_pack", "order-1");
        // store.pay was never called, so the answered buy screen reports the purchase as failed,
        // as unpaidPurchaseFails shows.
        Hosts.answerBuyScreen(Hosts.startBilling().get(), store);
        TJGooglePurchase.Dispose();

        System.out.println("== 3. The ad library's caller: rewarded videos");
        Activity game = Robolectric.setupActivity(Activity.class);
        UPAdsSdk.init(game);
        play(AdmobNewRewardVideoAdapter.create(game), "admob-new", "app-1", "unit-new", null);
        // The legacy adapter comes from getInstance, which returns one shared object per context;
        // the other two are made by create.
        play(AdmobRewardVideoAdapter.getInstance(game), "admob", "app-1", "unit-legacy", null);
        // With no ad unit and a placement given, the ad id becomes "vungle_PLACEMENT-1".
        play(VungleRewardVideoAdapter.create(game), "vungle", "vungle-app", null, "PLACEMENT-1");
    }

    /**
     * The looper is idled after load and after show, so that callbacks posted there run before
     * isReady prints and before the next adapter starts.
     */
    private static void play(RewardAdapter adapter, String adKey, String appId, String adUnitId, String placementId) {
        System.out.println("-- " + adapter.getType());
        Hosts.AdEvents events = new Hosts.AdEvents();
        adapter.setParams(Hosts.adParams(adKey, appId, adUnitId, placementId));
        adapter.setRewardListener(events);
        adapter.load(events);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("isReady: " + adapter.isReady());
        adapter.show();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
