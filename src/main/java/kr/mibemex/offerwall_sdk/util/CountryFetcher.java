package kr.mibemex.offerwall_sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryFetcher {

    public interface CountryCallback {
        void onCountryReceived(String countryCode);
    }

    public void fetch(Context context, final CountryCallback callback) {
        final String countryCode = readCountryCode(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCountryReceived(countryCode);
            }
        });
    }

    // upper-case ISO 3166 code: SIM country, else network country, else the locale's
    private String readCountryCode(Context context) {
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
