/*
 * Gson model for one entry of ResAdList's done_list. front_point is read as an int here, so unlike
 * AdItem.getFrontPoint no parsing is needed and the value is returned unformatted. Absent keys
 * leave 0 or null.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompleteItem implements Serializable {

    @SerializedName("ad_no")
    int mAdNo;

    @SerializedName("ad_subject")
    String  mAdSubject;

    @SerializedName("thumb_img")
    String  mThumbImg;

    @SerializedName("front_point")
    int mFrontPoint;

    @SerializedName("detail_url")
    String mDetUrl;

    public CompleteItem() {

    }

    public int getAdNo() {
        return mAdNo;
    }

    public String getAdSubject() {
        return mAdSubject;
    }

    public String getThumbImg() {
        return mThumbImg;
    }

    public int getFrontPoint() {
        return mFrontPoint;
    }

    public String getDetUrl() { return mDetUrl; }
}
