package kr.mibemex.offerwall_sdk.data;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.util.DeviceUtils;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;

/** The joined ads, kept in the SDK's preferences. */
public class AdManager {
    private static final String PREF_KEY_JOINED_ADS = "pref_key_joined_ads";

    private Context context;
    private List<AdInfo2> ads = new ArrayList<>();

    public void load(Context context) {
        this.context = context;
        ads = new ArrayList<>();

        String saved = PrefsHelper.getString(context, PREF_KEY_JOINED_ADS);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ads.add(new AdInfo2(json.getString("ads_idx"), json.optString("title"),
                        json.optString("package"), json.optInt("type"), json.optLong("join_time"),
                        AdInfo.CompleteStatus.valueOf(json.getString("status"))));
            }
        } catch (JSONException | IllegalArgumentException e) {
            Logger.error("AdManager", e.getMessage());
        }
    }

    public void save(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (AdInfo2 ad : ads) {
                JSONObject json = new JSONObject();
                json.put("ads_idx", ad.getAdIndex());
                json.put("title", ad.getTitle());
                json.put("package", ad.getPackageName());
                json.put("type", ad.getAdType());
                json.put("join_time", ad.joinTime);
                json.put("status", ad.getCompleteStatus().name());
                array.put(json);
            }
        } catch (JSONException e) {
            Logger.error("AdManager", e.getMessage());
        }
        PrefsHelper.putString(context, PREF_KEY_JOINED_ADS, array.toString());
    }

    // a new record replaces the one of the same ad
    public void addAdInfo(AdInfo2 adInfo) {
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getAdIndex().equals(adInfo.getAdIndex())) {
                ads.remove(i);
                break;
            }
        }
        ads.add(adInfo);
    }

    public List<String> getLocalRewardedIds() {
        List<String> ids = new ArrayList<>();
        for (AdInfo2 ad : ads) {
            if (ad.getCompleteStatus() == AdInfo.CompleteStatus.COMPLETE_SUCCESS) {
                ids.add(ad.getAdIndex());
            }
        }
        return ids;
    }

    public List<AdInfo2> getJoinedAdInfos() {
        return ads;
    }

    // joined ads whose app is now installed and whose completion is still open
    public List<AdInfo2> getInstalledAdInfos() {
        List<AdInfo2> list = new ArrayList<>();
        for (AdInfo2 ad : ads) {
            AdInfo.CompleteStatus status = ad.getCompleteStatus();
            if (status != AdInfo.CompleteStatus.COMPLETE_SUCCESS && status != AdInfo.CompleteStatus.COMPLETE_FAIL
                    && DeviceUtils.isPackageInstalled(context, ad.getPackageName())) {
                list.add(ad);
            }
        }
        return list;
    }

    public AdInfo findByPackageName(String packageName) {
        for (AdInfo2 ad : ads) {
            if (ad.getPackageName().equals(packageName)) {
                return ad;
            }
        }
        return null;
    }

    public List<AdInfo2> getAdList() {
        return ads;
    }
}
