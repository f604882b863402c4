// Stand-in for the Vungle SDK, whose ad service can't be reached here: it serves a test ad.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
