package com.zalnomex.freecharge.util;

import android.content.SharedPreferences;

public class SharedPrefUtil {

	public static void savePreferences(SharedPreferences pref, String key, String value)
	{
		pref.edit().putString(key, value).commit();
	}

	public static String getPreferences(SharedPreferences pref, String key)
	{
		return pref.getString(key, "");
	}
}
