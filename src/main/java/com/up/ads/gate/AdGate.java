package com.up.ads.gate;

/**
 * Tells whether the AdMob API that each adapter calls is on the class path.
 */
public class AdGate {

    public static boolean isAllowed() {
        return present("com.google.android.gms.ads.reward.RewardedVideoAd");
    }

    public static boolean isAllowedForNewApi() {
        return present("com.google.android.gms.ads.rewarded.RewardedAd");
    }

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
