package com.brabelor.lib;

import android.content.Context;

/**
 * Advertising id lookup, handed on to Google Play services. Not on the main thread.
 */
public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String mAdvertisingId;

        AdInfo(String advertisingId) {
            mAdvertisingId = advertisingId;
        }

        public String getId() {
            return mAdvertisingId;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        return new AdInfo(com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }
}
