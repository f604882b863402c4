// Stand-in for the Google Mobile Ads SDK, whose ad service can't be reached here: it serves a test ad.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public abstract void onRewardedAdLoaded();

    public abstract void onRewardedAdFailedToLoad(int errorCode);
}
