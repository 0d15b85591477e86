/*
 * Fetches the advertising ID on its own thread; callers poll isReturn and then read
 * getReturnValue, which stays null if the lookup threw.
 */
package com.zalnomex.freecharge.util;

import android.content.Context;
import android.util.Log;

public class CommonThread extends Thread {
	
	private boolean  isReturn = false;
	private String returnValue;
	Context ctx;
	
	public CommonThread(Context tempContext){
		this.ctx = tempContext;
	}
	
	public void run()
	{
		Log.e("ohcLog", "adId1 : "+returnValue +", isReturn1 : " + isReturn);
		
		try{			
			returnValue = AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
		}catch(Exception e)
		{
			Log.e("ohcLog", "CommonThread : " + e.toString());
		}
		// Set even after a failure, so it signals completion, not success.
		isReturn = true;
		Log.e("ohcLog", "adId2 : "+returnValue +", isReturn2 : " + isReturn);
	}

	public boolean isReturn() {
		return isReturn;
	}
	
	public String getReturnValue() {
		return returnValue;
	}
		

}
