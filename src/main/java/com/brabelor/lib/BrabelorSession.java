package com.brabelor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.brabelor.R;
import com.brabelor.http.CSyncApi;
import com.brabelor.http.HttpManager;
import com.brabelor.http.api.ResGetCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AdSync entry: resolves the advertising id, registers the user (get_checking) and opens the ad list.
 */
public class BrabelorSession {

    private static final String SDK_VER = "5.2.5";
    private static final String PREF_KEY_ADVER_ID = "pref_key_adver_id";

    private static Thread sAdIdThread;
    private static String sAdId;
    private static String sUserId;
    private static String sMarket;
    private static boolean sIsStartedAdList = false;

    public static void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    // looks the advertising id up off the main thread and keeps it in the default prefs (checked by AdSyncList)
    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        sAdIdThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = null;
                try {
                    adId = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                } catch (Exception e) {
                    LogUtil.e("advertising id failed : " + e);
                }
                if (adId == null) {
                    adId = "";
                }
                PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                        .putString(PREF_KEY_ADVER_ID, adId).commit();
                sAdId = adId;
            }
        });
        sAdIdThread.start();
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void setMarket(String market) {
        sMarket = market;
    }

    public static void setIsStartedAdList(boolean isStarted) {
        sIsStartedAdList = isStarted;
    }

    public static void showAdsyncList(final Activity activity) {
        if (sIsStartedAdList) {
            return;
        }
        sIsStartedAdList = true;

        final Thread adIdThread = sAdIdThread;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (adIdThread != null) {
                    try {
                        adIdThread.join();
                    } catch (InterruptedException e) {
                        LogUtil.e("advertising id wait interrupted");
                    }
                }
                requestCheck(activity);
            }
        }).start();
    }

    private static void requestCheck(final Activity activity) {
        final String partnerId = getPartnerId(activity);
        Call<ResGetCheck> call;
        try {
            call = HttpManager.getInstance().getApiService().getCheck(AES_Util.encrypt(partnerId)
                    , AES_Util.encrypt(partnerId, true)
                    , AES_Util.encrypt(sUserId)
                    , SDK_VER
                    , 0
                    , "");
        } catch (Exception e) {
            LogUtil.e("get check encrypt failed : " + e);
            sIsStartedAdList = false;
            return;
        }

        call.enqueue(new Callback<ResGetCheck>() {
            @Override
            public void onResponse(Call<ResGetCheck> call, Response<ResGetCheck> response) {
                ResGetCheck result = response.body();
                if (result == null || !result.getResult()) {
                    LogUtil.e("get check API Error : " + (result == null ? response.code() : result.getResultMesg()));
                    if (result != null) {
                        Utils.showErrorToast(activity, result);
                    }
                    sIsStartedAdList = false;
                    return;
                }

                Intent intent = new Intent(activity, AdSyncList.class);
                intent.putExtra(FreePangPang.ARG_ADVER_ID, sAdId);
                intent.putExtra("com.brabelor.partner_no", partnerId);
                intent.putExtra(FreePangPang.ARG_UID_NUM, result.getUid());
                intent.putExtra(FreePangPang.ARG_PUB_IDX, result.getPubIdx());
                intent.putExtra(FreePangPang.ARG_DEVICE_ID, Utils.getDeviceId(activity));
                intent.putExtra(FreePangPang.ARG_TITLE, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                intent.putExtra(FreePangPang.ARG_CUST_ID, sUserId);
                intent.putExtra(FreePangPang.ARG_MARKET, sMarket);
                intent.putExtra(FreePangPang.ARG_TEST, CSyncApi.isTest);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Call<ResGetCheck> call, Throwable t) {
                LogUtil.e("get check API Fail : " + t.getMessage());
                Toast.makeText(activity, R.string.err_network, Toast.LENGTH_SHORT).show();
                sIsStartedAdList = false;
            }
        });
    }

    private static String getPartnerId(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta.getString("partner_id");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            LogUtil.e("Failed to load meta-data partner_id : " + e.getMessage());
            return "";
        }
    }

    public static void destroy() {
        sAdIdThread = null;
        sAdId = null;
        sUserId = null;
        sMarket = null;
        sIsStartedAdList = false;
    }
}
