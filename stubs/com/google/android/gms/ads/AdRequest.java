// Stand-in for the Google Mobile Ads SDK, whose ad service can't be reached here: it serves a test ad.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    /** The request that the last ad was loaded with, kept so that a test can read it. */
    public static AdRequest lastLoaded;

    public final boolean childDirected;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        networkExtras = builder.networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        private boolean childDirected;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder tagForChildDirectedTreatment(boolean tag) {
            childDirected = tag;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
