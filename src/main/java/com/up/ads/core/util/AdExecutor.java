package com.up.ads.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main looper, where the ad SDKs are called.
 */
public class AdExecutor {

    public static void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMills) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMills);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
