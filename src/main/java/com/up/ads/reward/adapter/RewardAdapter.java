/*
 * The caller sets params and a reward listener, then drives load, isReady and show, which each
 * network's subclass implements along with destroy and the preload pair. A subclass calls
 * startLoading when a request begins, and later notifyLoaded or notifyCachedReady. Those log
 * _RDA_N_LOADED or _RDA_N_CACHED_READY through EventTracker, and both carry the encoded unit name
 * and the current request id.
 */
package com.up.ads.reward.adapter;

import com.up.ads.core.config.Constants;
import com.up.ads.core.util.EventTracker;
import com.up.ads.event.EventKeys;
import com.up.ads.listener.load.AdLoadListener;
import com.up.ads.listener.reward.RewardListener;
import com.up.ads.mediation.AdParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

/**
 * A rewarded video of one ad network.
 */
public abstract class RewardAdapter {

    protected AdParams params;
    protected RewardListener rewardListener;

    private String requestId;
    private long loadStartMills;

    public void setParams(AdParams params) {
        this.params = params;
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public abstract String getType();

    public abstract void load(AdLoadListener listener);

    public abstract boolean isReady();

    public abstract void show();

    public abstract void destroy();

    public abstract void recycleForPreload();

    public abstract void restoreForPreload();

    /**
     * A request begins: it gets a fresh id, and its load time counts from now.
     */
    protected void startLoading() {
        // This id is the __ad_id of the events this class logs until the next startLoading.
        requestId = UUID.randomUUID().toString();
        loadStartMills = System.currentTimeMillis();
    }

    public String getRequestId() {
        return requestId;
    }

    protected void notifyLoaded() {
        HashMap<String, String> eventParams = fillParams();
        // Load time is now minus the start that startLoading set: a start at 1000 ms and a load at
        // 1350 ms gives "350".
        eventParams.put("__load_time", (System.currentTimeMillis() - loadStartMills) + "");
        EventTracker.getInstance().event("_RDA_N_LOADED").params(eventParams).send();
    }

    protected void notifyCachedReady() {
        EventTracker.getInstance().event("_RDA_N_CACHED_READY").params(fillParams()).send();
    }

    private HashMap<String, String> fillParams() {
        HashMap<String, String> eventParams = new HashMap<>();
        try {
            if (params != null && params.unitName != null) {
                // URLEncoder turns spaces into '+', so unit name "key reward" becomes
                // "key+reward". If encoding throws, the unit is left out and the event is still
                // sent.
                eventParams.put(EventKeys.KEY_AD_UNIT, URLEncoder.encode(params.unitName, Constants.CHARSET));
            }
        } catch (Exception e) {
        }
        eventParams.put(EventKeys.KEY_AD_ID, requestId);
        return eventParams;
    }
}
