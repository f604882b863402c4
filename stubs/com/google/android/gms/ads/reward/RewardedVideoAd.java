// Stand-in for the Google Mobile Ads SDK, whose ad service can't be reached here: it serves a test ad.
// The ad opens at once; its reward and close come through the main looper, as the ad plays in
// a screen of its own.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        AdRequest.lastLoaded = request;
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    /** A test's own call: the user taps the open ad, which takes them out of the application. */
    public void leaveApplication() {
        listener.onRewardedVideoAdLeftApplication();
    }

    public void destroy(Context context) {
        loaded = false;
    }
}
