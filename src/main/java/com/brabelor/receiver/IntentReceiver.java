/*
 * Listens for broadcasts whose data URI names a package and loads the package list that the
 * "packadd" command stores in the PackageList preferences. When the broadcast's package is in that
 * list, it keeps the context and its PackageManager in fields; nothing further is done with them
 * here.
 */
package com.brabelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brabelor.lib.LogUtil;

import java.util.ArrayList;

public class IntentReceiver extends BroadcastReceiver {
	 SharedPreferences prefs;
	 PackageManager mPm;
	 Context mContext;
     String packageName;
     ArrayList<String> packageList = new ArrayList<String>();
    @Override
    public void onReceive( Context context, Intent intent ) {	  
    	LogUtil.d("IntentReceiver>> PACKAGE_OBSERVER_Intent action = " + intent.getAction());
    	LogUtil.d("IntentReceiver>> PACKAGE_OBSERVER_Intent data = " + intent.getData());
    	Uri DataUri = intent.getData();
	    
    	if (DataUri != null) 
		{
			LogUtil.d("IntentReceiver>> Uri: " + DataUri.toString());
			
			// For a URI such as package:com.example.app this yields "com.example.app".
			packageName = DataUri.getSchemeSpecificPart();
			LogUtil.d("IntentReceiver>> packageName: " + packageName);
			
			prefs = context.getSharedPreferences("PackageList", 0);
			int size = 0;

			size = prefs.getInt("PL_size", 0);

			// Appends to the packageList field, so on a reused instance the entries add up across
			// broadcasts.
			for(int j=0; j < size; j++) {
				packageList.add(prefs.getString("PN_" + j, null));
			}
			LogUtil.d("IntentReceiver>> PackageList: " + packageList.toString());

			if(packageList.contains(packageName) == true) {
				mContext = context;
				mPm = mContext.getPackageManager();
			}
		}
    }
}
