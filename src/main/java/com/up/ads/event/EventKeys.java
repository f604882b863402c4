/*
 * Parameter names for the ad unit and the request id in logged events.
 */
package com.up.ads.event;

public class EventKeys {
    public static final String KEY_AD_UNIT = "__ad_unit";
    public static final String KEY_AD_ID = "__ad_id";
}
