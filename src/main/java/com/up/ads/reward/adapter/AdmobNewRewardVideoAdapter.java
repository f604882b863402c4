/*
 * Adapts the per-unit Google rewarded ad object to the shared reward adapter contract. load builds
 * a request with privacy and child-content extras, then creates and loads a fresh RewardedAd on
 * the background executor. loadCallback reports the result to the listener captured by load, and
 * showCallback forwards open, close, reward and show-failure events to rewardListener. The loaded
 * and loading flags are shared by load, both callbacks and isReady; they block overlapping
 * requests and decide readiness. Clicks come from a ClickTracker registration made when the ad
 * opens.
 */
package com.up.ads.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.up.ads.UPAdsSdk;
import com.up.ads.click.ClickTracker;
import com.up.ads.core.config.Constants;
import com.up.ads.core.util.AdExecutor;
import com.up.ads.core.util.EventTracker;
import com.up.ads.event.EventKeys;
import com.up.ads.gate.AdGate;
import com.up.ads.listener.load.AdLoadListener;
import com.up.ads.mediation.network.AdNetwork;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 新的Admob视频广告
 */
public class AdmobNewRewardVideoAdapter extends RewardAdapter {

    /**
     * Set from the creating context; used both to build each RewardedAd and as the host passed to
     * show.
     */
    private Activity activity;
    /**
     * Replaced by a new instance on every load that gets past the loading check.
     */
    private RewardedAd rewardedAd;
    private AdLoadListener callback;

    /**
     * loading blocks overlapping requests while one is in flight. loaded is set only by a
     * successful load and is cleared on open, close, failure or a new load, so isReady turns false
     * once the ad opens.
     */
    private boolean loaded = false;
    private boolean loading = false;

    private AdmobNewRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    /**
     * Returns null for a non-Activity context, so callers must handle a missing adapter; the
     * private constructor's cast depends on this check.
     */
    public static AdmobNewRewardVideoAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new AdmobNewRewardVideoAdapter(context);
    }

    @Override
    public String getType() {
        return AdNetwork.ADMOB_NEW.getName();
    }

    @Override
    public void load(AdLoadListener listener) {
        // With no params nothing happens and the listener is never called; an empty ad unit id
        // only logs a warning, also without any callback.
        if (params != null) {
            if (TextUtils.isEmpty(params.adUnitId)) {
                //配置有错
                LogHelper.w("AdmobNewRewardVideoAdapter 配置有错，请检查配置参数");
            } else {
                // The listener is stored even when a load is already running, so the in-flight
                // request reports to the latest caller.
                this.callback = listener;

                if (!loading) {
                    Bundle bundle = new Bundle();
                    // npa set to 1 asks for non-personalized ads while the privacy info has not
                    // been accepted.
                    bundle.putBoolean("_noRefresh", true);
                    if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)) {
                        bundle.putString("npa", "1");
                    }
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // Child mode caps the content rating at G in the extras and also tags the
                    // request as child-directed.
                    if (UPAdsSdk.isChild()) {
                        bundle.putString("max_ad_content_rating", "G");
                        builder.tagForChildDirectedTreatment(true);
                    }
                    // The extras are attached only after every key has been put, so the bundle
                    // carries all the flags set above.
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    final AdRequest adRequest = builder.build();

                    // The flags are changed before the task is queued, so a second load arriving
                    // before the task runs is ignored.
                    loaded = false;
                    loading = true;
                    AdExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // SDK initialization with the app id is skipped when no app id is
                                // configured.
                                if (!TextUtils.isEmpty(params.appId)) {
                                    MobileAds.initialize(activity, params.appId);
                                }

                                rewardedAd = new RewardedAd(activity, params.adUnitId);
                                // The base class is told that loading has started before the
                                // request goes out.
                                AdmobNewRewardVideoAdapter.super.startLoading();
                                rewardedAd.loadAd(adRequest, loadCallback);
                            } catch (Throwable throwable) {
                                // Any exception clears loading so a later load can retry; loaded
                                // stays false from the reset above.
                                loading = false;
                                if (callback != null) {
                                    callback.onFailed(params.getAdId(), "AdmobNewRewardVideoAdapter failed with throwable: " + throwable.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Ad successfully loaded.
            LogHelper.d("Video loaded callback from " + getType());
            loading = false;
            loaded = true;
            // The base class is notified before the listener's onLoaded.
            AdmobNewRewardVideoAdapter.super.notifyLoaded();
            if (callback != null) {
                callback.onLoaded(params.getAdId());
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // Ad failed to load.
            LogHelper.d("Video failed callback from " + getType());
            loading = false;
            loaded = false;
            if (callback != null) {
                callback.onFailed(params.getAdId(), "AdmobNewRewardVideoAdapter failed with code: " + errorCode);
            }
        }
    };

    RewardedAdCallback showCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Ad opened.
            LogHelper.d("Video opened callback from " + getType());
            // Click tracking starts at open time, and its timestamp anchors the open-to-click
            // delay.
            trackClicks();
            loaded = false;
            if (rewardListener != null) {
                rewardListener.onOpened();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            LogHelper.d("Video closed callback from " + getType());
            loaded = false;
            if (rewardListener != null) {
                rewardListener.onClosed();
            }
            // ClickTracker.checkPending runs on the executor 1.5 seconds after the ad closes.
            AdExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    ClickTracker.checkPending();
                }
            }, 1500L);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            // User earned reward.
            LogHelper.d("Video rewarded callback from " + getType());
            if (rewardListener != null) {
                rewardListener.onRewarded();
            }
        }

        // A show failure leaves the loaded flag unchanged and only informs rewardListener.
        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // Ad failed to display.
            LogHelper.w("Video open fail callback from " + getType());
            if (rewardListener != null) {
                rewardListener.onShowFailed("Admob_new Video callback with " + errorCode);
            }
        }
    };

    @Override
    public boolean isReady() {
        // Ready needs an ad object, a completed load not yet cleared by open or close, and the
        // gate for the new API to allow it.
        return rewardedAd != null && loaded && AdGate.isAllowedForNewApi();
    }

    @Override
    public void show() {
        // When not ready nothing happens; exceptions from show are caught and no listener is told.
        try {
            if (isReady()) {
                rewardedAd.show(activity, showCallback);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Nothing is released here; the RewardedAd is only dropped when the next load replaces it.
     */
    @Override
    public void destroy() {}

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    // Reports clicks detected after the ad opens, with the delay since opening
    private void trackClicks() {
        // Example: an open at 10000 ms and a click at 12500 ms send __open_to_click as 2500.
        final long adOpenMills = System.currentTimeMillis();
        ClickTracker.register(new ClickTracker.ClickListener() {
            @Override
            public void onClick(long clickMills) {
                LogHelper.d("Video clicked by AdClickerHelper " + getType());
                if (rewardListener != null) {
                    rewardListener.onClicked();
                }
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // The local map shadows the adapter's params field, hence the qualified
                    // access; the unit name is URL-encoded with the configured charset.
                    if (AdmobNewRewardVideoAdapter.this.params != null) {
                        params.put(EventKeys.KEY_AD_UNIT, URLEncoder.encode(AdmobNewRewardVideoAdapter.this.params.unitName, Constants.CHARSET));
                    }
                    params.put(EventKeys.KEY_AD_ID, AdmobNewRewardVideoAdapter.this.getRequestId());
                    params.put("__open_to_click", (clickMills - adOpenMills) + "");
                    // Any failure while building or sending the event is ignored, so the onClicked
                    // call above still stands.
                    EventTracker.getInstance().event("_NEW_RDA_N_CLICK").params(params).send();
                } catch (Throwable e) {
                }
            }
        });
    }

}
