package com.zalnomex.freecharge.util;

import android.content.Context;

/**
 * Advertising id lookup, handed on to Google Play services. Not on the main thread.
 */
public class AdvertisingIdClient {

	public static com.google.android.gms.ads.identifier.AdvertisingIdClient.Info getAdvertisingIdInfo(Context ctx) throws Exception
	{
		return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(ctx);
	}
}
