package com.tj.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.PlayStoreStandIn;
import com.tj.sdk.old.TJGooglePurchase_BillingActivity;
import com.unity3d.player.UnityPlayer;
import com.up.ads.listener.load.AdLoadListener;
import com.up.ads.listener.reward.RewardListener;
import com.up.ads.mediation.AdParams;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The parts of Android, Unity and the ad library's caller that the tests and the example play. */
public class Hosts {

    /** Makes the Play Store stand-in resolvable and bindable as the billing service. */
    public static PlayStoreStandIn installPlayStore() {
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreStandIn store = new PlayStoreStandIn(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
        return store;
    }

    /** Android runs the activity that Unity's activity started last, which must be the BillingActivity. */
    public static ActivityController<TJGooglePurchase_BillingActivity> startBilling() {
        Intent started = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        assertEquals(TJGooglePurchase_BillingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TJGooglePurchase_BillingActivity.class, started).setup();
    }

    /** Android hands the buy screen's answer back to the activity that started it. */
    public static void answerBuyScreen(Activity billing, PlayStoreStandIn store) {
        ShadowActivity shadow = shadowOf(billing);
        Instrumentation.ActivityResult result = store.buyScreenResult();
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, result.getResultCode(), result.getResultData());
    }

    /** The settings of an ad, as the ad library's caller hands them in. */
    public static AdParams adParams(String adKey, String appId, String adUnitId, String placementId) {
        AdParams params = new AdParams();
        params.adKey = adKey;
        params.appId = appId;
        params.adUnitId = adUnitId;
        params.placementId = placementId;
        params.unitName = adKey + " reward";
        return params;
    }

    /** A caller's listeners of an ad: each event is kept and printed. */
    public static class AdEvents implements AdLoadListener, RewardListener {
        public final List<String> events = new ArrayList<String>();

        private void add(String event) {
            events.add(event);
            System.out.println("ad listener: " + event);
        }

        @Override public void onLoaded(String adId) { add("loaded " + adId); }
        @Override public void onFailed(String adId, String message) { add("failed " + adId + ": " + message); }
        @Override public void onOpened() { add("opened"); }
        @Override public void onClosed() { add("closed"); }
        @Override public void onRewarded() { add("rewarded"); }
        @Override public void onClicked() { add("clicked"); }
        @Override public void onShowFailed(String message) { add("show failed: " + message); }
    }
}
