/*
 * Keeps one boolean, whether the user accepted the privacy info, in a private preferences file. A
 * value never set reads as false.
 */
package com.up.ads.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's consent to the privacy info, kept in SharedPreferences.
 */
public class AccessPrivacyInfoManager {
    private static final String PREFS = "up_ads_privacy";
    private static final String KEY_ACCEPTED = "privacy_info_accepted";

    public static boolean isPrivacyInfoAccepted(Context context) {
        return prefs(context).getBoolean(KEY_ACCEPTED, false);
    }

    public static void setPrivacyInfoAccepted(Context context, boolean accepted) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after this sees the new value.
        prefs(context).edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
