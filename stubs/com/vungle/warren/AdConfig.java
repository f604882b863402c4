// Stand-in for the Vungle SDK, whose ad service can't be reached here: it serves a test ad.
package com.vungle.warren;

public class AdConfig {
}
