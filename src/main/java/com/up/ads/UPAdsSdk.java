package com.up.ads;

import android.app.Application;
import android.content.Context;

import com.up.ads.click.ClickTracker;

public class UPAdsSdk {

    private static Context context;
    private static boolean child = false;

    /**
     * Keeps the application context, and watches the activities of that application so that a
     * click on a full-screen ad can be seen.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != UPAdsSdk.context) {
            UPAdsSdk.context = app;
            ClickTracker.watch((Application) app);
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Child mode: ad requests are tagged as child-directed.
     */
    public static void setChild(boolean child) {
        UPAdsSdk.child = child;
    }

    public static boolean isChild() {
        return child;
    }
}
