/*
 * Holds the shared base URL and a switch that gates all error-level logging sent through e.
 */
package com.zalnomex.freecharge.common;

import android.util.Log;

public class Variable {	
	public static final String baseUrl		= "http://api.service.example";
	
	public static boolean logAble			= true;
	
	
	public static void e(String TAG, String msg)
	{	
		if(logAble)
		{
			Log.e(TAG, msg);
		}
		
	}
}
