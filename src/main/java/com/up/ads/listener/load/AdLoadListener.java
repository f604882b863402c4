/*
 * Receives the success or failure of a load, keyed by the ad's id.
 */
package com.up.ads.listener.load;

public interface AdLoadListener {
    void onLoaded(String adId);

    void onFailed(String adId, String message);
}
