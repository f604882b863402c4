// Stand-in for the Xhance attribution SDK, whose service can't be reached here: each call is
// kept in order and written to the log.
package com.xhance.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class XhanceSdk {
    public static final List<String> calls = new ArrayList<String>();

    public static void initSdk(Context context, String devKey, String publicKey, String trackUrl, String channelId) {
        record("initSdk", devKey, publicKey, trackUrl, channelId);
    }

    public static void googlePayWithProductPrice(String price, String currency, String publicKey,
            String signature, String purchaseData, Map<String, String> params) {
        record("googlePayWithProductPrice", price, currency, publicKey, signature, purchaseData, params);
    }

    private static void record(String method, Object... args) {
        String call = method + " " + Arrays.asList(args);
        calls.add(call);
        Log.i("Xhance", call);
    }
}
