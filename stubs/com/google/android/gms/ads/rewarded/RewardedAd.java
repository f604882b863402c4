// Stand-in for the Google Mobile Ads SDK, whose ad service can't be reached here: it serves a test ad.
// The ad opens at once; its reward and close come through the main looper, as the ad plays in
// a screen of its own.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        AdRequest.lastLoaded = request;
        callback.onRewardedAdLoaded();
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        callback.onRewardedAdOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
