/*
 * Static helpers that read manifest meta-data, the first account name, the operator name, the
 * model, the advertising ID, the phone number, the IMEI and the Wi-Fi MAC address. getMetaData and
 * getAdId catch failures and return null, and createId joins the IMEI, MAC address and phone
 * number into one string.
 */
package com.zalnomex.freecharge.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 디바이스 식별자를 조회하여 반환한다.
 */
public class DeviceInfoUtil {
	
	/** 
	* GCC 계정 정보 조회 
	*/ 
	public static String getGccId(Context ctx) throws Exception{
		AccountManager am = AccountManager.get(ctx.getApplicationContext()); 
		Account[] accounts = am.getAccounts(); 

		String tempId = ""; 
		// Returns the name of the first account in the list, whatever its type, or an empty string
		// when there are no accounts.
		for(int i=0; i<accounts.length; i++){ 
			Account account = accounts[i]; 
			if(i  == 0){ 
				tempId = account.name; 
			} 
			if(account.type.equals("com.google")){ 
			} 
		} 
		return tempId; 
	}
        
	//MetaData 의 값을 리턴한다.
	public static String getMetaData(Context ctx,String gubun) 
	{		
		String result = null;
		
		try 
		{			
			PackageManager pm     = ctx.getPackageManager();
			ApplicationInfo ai    = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle mataData       = ai.metaData;
			// A missing key gives null; when the app has no meta-data, metaData is null, and the
			// exception that follows is caught, so null is returned as well.
			result = mataData.getString(gubun);			
		}
		catch(Exception e)
		{
			Log.e("ohcLog", "DeviceInfoUtil.getMetaData : "+e.toString());
		}
		
		return result;
	}

  	public static String getOperator(Context ctx){
		
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		
		String operator = tm.getSimOperatorName();
		if(operator == null || "".equals(operator))
		{
			operator = tm.getNetworkOperatorName();
		}
			
		return operator;
	}
        
        public static String getMode() {
        	return Build.MODEL;
        }
        
	//광고ID를 조회하여 반환한다.
	public static String getAdId(Context ctx){
		String result = null;
		
		try
		{
			result = AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
			
		}catch(Exception e){
			Log.e("ohcLog", "DeviceInfoUtil.getAdId : "+e.toString());			
		}
		
		return result;
	}
	
	//단말의 전화번호를 수집한다.
	public static String getMdn(Context ctx){		
		TelephonyManager telManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String mDn = telManager.getLine1Number();
		// Keeps the last ten digits behind a leading zero, e.g. "821012345678" becomes
		// "01012345678"; shorter numbers are returned as read.
		if(mDn != null && mDn.length() >= 10)
			mDn = "0"+mDn.substring(mDn.length()-10,mDn.length());
		
		return mDn;
	}
	
	//IMEI를 조회하여 반환
	public static String getImei(Context ctx){	
		String tmp = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return tmp;
	}
	
	//macdress를 조회하여 반환
	public static String getMacadress(Context ctx){
		WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		String macadress = wifiMan.getConnectionInfo().getMacAddress();
		return macadress;
	}
	
	//imei와 맥어드레스 mdn 값을 조합하여 유니크한 식별값을 만든다.
	public static String createId(Context ctx)
	{			
		String imei = DeviceInfoUtil.getImei(ctx);
		String macadress = DeviceInfoUtil.getMacadress(ctx);
		String mDn = DeviceInfoUtil.getMdn(ctx);
		String tmpUid = "";
		
		// If any value is null, or one is too short for its substring, the result is an empty
		// string.
		if(imei != null && macadress != null && mDn != null)
		{
			try
			{
				//맥어드레스 앞 10자리, imei 앞 12자리, mdn 뒷 5자리를 이어 붙여 식별값을 만든다.
				macadress = macadress.replace(":", "").substring(0,9+1);
				imei = imei.substring(0,11+1);		
				mDn = mDn.substring(mDn.length()-5,mDn.length());
				
				tmpUid = macadress+imei+mDn;
			}catch(Exception e){
				tmpUid = "";
				Log.e("ohcLog", "createId Exception.."+e.toString());
			}
		}
		
		return tmpUid;
	}
	
}
