package kr.mibemex.offerwall_sdk.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.IveOfferwall;
import kr.mibemex.offerwall_sdk.util.MetaData;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;

/** The user and device state of the offerwall: the user in the preferences, the session in memory. */
public class DeviceInfo {
    private static final String PREF_KEY_UID = "pref_key_uid";
    private static final String PREF_KEY_AGE = "pref_key_age";
    private static final String PREF_KEY_SEX = "pref_key_sex";
    private static final String PREF_KEY_COUNTRY = "pref_key_country_code";

    private static DeviceInfo instance;

    private volatile String adid = "";
    private volatile String dvc = "";
    private volatile long point;
    private volatile List<String> rewardedIds = new ArrayList<>();
    private volatile String companyName = "";

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void setUserData(Context context, IveOfferwall.UserData userData) {
        setUserId(context, userData.getUserId());
        PrefsHelper.putInt(context, PREF_KEY_AGE, userData.getAge());

        String sex = "";
        if (userData.getSex() == IveOfferwall.Sex.MALE) {
            sex = "M";
        } else if (userData.getSex() == IveOfferwall.Sex.FEMALE) {
            sex = "F";
        }
        PrefsHelper.putString(context, PREF_KEY_SEX, sex);
    }

    // another user needs a new login (dvc)
    public void setUserId(Context context, String userId) {
        if (userId == null) {
            userId = "";
        }
        if (!userId.equals(getUid(context))) {
            dvc = "";
        }
        PrefsHelper.putString(context, PREF_KEY_UID, userId);
    }

    public String getAppCode(Context context) {
        return MetaData.readMetaData(context, "ive_sdk_appcode");
    }

    public String getUid(Context context) {
        return PrefsHelper.getString(context, PREF_KEY_UID);
    }

    public String getUserId(Context context) {
        return getUid(context);
    }

    public int getAge(Context context) {
        return PrefsHelper.getInt(context, PREF_KEY_AGE);
    }

    public String getSex(Context context) {
        return PrefsHelper.getString(context, PREF_KEY_SEX);
    }

    public String getCountryCode(Context context) {
        return PrefsHelper.getString(context, PREF_KEY_COUNTRY);
    }

    public void setCountryCode(Context context, String countryCode) {
        PrefsHelper.putString(context, PREF_KEY_COUNTRY, countryCode == null ? "" : countryCode);
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid == null ? "" : adid;
    }

    /** The session token ("dvc") the login returns. */
    public String getDvc() {
        return dvc;
    }

    public String getDeviceId() {
        return dvc;
    }

    public String getDevice() {
        return dvc;
    }

    public void setDvc(String dvc) {
        this.dvc = dvc == null ? "" : dvc;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    // "rewarded_ads": comma-separated ad indexes
    public void setRewardedAds(String rewardedAds) {
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(rewardedAds)) {
            for (String id : rewardedAds.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        rewardedIds = ids;
    }

    public List<String> getRemoteRewardedIds() {
        return rewardedIds;
    }

    public void addRewardedId(String adIndex) {
        List<String> ids = new ArrayList<>(rewardedIds);
        ids.add(adIndex);
        rewardedIds = ids;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName == null ? "" : companyName;
    }
}
