/*
 * Looks up the device advertising id on an AsyncTask background thread and stores it under ohcAdid
 * in the OHPref preferences, where the banner loaders read it when building the page URL.
 */
package com.zalnomex.freecharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zalnomex.freecharge.common.Variable;
import com.zalnomex.freecharge.util.DeviceInfoUtil;
import com.zalnomex.freecharge.util.SharedPrefUtil;

public class OhcInit {

	Context glo_ctx;
	public void init(Context ctx) {

		// Kept in a field because the task reads it on its worker thread.
		glo_ctx = ctx;

		StartOhcCharge start = (StartOhcCharge) new StartOhcCharge().execute();

	}

	public class StartOhcCharge	extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... arg) {

			try {

				// Any exception from the lookup or the save is logged, and the task returns null
				// either way.
				String adId= DeviceInfoUtil.getAdId(glo_ctx);
				SharedPreferences pref = glo_ctx.getSharedPreferences("OHPref", glo_ctx.MODE_PRIVATE | glo_ctx.MODE_MULTI_PROCESS);

				SharedPrefUtil.savePreferences(pref, "ohcAdid", adId);

				Variable.e("ohcLog", "adId : " + adId);
			} catch (Exception e) {
				Variable.e("ohcLog", "thread Exception!!! " + e.toString());
			}

			return null;
		}
	}
}
