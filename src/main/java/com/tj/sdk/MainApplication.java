/*
 * Initialises the Xhance SDK as soon as the app process creates its Application.
 */
package com.tj.sdk;

import android.app.Application;

public class MainApplication extends Application {
	
	@Override
    public void onCreate() {
        super.onCreate();
        TJXhanceSDK.Init(this);
    }
}
