package kr.mibemex.offerwall_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ad of the /sdk/ad/list "list_data" array. */
public class AdInfo implements Parcelable {

    public enum CompleteStatus {JOIN, COMPLETE_SUCCESS, COMPLETE_FAIL, AFF_NO_RESPONSE}

    String adIndex = "";
    String name = "";
    String packageName = "";
    String iconUrl = "";
    String bigImageUrl = "";
    String description = "";
    String saveWay = "";
    String guide = "";
    String limit = "";
    String payment = "";
    long point;
    int adType;
    String joinUrl = "";
    boolean runPackage;
    String countryCode = "";
    List<String> includePackages = new ArrayList<>();
    List<String> excludePackages = new ArrayList<>();
    boolean installed;
    CompleteStatus completeStatus = CompleteStatus.JOIN;

    AdInfo() {
    }

    public AdInfo(JSONObject json) throws JSONException {
        adIndex = json.getString("ads_idx");
        name = json.optString("ads_name");
        packageName = json.optString("ads_package");
        iconUrl = json.optString("ads_icon_img");
        bigImageUrl = json.optString("ads_feed_img");
        description = json.optString("ads_summary");
        saveWay = json.optString("ads_save_way");
        guide = json.optString("ads_guide");
        limit = json.optString("ads_limit");
        payment = json.optString("ads_payment");
        point = json.optLong("ads_reward");
        adType = json.optInt("ads_type");
        joinUrl = json.optString("ads_join_url");
        runPackage = json.optBoolean("ads_run_package");
        countryCode = json.optString("ads_country");
        includePackages = splitList(json.optString("ads_include_packages"));
        excludePackages = splitList(json.optString("ads_exclude_packages"));
    }

    private static List<String> splitList(String csv) {
        List<String> list = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!TextUtils.isEmpty(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public String getAdIndex() {
        return adIndex;
    }

    public String getId() {
        return adIndex;
    }

    public String getCampaignId() {
        return adIndex;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getAdName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getSaveWay() {
        return saveWay;
    }

    public String getGuide() {
        return guide;
    }

    public String getLimit() {
        return limit;
    }

    public String getPayment() {
        return payment;
    }

    public long getPoint() {
        return point;
    }

    // ad type: 1 = install (CPI), 3 = action (CPA)
    public int getType() {
        return adType;
    }

    public int getAdType() {
        return adType;
    }

    // the earning type id the join record keeps (= the ad type)
    public int getPointId() {
        return adType;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public boolean isRunPackage() {
        return runPackage;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<String> getIncludePackages() {
        return includePackages;
    }

    public List<String> getExcludePackages() {
        return excludePackages;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public CompleteStatus getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(CompleteStatus completeStatus) {
        this.completeStatus = completeStatus;
    }

    //-------------------------------------------------------------------------------- Parcelable
    protected AdInfo(Parcel in) {
        adIndex = in.readString();
        name = in.readString();
        packageName = in.readString();
        iconUrl = in.readString();
        bigImageUrl = in.readString();
        description = in.readString();
        saveWay = in.readString();
        guide = in.readString();
        limit = in.readString();
        payment = in.readString();
        point = in.readLong();
        adType = in.readInt();
        joinUrl = in.readString();
        runPackage = in.readInt() != 0;
        countryCode = in.readString();
        in.readStringList(includePackages);
        in.readStringList(excludePackages);
        installed = in.readInt() != 0;
        completeStatus = CompleteStatus.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adIndex);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(bigImageUrl);
        dest.writeString(description);
        dest.writeString(saveWay);
        dest.writeString(guide);
        dest.writeString(limit);
        dest.writeString(payment);
        dest.writeLong(point);
        dest.writeInt(adType);
        dest.writeString(joinUrl);
        dest.writeInt(runPackage ? 1 : 0);
        dest.writeString(countryCode);
        dest.writeStringList(includePackages);
        dest.writeStringList(excludePackages);
        dest.writeInt(installed ? 1 : 0);
        dest.writeInt(completeStatus.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
