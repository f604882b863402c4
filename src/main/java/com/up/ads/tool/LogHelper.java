/*
 * Writes debug and warning lines under one tag, which the tests filter logs by.
 */
package com.up.ads.tool;

import android.util.Log;

public class LogHelper {
    public static final String TAG = "UPAds";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
