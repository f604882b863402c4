/*
 * Lists the supported ad networks, each with the lowercase name that getName returns.
 */
package com.up.ads.mediation.network;

public enum AdNetwork {
    ADMOB("admob"),
    ADMOB_NEW("admob_new"),
    VUNGLE("vungle");

    private final String name;

    AdNetwork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
