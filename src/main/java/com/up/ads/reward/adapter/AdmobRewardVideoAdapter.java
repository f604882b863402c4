/*
 * Wraps the older rewarded video object from the Google mobile ads SDK behind one process-wide
 * adapter. load builds a request with privacy and child extras, then on the background executor
 * fetches the SDK's rewarded video object, attaches videoListener and loads the configured unit.
 * videoListener reports load results to the listener captured by load and playback events to
 * rewardListener. It also keeps the loaded and loading flags that isReady and the next load
 * consult.
 */
package com.up.ads.reward.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.util.AdExecutor;
import com.up.ads.gate.AdGate;
import com.up.ads.listener.load.AdLoadListener;
import com.up.ads.mediation.network.AdNetwork;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

/**
 * Admob视频广告
 */
public class AdmobRewardVideoAdapter extends RewardAdapter {

    /**
     * The adapter holds the context from its first creation. destroy uses it, while loading uses
     * the SDK's context.
     */
    private Context context;
    private static AdmobRewardVideoAdapter instance;
    private RewardedVideoAd rewardedVideoAd;
    private AdLoadListener callback;

    private boolean loaded = false;
    private boolean loading = false;

    private AdmobRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates the single adapter lazily under a class lock; the first caller's context is kept and
     * later arguments are ignored.
     */
    public static AdmobRewardVideoAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdmobRewardVideoAdapter.class) {
                if (instance == null) {
                    instance = new AdmobRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.ADMOB.getName();
    }

    @Override
    public void load(AdLoadListener listener) {
        // With no params, or with an empty ad unit id, the listener is never called.
        if (params != null) {
            if (TextUtils.isEmpty(params.adUnitId)) {
                //配置有错
                LogHelper.w("AdmobRewardVideoAdapter 配置有错，请检查配置参数");
            } else {
                // The listener is stored even when a load is in flight, so that request reports to
                // the latest caller.
                this.callback = listener;

                if (!loading) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("_noRefresh", true);
                    if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)) {
                        // npa set to 1 requests non-personalized ads until the privacy info is
                        // accepted.
                        bundle.putString("npa", "1");
                    }
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // Child mode caps the content rating at G and tags the request as
                    // child-directed.
                    if (UPAdsSdk.isChild()) {
                        bundle.putString("max_ad_content_rating", "G");
                        builder.tagForChildDirectedTreatment(true);
                    }
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    final AdRequest adRequest = builder.build();

                    // The flags are set before the task is queued, so repeated load calls made
                    // before a callback arrives are ignored.
                    loaded = false;
                    loading = true;
                    AdExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!TextUtils.isEmpty(params.appId)) {
                                    MobileAds.initialize(UPAdsSdk.getContext(), params.appId);
                                }

                                // The SDK object is fetched once and reused by later loads, but
                                // the listener is attached again on each load.
                                if (rewardedVideoAd == null) {
                                    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(UPAdsSdk.getContext());
                                }
                                rewardedVideoAd.setRewardedVideoAdListener(videoListener);
                                AdmobRewardVideoAdapter.super.startLoading();
                                rewardedVideoAd.loadAd(params.adUnitId, adRequest);
                            } catch (Throwable throwable) {
                                // On an exception only loading is cleared; loaded is already false
                                // from the reset above.
                                loading = false;
                                if (callback != null) {
                                    callback.onFailed(params.getAdId(), "AdmobRewardVideoAdapter failed with throwable: " + throwable.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    RewardedVideoAdListener videoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            // The base class is notified first, then the flags are updated and the listener is
            // told.
            AdmobRewardVideoAdapter.super.notifyLoaded();
            loaded = true;
            loading = false;
            if (callback != null) {
                callback.onLoaded(params.getAdId());
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            LogHelper.d("Video opened callback from " + getType());
            loaded = false;
            if (rewardListener != null) {
                rewardListener.onOpened();
            }
        }

        // Start and completion are not forwarded; the reward arrives through onRewarded.
        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogHelper.d("Video closed callback from " + getType());
            loaded = false;
            if (rewardListener != null) {
                rewardListener.onClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LogHelper.d("Video onRewarded callback from " + getType());
            if (rewardListener != null) {
                rewardListener.onRewarded();
            }
        }

        // Leaving the application is the only signal reported as a click.
        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogHelper.d("Video clicked callback from " + getType());
            if (rewardListener != null) {
                rewardListener.onClicked();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            loading = false;
            loaded = false;
            if (callback != null) {
                callback.onFailed(params.getAdId(), "AdmobRewardVideoAdapter failed with code: " + i);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

    /**
     * On the main thread readiness asks the SDK object directly. Other threads rely on the loaded
     * flag kept by the callbacks; both checks also need AdGate to allow it.
     */
    @Override
    public boolean isReady() {
        boolean ready;
        if (AdExecutor.isMainThread()) {
            ready = rewardedVideoAd != null && rewardedVideoAd.isLoaded() && AdGate.isAllowed();
        } else {
            ready = rewardedVideoAd != null && loaded && AdGate.isAllowed();
        }
        return ready;
    }

    @Override
    public void show() {
        // When not ready, show does nothing and no failure is reported.
        if (isReady()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void destroy() {
        // Any exception from destroy is ignored, including when no ad object was ever fetched.
        try {
            rewardedVideoAd.destroy(context);
        } catch (Throwable e) {
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

}
