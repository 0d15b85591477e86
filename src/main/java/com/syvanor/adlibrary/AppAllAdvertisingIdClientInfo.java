package com.syvanor.adlibrary;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google advertising id lookup, handed on to Google Play services. Not on the main thread.
 */
public class AppAllAdvertisingIdClientInfo {

	public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws Exception {
		return AdvertisingIdClient.getAdvertisingIdInfo(context);
	}
}
