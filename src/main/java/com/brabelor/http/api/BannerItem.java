/*
 * Gson model for one entry of ResAdList's banner_list, with a normal and an "on" thumbnail URL.
 * Only the sequence number can change after parsing.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerItem implements Serializable {

    @SerializedName("seq")
    int  mSeq;

    @SerializedName("ad_no")
    int  mAdNo;

    @SerializedName("ad_url")
    String  mAdUrl;

    /**
     * ad_type is an int here, while AdItem reads the same key as a String.
     */
    @SerializedName("ad_type")
    int  mAdType;

    @SerializedName("thumb_img")
    String  mThumbImg;

    @SerializedName("thumb_on_img")
    String  mThumbImgOn;

    public BannerItem() {

    }

    public int getAdNo() {
        return mAdNo;
    }

    public int getAdType() {
        return mAdType;
    }

    public String getAdUrl() {
        return mAdUrl;
    }

    public String getThumbImg() {
        return mThumbImg;
    }

    public String getThumbImgOn() {
        return mThumbImgOn;
    }

    public int getSeq() { return mSeq; }
    /**
     * This is the only setter, so mSeq is the only field that code can change after Gson fills the
     * object.
     */
    public void setSeq(int seq) { this.mSeq = seq; }
}
