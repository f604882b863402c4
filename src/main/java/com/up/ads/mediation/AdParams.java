package com.up.ads.mediation;

import android.text.TextUtils;

/**
 * The settings of one ad, as the library's caller hands them to an adapter.
 */
public class AdParams {
    public String adKey;
    public String appId;
    public String adUnitId;
    public String placementId;
    public String unitName;

    /**
     * adKey + "_" + the network's own id: the placement where one is set, else the ad unit.
     */
    public String getAdId() {
        return adKey + "_" + (TextUtils.isEmpty(placementId) ? adUnitId : placementId);
    }
}
