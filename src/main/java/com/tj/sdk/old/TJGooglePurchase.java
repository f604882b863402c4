/*
 * Drives Google Play in-app billing through the version 3 AIDL service for a Unity game. Every
 * outcome goes to Unity as a pipe-separated string sent to method TJGooglePurchase_OnPayResult on
 * object DRANERIA. Init binds the service asynchronously, so Purchase, Restore and QuerySku work
 * only after onServiceConnected has set _IInAppBillingService. Purchase first settles purchases
 * that are already owned, consuming all except those in RestoreList. It then either reports the
 * requested SKU at once, or stores it in _sku and _cbk and opens the billing activity, which reads
 * those fields.
 */
package com.tj.sdk.old;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TJGooglePurchase {
    public static String _base64PublicKey = null;
    public static ServiceConnection _ServiceConnection = null;
    /**
     * Set by onServiceConnected and null until the bind completes; Purchase and Restore report
     * Error or Failed while it is null.
     */
    public static IInAppBillingService _IInAppBillingService;
    
    /**
     * Hand-off to TJGooglePurchase_BillingActivity: the SKU to buy and the callback tag, which
     * becomes the developer payload and prefixes the result messages.
     */
    public static String _sku = null;
    public static String _cbk = null;
    
    /**
     * SKUs handled as non-consumable: Purchase and the billing activity do not consume them, and
     * Restore reports those the user owns.
     */
    public static ArrayList<String> RestoreList = new ArrayList<String>();
    
    public static void Init(String base64PublicKey)
    {
        _base64PublicKey = base64PublicKey;
        
        _ServiceConnection = new ServiceConnection()
        {
        	@Override
        	public void onServiceDisconnected(ComponentName name)
        	{

        	}

        	@Override
        	public void onServiceConnected(ComponentName name, IBinder service)
        	{
        		_IInAppBillingService = IInAppBillingService.Stub.asInterface(service);

        	}
        };
        // Binding by action plus the Play Store package targets the Play billing service
        // explicitly.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> intentServices = UnityPlayer.currentActivity.getPackageManager().queryIntentServices(serviceIntent, 0);
        // The bind is attempted only when the intent resolves; otherwise the service field stays
        // null and later calls report failure.
        if (intentServices != null && !intentServices.isEmpty()) {
        	UnityPlayer.currentActivity.bindService(serviceIntent, _ServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    
    public static void Dispose()
    {
    	if (_ServiceConnection != null){
    		UnityPlayer.currentActivity.unbindService(_ServiceConnection);
    	}
    }
    
    /**
     * Replaces the whole list with the contents of rs, keeping its order and any duplicates.
     */
    public static void SetRestoreList(int t,String[] rs)
    {
    	TJGooglePurchase.RestoreList.clear();
    	for(int i=0;i<rs.length;i++)
    	{
    		TJGooglePurchase.RestoreList.add(rs[i]);
    	}
    }
    

    
    public static void Purchase(String sku,String cbk)
    {
    	if (_IInAppBillingService==null) {
    		UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", cbk+"|Purchase|Error|");  
    		return;
    	}

    	try {
    		// API version 3, "inapp" type and a null continuation token, so only the first page of
    		// owned items is read.
    		Bundle InappProducts = _IInAppBillingService.getPurchases(3, UnityPlayer.currentActivity.getPackageName(), "inapp", null);
    		// On a non-zero response code the loop is skipped and the purchase proceeds as if
    		// nothing were owned.
    		if ( InappProducts.getInt("RESPONSE_CODE")==0){
    			ArrayList<String> ownedSkus = InappProducts.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    			ArrayList<String>  purchaseDataList      = InappProducts.getStringArrayList("INAPP_PURCHASE_DATA_LIST");    			
        		// The item list and the data list are parallel, so index i names the same purchase
        		// in both.
        		for (int i = 0; i < ownedSkus.size(); ++i){
        			String purchaseData = purchaseDataList.get(i);
        			String skuT = ownedSkus.get(i);
        			//1.检查是否是需要恢复的商品，是则跳过
        			if(TJGooglePurchase.RestoreList.contains(skuT))
        			{
        				//2.是否是本次需要购买的物品，是则清除
            			if(sku != null && sku.equals(skuT))
            			{
            				// An owned non-consumable already covers this request, so it is
            				// reported as bought without opening the billing flow.
            				sku = null;
            			}
            			continue;
        			}

        			// A malformed entry throws JSONException, which ends the whole call with an
        			// Error message.
        			JSONObject purchase = new JSONObject(purchaseData);
        			//消耗
					int r = _IInAppBillingService.consumePurchase(3, UnityPlayer.currentActivity.getPackageName(), purchase.optString("purchaseToken"));
					// For the requested SKU the report waits for the single message after the
					// loop; any other SKU was an earlier purchase left unconsumed, so it is
					// reported under its own developer payload.
					if(r==0){
						//==0表示消耗成功，需要把该物品做出处理
						if(sku != null && sku.equals(skuT))
						{
							sku = null;
						}else{
							UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", purchase.optString("developerPayload")+"|Purchase|Purchased|");     
						}
					}else{
						// If consuming the requested SKU fails, both values are cleared, so the
						// message after the loop goes out with cbk printed as "null".
						if(sku != null && sku.equals(skuT))
        				{
							cbk = null;
							sku = null;
        				}
					}
        		}
    		}
    		
    		//继续购买
    		if(sku==null)
    		{
    			UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", cbk+"|Purchase|Purchased|");  
    		}
    		else
    		{
    			// The billing activity reads these static fields in onStart, so they must be set
    			// before it starts; a second Purchase before it finishes overwrites them.
    			TJGooglePurchase._cbk=cbk;
    			TJGooglePurchase._sku=sku;
        		UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, TJGooglePurchase_BillingActivity.class));
    		}
    		
		} catch (RemoteException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", cbk+"|Purchase|Error|");  
		} catch (JSONException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", cbk+"|Purchase|Error|");  
		}
    }
    
    /**
     * Sends Restored for each owned SKU that is in RestoreList, then Completed; owned SKUs outside
     * the list are ignored. Completed is also sent when the response code is non-zero, with
     * nothing restored.
     */
    public static void Restore()
    {
    	if (_IInAppBillingService==null) {
    		UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", "|Restore|Failed|");  
    		return;
    	}
    	
    	try {
    		Bundle InappProducts = _IInAppBillingService.getPurchases(3, UnityPlayer.currentActivity.getPackageName(), "inapp", null);
    		if ( InappProducts.getInt("RESPONSE_CODE")==0){
    			ArrayList<String> ownedSkus = InappProducts.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        		for (int i = 0; i < ownedSkus.size(); ++i){
        			String sku = ownedSkus.get(i);
        			if(RestoreList.contains(sku))
        				UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", sku+"|Purchase|Restored|");   
        		}
    		}
			UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", "|Restore|Completed|");  
		} catch (RemoteException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage("DRANERIA", "TJGooglePurchase_OnPayResult", "|Restore|Failed|");  
		}
    }
    
    /**
     * Returns the first DETAILS_LIST entry that parses and carries productId and price. Returns
     * null on a non-zero response, an empty list, no qualifying entry or a remote failure. The
     * service must already be bound.
     */
    public static JSONObject QuerySku(String sku){
		Log.v("unity", "QuerySku = " + sku);
		ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(sku);
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		try {
			Bundle skuDetails = TJGooglePurchase._IInAppBillingService.getSkuDetails(3,UnityPlayer.currentActivity.getPackageName(),"inapp",querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");
			Log.v("unity", "response = " + response);
	        if (response == 0) {
	        	ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
	        	for (String thisResponse : responseList) {
	        		Log.v("unity", "thisResponse = " + thisResponse);
		            try{
		            	// getString throws when a key is missing, so such an entry is skipped and
		            	// the next one is tried.
		            	JSONObject object = new JSONObject(thisResponse);
		            	String pid = object.getString("productId");
		            	String price = object.getString("price");
		            	Log.v("unity", "sku = "+pid+"  price = "+price);
		            	return object;
		            }catch (JSONException e) {
		    			e.printStackTrace();
		    		}
		        }
	        }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
    }
}
