/*
 * Runs one Google Play purchase for the SKU and callback left in TJGooglePurchase's static fields,
 * then reports the outcome to Unity and finishes. onStart asks the bound service for a buy intent
 * and launches it with request code 1001. onActivityResult consumes and reports the purchase and
 * forwards it to TJXhanceSDK. onDestroy reports a failure if the flow ended any other way.
 */
package com.tj.sdk.old;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.tj.sdk.TJXhanceSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class TJGooglePurchase_BillingActivity extends Activity{

	/**
	 * Set only after a result for request 1001 is handled; while it is false, onDestroy treats the
	 * exit as leaving the flow.
	 */
	boolean flowDestroy=false;

	@Override
	protected void onStart() {
		super.onStart();
		try {
        	// _cbk is passed as the developer payload, so it comes back in the purchase JSON and
        	// prefixes the result messages.
        	Bundle buyIntentBundle = TJGooglePurchase._IInAppBillingService.getBuyIntent(3, UnityPlayer.currentActivity.getPackageName(), TJGooglePurchase._sku, "inapp", TJGooglePurchase._cbk);
        	PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Without a buy intent the activity just finishes, and onDestroy then reports the
            // out-flow failure.
            if (buyIntent == null)
                finish();
    		else
    		{
				startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			if(resultCode==Activity.RESULT_OK){
				try {
					String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
					String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
					JSONObject purchase = new JSONObject(purchaseData);
					String sku =  purchase.getString("productId");

					//1.需要恢复的商品不消耗，直接返回结果
        			if(TJGooglePurchase.RestoreList.contains(sku))
        			{
        				UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult",purchase.optString("developerPayload")+"|Purchase|Purchased|");   
        			}else{//2.其余商品先消耗
        				 // A non-zero r sends no Purchased message, though the LogPayment message
        				 // below still goes out.
        				 int r = TJGooglePurchase._IInAppBillingService.consumePurchase(3, UnityPlayer.currentActivity.getPackageName(), purchase.optString("purchaseToken"));
     					if(r==0){
     						//==0表示消耗成功，
     						UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult",purchase.optString("developerPayload")+"|Purchase|Purchased|");     
     					}
        			}
					// Sent for every successful purchase, consumed or not, carrying the SKU, the
					// raw purchase JSON and the signature.
					UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult",purchase.optString("developerPayload")+"|LogPayment|"+sku+"|"+purchaseData+"|"+signature);     

					// Price and currency code come from the SKU details, not from the purchase
					// data; with no details, no Xhance report is made.
					JSONObject object = TJGooglePurchase.QuerySku(sku);
					if(object!= null){
						TJXhanceSDK.GooglePaymentReport(object.getString("price"),object.getString("price_currency_code"), signature, purchaseData);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// A cancelled or failed flow has no purchase data, so the stored _cbk tags the
				// message.
				UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", TJGooglePurchase._cbk+"|Purchase|Failed|result error");   
			}
			
			// Marks the flow as reported, even after a caught exception, so onDestroy sends no
			// second message.
			this.flowDestroy = true;
	        finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!flowDestroy)
			UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult",TJGooglePurchase._cbk+"|Purchase|Failed|out flow");   
	}
}
