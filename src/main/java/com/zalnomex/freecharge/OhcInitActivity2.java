/*
 * Prepares identifiers the same way as OhcInitActivity, but as a plain object driven by a caller.
 * setParam stores the context, ids and a WebView in fields, may swap uId for the IMEI or MAC
 * address, checks the id and the view, and encrypts uId. It then starts a background task that
 * fills glo_adId and, for mId "lpointmedia", replaces glo_uId with that ID. No screen is started
 * here, so the results stay in the fields.
 */
package com.zalnomex.freecharge;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalnomex.freecharge.common.Variable;
import com.zalnomex.freecharge.util.DeviceInfoUtil;
import com.zalnomex.freecharge.util.Function;
import com.zalnomex.freecharge.util.OhAes256;

public class OhcInitActivity2 {	
	String	glo_uId		= null;
	String	glo_mId		= null;
	String	glo_etc2	= null;
	String	glo_adId	= null;
	Context	glo_ctx		= null;
	WebView glo_webView = null;
	
	/**
	 * Builds a WebView that fills its parent, appends it to the given layout, and then runs the
	 * other overload, so the view is added before any check runs.
	 */
	public void setParam(Context ctx, LinearLayout layout, String uId, String mId, String etc2)
	{
		WebView webView = new WebView(ctx);		
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.addView(webView);
		setParam(ctx, webView, uId, mId, etc2);
	}
	
	
	public void setParam(Context ctx, WebView webView, String uId, String mId, String etc2)
	{
		glo_ctx 		= ctx;
		glo_uId 		= uId;
		glo_mId			= mId;
		glo_etc2 		= etc2;
		glo_webView		= webView;
		
		String accessImei = DeviceInfoUtil.getMetaData(glo_ctx, "accessImei");
		Variable.e("ohcLog", "debug mode...");
		Variable.e("ohcLog", "mId : " + glo_mId);
		Variable.e("ohcLog", "accessImei : " + accessImei);
		
		// When the manifest flag accessImei is "Y", the caller's uId is discarded in favour of the
		// IMEI, or the Wi-Fi MAC address if no IMEI is returned.
		if("Y".equals(accessImei)){
			glo_uId	= ((TelephonyManager) glo_ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    		if(glo_uId == null || "".equals(glo_uId)){
    			WifiManager wifiMan = (WifiManager) glo_ctx.getSystemService(Context.WIFI_SERVICE);
    			glo_uId	= wifiMan.getConnectionInfo().getMacAddress();
    		}
		}
		Variable.e("ohcLog", "uId : " + glo_uId);
		
		if(glo_uId == null || "".equals(glo_uId))
		{
			if(!"lpointmedia".equals(glo_mId))
			{
				Variable.e("ohcLog", "uId is null!!");
				Function.msgAndExit(glo_ctx, "필수 파라미터 값이 존재하지 않습니다");
				return;
			}
		}
		
    	// Reached only with a non-empty id or with mId "lpointmedia"; a null view ends with an
    	// error message.
    	if(glo_webView == null)
    	{
			Variable.e("ohcLog", "webView is null!!");
			Function.msgAndExit(glo_ctx, "layout이 잘못되었습니다.");
			return;
    	}
    	
    	try{
			OhAes256 oaes 	= new OhAes256();
	    	// On failure glo_uId stays as plain text.
	    	glo_uId			= oaes.encryptAES(glo_uId);			// AES256 으로 암호화	    	
		}catch(Exception e){
			Variable.e("ohcLog",e.toString());
		}
    	
    	if(glo_ctx == null)
			Variable.e("ohcLog", "ctx is null!!");
    	else
			Variable.e("ohcLog", "ctx is not null!!");
    	
	    StartOhcCharge thread 	= (StartOhcCharge)new StartOhcCharge().execute();		
	}
	
	public class StartOhcCharge extends AsyncTask<String, Void, String>{
	    @Override
	    protected String doInBackground(String... urls) {
	    	// Any exception during the lookup is logged and swallowed, so glo_adId may stay null
	    	// and glo_uId unchanged.
	    	try{
	    		
	    		if(glo_ctx == null)
					Variable.e("ohcLog", "ctx is null!!");
	    		else
					Variable.e("ohcLog", "ctx is not null!!");
	    		
				glo_adId = DeviceInfoUtil.getAdId(glo_ctx);
				
				if("lpointmedia".equals(glo_mId))
				{
					glo_uId = glo_adId;
				}
				Variable.e("ohcLog", "adId : " + glo_adId);
	    	}catch(Exception e){
	    		Variable.e("ohcLog", "thread Exception!!! "+ e.toString());
	    	}
	    	
	    	
	    	return null;
	    }
	}
}
