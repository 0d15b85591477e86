/*
 * Static logging wrapper using tag AdSync and a ★ prefix: v, d, i and p output only after
 * setDebug(true), while e always logs.
 */
package com.brabelor.lib;

import android.util.Log;

public class LogUtil {

	/**
	 * Defaults to false, so debug output is off until setDebug is called.
	 */
	private static boolean debug;
	
	public static void setDebug(boolean debug) {
		LogUtil.debug = debug;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void v(String msg) {
		if (debug) {
			Log.v("AdSync", "★"+msg);
		}
	}

	public static void d(String msg) {
		if (debug) {
			Log.d("AdSync", "★"+msg);
		}
	}
	
	public static void e(String msg) {
		Log.e("AdSync", "★"+msg);
	}
	
	public static void i(String msg) {
		if (debug) {
			Log.i("AdSync", "★"+msg);
		}
	}	
	
	public static void p(String msg) {
		if (debug) {
			System.out.println("★"+msg);
		}
	}
}
