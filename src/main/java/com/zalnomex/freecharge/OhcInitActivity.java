/*
 * Reads a user id and extras from the launching intent and settings from the app's manifest
 * meta-data, optionally replaces the id with the device IMEI or Wi-Fi MAC address, and encrypts it
 * with OhAes256. A background task then looks up the advertising ID, starts OhcChargeActivity with
 * adId, uId, mId and etc2, and finishes this activity. The fields are shared between onCreate and
 * the inner task, and the task is started only after onCreate has set them.
 */
package com.zalnomex.freecharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.zalnomex.freecharge.common.Variable;
import com.zalnomex.freecharge.util.DeviceInfoUtil;
import com.zalnomex.freecharge.util.Function;
import com.zalnomex.freecharge.util.OhAes256;

/**
 * 사용자 식별값을 준비한 뒤 OhcChargeActivity 로 넘어가는 초기화 액티비티.
 */
public class OhcInitActivity extends Activity {	
	String uId		= null;
	String mId		= null;
	String etc2		= null;
	String adId		= null;
	String adId2	= null;
	Context ctx		= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ctx = this;
		
		// 사용자uid를 받아온다.
		Intent intent 	= getIntent();		
		uId 			= intent.getStringExtra("uId");
		etc2			= intent.getStringExtra("etc2");
		mId 			= DeviceInfoUtil.getMetaData(this, "mId");
		String accessImei = DeviceInfoUtil.getMetaData(this, "accessImei");	// 폰에서 imei 조회 가능여부 Y/N 값을 가져옴.
		
		//adplay만 adId를 intent 로 별도로 받는다.
		if("adplay".equals(mId))
		{
			// Only for mId "adplay": doInBackground later overwrites the looked-up advertising ID
			// with this extra.
			adId2 			= intent.getStringExtra("adId2"); 
		}
		
		Variable.e("ohcLog", "debug mode...");
		Variable.e("ohcLog", "mId : " + mId);
		Variable.e("ohcLog", "accessImei : " + accessImei);
		
		// imei 를 uid 로 사용하고, 없으면 WifiManager MacAdress 값을 사용한다.
		if("Y".equals(accessImei))
		{
			uId 	= ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    		if(uId == null || "".equals(uId))
    		{
    			WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    			uId = wifiMan.getConnectionInfo().getMacAddress();
    		}
		}
		Variable.e("ohcLog", "uId : " + uId);
		
		// An empty id ends the activity unless mId is "lpointmedia", because for that mId the task
		// replaces uId with the advertising ID.
		if(uId == null || "".equals(uId))
		{
			if(!"lpointmedia".equals(mId))
			{
				Variable.e("ohcLog", "uId is null!!");
				Function.msgAndExit(this, "필수 파라미터 값이 존재하지 않습니다");
				return;
			}
		}
		
		//uid 를 Aes256으로 암호화한다.
		try{
			OhAes256 oaes 	= new OhAes256();
	    	uId 			= oaes.encryptAES(uId);			// AES256 으로 암호화	    	
		}catch(Exception e){
			// If encryption throws, uId keeps its unencrypted value and is still passed on.
			Variable.e("ohcLog",e.toString());
		}
    	
    	//광고ID를 조회한 뒤 과금 화면으로 넘어간다.
	    StartOhcCharge thread 	= (StartOhcCharge)new StartOhcCharge().execute();		
	}
	
	public class StartOhcCharge extends AsyncTask<String, Void, String>{
	    @Override
	    protected String doInBackground(String... urls) {
			
			// getAdId returns null when the lookup fails, and that null is passed on as the adId
			// extra.
			adId = DeviceInfoUtil.getAdId(ctx);
			
			if("lpointmedia".equals(mId))
			{
				uId = adId;
			}
			
			if("adplay".equals(mId))
			{
				adId = adId2;
			}
		    
	    	Intent intent 	= new Intent(OhcInitActivity.this, OhcChargeActivity.class);
		    
		    intent.putExtra("adId", adId);
		    intent.putExtra("uId", uId);
		    intent.putExtra("mId", mId);
		    intent.putExtra("etc2", etc2);
		    
		    startActivity(intent);
		    finish();
	    	return null;
	    }
	}
	
	
}
