// Stand-in for the Vungle SDK, whose ad service can't be reached here: it serves a test ad.
// Loaded ads are cached by placement until they are played.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    /** Set by a test: the user clicks the ads that play. */
    public static boolean userClicks;

    private static boolean initialized;
    private static Consent consent;
    private static final Set<String> cached = new HashSet<String>();

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        cached.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return cached.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        cached.remove(placementId);
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, userClicks);
    }
}
