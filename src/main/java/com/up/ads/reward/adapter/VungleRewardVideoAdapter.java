/*
 * Connects the reward adapter contract to the Vungle SDK, which addresses ads by placement id
 * through static calls. load either reports an already playable placement, requests an ad when the
 * SDK is up, or starts SDK initialization. The static initializing flag shares the init state
 * across instances. After init succeeds, consent is set from the stored privacy choice and the ad
 * is requested. Load and auto-cache results go to the stored listener with an id made of the ad
 * key and the placement, and playback events reach rewardListener only for this adapter's own
 * placement.
 */
package com.up.ads.reward.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.listener.load.AdLoadListener;
import com.up.ads.mediation.network.AdNetwork;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class VungleRewardVideoAdapter extends RewardAdapter {

    /**
     * Shared by all instances: set when init starts and cleared only on an init error, so after
     * success the Vungle.isInitialized branches take over.
     */
    private static boolean initializing = false;
    /**
     * Sent to the SDK along with the consent status.
     */
    private static String sdkVersion = "1.0.0";

    private AdLoadListener listener;
    private String placementAppId;
    private String placementId;
    private Context context;

    public static VungleRewardVideoAdapter create(Context context) {
        return new VungleRewardVideoAdapter(context);
    }

    /**
     * Only the application context is kept.
     */
    private VungleRewardVideoAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getType() {
        return AdNetwork.VUNGLE.getName();
    }

    @Override
    public void load(AdLoadListener listener) {
        if (params != null) {
            // Both the app id and the placement id are required; otherwise only a warning is
            // logged and the listener is not called.
            if (!TextUtils.isEmpty(params.appId) && !TextUtils.isEmpty(params.placementId)) {
                this.listener = listener;
                placementAppId = params.appId;
                placementId = params.placementId;

                try{
                    // A placement that can already play is reported at once with no new request;
                    // an initialized SDK gets a fresh request; otherwise the first caller starts
                    // init.
                    if (Vungle.isInitialized() && isReady()) {
                        super.notifyCachedReady();
                        if (listener != null) {
                            listener.onLoaded(params.getAdId());
                        }
                    } else if (Vungle.isInitialized()) {
                        requestAd();
                    } else if (!initializing) {
                        initializing = true;
                        Vungle.init(placementAppId, context.getApplicationContext(), new InitCallback() {
                            @Override
                            public void onSuccess() {
                                LogHelper.d("Video inited callback from " + getType());
                                try {
                                    // GDPR 支持
                                    boolean isGDPRAccepted = AccessPrivacyInfoManager.isPrivacyInfoAccepted(context);
                                    // Consent is opted in only when the privacy info was accepted;
                                    // an exception here is ignored so the request below still
                                    // runs.
                                    Vungle.Consent consent = (isGDPRAccepted ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT);
                                    Vungle.updateConsentStatus(consent, sdkVersion);
                                } catch (Throwable throwable) {
                                }
                                requestAd();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                initializing = false;
                                if (VungleRewardVideoAdapter.this.listener != null) {
                                    VungleRewardVideoAdapter.this.listener.onFailed(params.getAdId(), "VungleRewardVideoAdapter init failed, throwable: " + throwable);
                                }
                            }

                            @Override
                            public void onAutoCacheAdAvailable(String placementReferenceId) {
                                // Auto-cached ads report an id of adKey, underscore, placement;
                                // for example, key ab and placement P1 give ab_P1.
                                VungleRewardVideoAdapter.super.notifyCachedReady();
                                if (VungleRewardVideoAdapter.this.listener != null) {
                                    VungleRewardVideoAdapter.this.listener.onLoaded(params.adKey + "_" + placementReferenceId);
                                }
                            }
                        });
                    } else if (listener != null) {
                        // Another instance's init is still running; it requests only its own ad.
                        listener.onFailed(params.getAdId(), "VungleRewardVideoAdapter init in progress");
                    }
                } catch (Throwable throwable) {
                    // An exception from any of the branches above is reported as an init failure
                    // to the stored listener.
                    if (this.listener != null) {
                        this.listener.onFailed(params.getAdId(), "VungleRewardVideoAdapter init exception: " + throwable);
                    }
                }
            } else {
                LogHelper.w("VungleRewardVideoAdapter 配置有错，请检查配置参数");
            }
        }
    }

    private void requestAd() {
        try{
            // The base class is told loading started before the SDK request; a thrown request
            // reaches the listener as a failure.
            super.startLoading();
            Vungle.loadAd(placementId, loadCallback);
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onFailed(params.getAdId(), "VungleRewardVideoAdapter failed, throwable: " + throwable);
            }
        }
    }

    LoadAdCallback loadCallback = new LoadAdCallback() {

        @Override
        public void onAdLoad(String placementReferenceId) {
            LogHelper.d("Video loaded callback from " + getType());
            VungleRewardVideoAdapter.super.notifyLoaded();
            if (listener != null) {
                listener.onLoaded(params.adKey + "_" + placementReferenceId);
            }
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            LogHelper.d("Video failed callback from " + getType());
            if (listener != null) {
                listener.onFailed(params.adKey + "_" + placementReferenceId,
                        "VungleRewardVideoAdapter failed, throwable: " + throwable);
            }
        }
    };

    @Override
    public boolean isReady() {
        // Readiness is decided only by the SDK for the placement id stored by the last load.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void show() {
        if (isReady()) {
            Vungle.playAd(placementId, new AdConfig(), playCallback);
        }
    }

    PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementReferenceId) {
            LogHelper.d("Video opened callback from " + getType());
            // Events for other placements are ignored, because the SDK's play callbacks are keyed
            // by placement.
            if (placementReferenceId.equals(placementId) && rewardListener != null) {
                rewardListener.onOpened();
            }
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean close, boolean click) {
            LogHelper.d("Video closed callback from " + getType() +
                    ", close is " + close + ", click is " + click);
            if (placementReferenceId.equals(placementId) && rewardListener != null) {
                // A click is reported just before close, both from the single end event.
                if (click) {
                    rewardListener.onClicked();
                }
                rewardListener.onClosed();
            }
        }

        // Playback errors are not forwarded to any listener.
        @Override
        public void onError(String placementReferenceId, Throwable throwable) {

        }

    };

    /**
     * Nothing is released; the SDK keeps its cached ads.
     */
    @Override
    public void destroy() {
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {

    }

}
