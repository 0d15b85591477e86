/*
 * Small wrappers around one private SharedPreferences file named after the SDK package. Each read
 * supplies a default of "" or 0, so a missing key looks the same as a stored empty string or zero.
 */
package kr.mibemex.offerwall_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static final String PREFS = "kr.mibemex.offerwall_sdk";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        return getPrefs(context).edit();
    }

    public static String getString(final Context context, final String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void putInt(final Context context, final String key, final int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        getEditor(context).putInt(key, value).apply();
    }

    public static void putString(final Context context, final String key, final String value) {
        getEditor(context).putString(key, value).apply();
    }

    public static int getInt(final Context context, final String key) {
        return getPrefs(context).getInt(key, 0);
    }

    // colours are kept as ints (IveOfferwall.applyStyle)
    public static int getColor(final Context context, final String key) {
        // An unset colour reads as 0, which as an ARGB int is fully transparent.
        return getInt(context, key);
    }
}
