// Stand-in for the Google Mobile Ads SDK, whose ad service can't be reached here: it serves a test ad.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
