/*
 * Converts strings to and from Base64 without line breaks, using the platform default charset for
 * the bytes.
 */
package kr.mibemex.offerwall_sdk.util;

import android.util.Base64;

public final class Base64Util {

    public static String encode(String src) {
        byte[] data = src.getBytes();
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String src) {
        byte[] data = Base64.decode(src.getBytes(), Base64.NO_WRAP);
        return new String(data);
    }
}
