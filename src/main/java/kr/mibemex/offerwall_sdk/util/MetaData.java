/*
 * Reads a string entry from the app's manifest meta-data. It returns "" and logs a warning when
 * there is no meta-data bundle or no string under that key, or when the package lookup fails, so
 * callers never get null.
 */
package kr.mibemex.offerwall_sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaData {

    public static String readMetaData(Context context, String name) {
        String metaValue = null;

        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle data = info.metaData;
            if(data != null) {
                // Bundle.getString returns null when the key is absent or holds a non-string
                // value, and that null becomes "" below.
                metaValue = data.getString(name);
            }

            if(metaValue == null) {
                metaValue = "";
                Logger.warn("Meta Data", "[" + name + "] no metadata found!!!");
            }
        } catch (PackageManager.NameNotFoundException e) {
            metaValue = "";
            Logger.warn("Meta Data", "[" + name + "] name not found exception!!!");
        }

        return metaValue;
    }
}
