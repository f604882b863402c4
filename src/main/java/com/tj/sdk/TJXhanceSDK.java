/*
 * Static wrapper over XhanceSdk. Init registers the app with fixed keys, a tracking URL and a
 * channel. GooglePaymentReport forwards a finished Google Play purchase with its price and
 * currency. Init runs from MainApplication.onCreate, so the SDK is set up before any purchase is
 * reported.
 */
package com.tj.sdk;

import android.app.Application;

import com.xhance.sdk.XhanceSdk;

import java.util.Map;

public class TJXhanceSDK {
    public static void Init(Application app){
        String devKey = "YOUR_XHANCE_DEV_KEY";
        String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANxFqEnsUpy8Im4eMS24Bj4ERnXQzhGhQOE3srP6DZvcY2c81tvvZnKUpEXDq09+F/BI8RWcnIlgBtlO2aZcRXMCAwEAAQ==";
        String trackUrl = "https://adv-track.xhance.io";
        String channelId = "32400"; //上报渠道id
        XhanceSdk.initSdk(app, devKey, publicKey, trackUrl, channelId);
    }
    
    /**
     *  谷歌支付成功后的回调，用于上报第三方
     * @param price 该订单的总额
     * @param currency 该订单的币种
     * @param dataSignature Google Play 返回的签名值
     * @param purchaseData jsonString - Google Play 返回的订单json详情
     */
    public static void GooglePaymentReport(String price,String currency,String dataSignature,String purchaseData){
        // Same public key string as in Init; the SDK receives it together with the signature and
        // the purchase JSON of the order.
        String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANxFqEnsUpy8Im4eMS24Bj4ERnXQzhGhQOE3srP6DZvcY2c81tvvZnKUpEXDq09+F/BI8RWcnIlgBtlO2aZcRXMCAwEAAQ==";
        Map<String, String> params = null;
        XhanceSdk.googlePayWithProductPrice(price, currency, publicKey, dataSignature, purchaseData, params);
    }
}
