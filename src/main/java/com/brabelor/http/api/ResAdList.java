/*
 * The reply to getAdList: the base status plus lists of ads, banners and completed items, an int
 * saving_point and two strings. A list whose key is absent is null rather than empty, so callers
 * must check it before iterating.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class ResAdList extends BaseResult implements Serializable {

    @SerializedName("ad_list")
    List<AdItem> mAdList;

    @SerializedName("banner_list")
    List<BannerItem> mBannerItem;

    @SerializedName("done_list")
    List<CompleteItem> mCompleteList;

    @SerializedName("saving_point")
    int mSavePoint;

    @SerializedName("cs_url")
    String mCsUrl;

    @SerializedName("point_name")
    String mPointName;

    public ResAdList() {

    }

    public List<AdItem> getAdList() {
        return mAdList;
    }

    public List<BannerItem> getBannerList() { return mBannerItem; }

    public List<CompleteItem> getCompleteList() { return mCompleteList; }

    public int getSavePoint() {
        return mSavePoint;
    }

    public String getCsUrl() {
        return mCsUrl;
    }

    public String getPointName() {
        return mPointName;
    }
}
