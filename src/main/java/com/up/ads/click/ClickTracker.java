package com.up.ads.click;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sees the clicks on a full-screen ad: while a listener is registered, the application leaving
 * the foreground (the click opened another app) is a click at that moment.
 */
public class ClickTracker {

    public interface ClickListener {
        void onClick(long clickMills);
    }

    private static ClickListener pending;
    // The activity started last and not stopped since; null when none is known.
    private static Activity top;

    public static void register(ClickListener listener) {
        pending = listener;
    }

    /**
     * Ends the registration, so that nothing after the ad counts.
     */
    public static void checkPending() {
        pending = null;
    }

    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                top = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Another activity of the app started over this one: still in the foreground.
                if (top != null && top != activity) {
                    return;
                }
                top = null;
                if (pending != null) {
                    pending.onClick(System.currentTimeMillis());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
