/*
 * Gson model for one ad entry. Each field is filled from the JSON key named in its SerializedName,
 * and a key that is absent leaves 0 or null. Every getter returns its field as read, except
 * getFrontPoint, which formats the point value for display.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

@SuppressWarnings("unused")
public class AdItem implements Serializable {

    @SerializedName("ad_no")
    int mAdNo;

    @SerializedName("ad_subject")
    String  mAdSubject;

    @SerializedName("detail_url")
    String  mDetailUrl;

    @SerializedName("color")
    String  mColor;

    @SerializedName("thumb_img")
    String  mThumbImg;

    @SerializedName("ad_url")
    String  mAdUrl;

    @SerializedName("ad_url_sub")
    String  mAdUrlSub;

    @SerializedName("ad_action")
    String  mAdAction;

    @SerializedName("action_type")
    String  mAdActionType;

    @SerializedName("reward_flag")
    String  mRewardFlag;

    @SerializedName("ad_type")
    String  mAdType;

    @SerializedName("gender")
    String  mGender;

    /**
     * age_limit is read as an int while age_limit_max is read as a String, so a non-numeric
     * age_limit makes Gson fail to parse the whole reply.
     */
    @SerializedName("age_limit")
    int mAgeLimit;

    @SerializedName("age_limit_max")
    String  mAgeLimitMax;

    @SerializedName("front_point")
    String  mFrontPoint;

    @SerializedName("click_code")
    int     mClickCode;

    @SerializedName("alert_msg")
    String  mAlertMsg;

    public AdItem() {

    }

    public int getAdNo() {
        return mAdNo;
    }

    public String getAdSubject() {
        return mAdSubject;
    }

    public String getDetailUrl() {
        return mDetailUrl;
    }

    public String getThumbImg() {
        return mThumbImg;
    }

    /**
     * Parses mFrontPoint as an integer and groups its digits in threes: "1234567" becomes
     * "1,234,567", with the separator taken from the default locale. Integer.valueOf throws
     * NumberFormatException when the value is null, empty or not a whole number, for example
     * "12.5".
     */
    public String getFrontPoint() {
        DecimalFormat df = new DecimalFormat("#,###,###");
        return df.format(Integer.valueOf(mFrontPoint));
    }

    public int getClickCode() {
        return mClickCode;
    }

    public int getAgeLimit() {
        return mAgeLimit;
    }

    public String getAgeLimitMax() {
        return mAgeLimitMax;
    }

    public String getGender() {
        return mGender;
    }

    public String getAdAction() {
        return mAdAction;
    }

    public String getAdActionType() {
        return mAdActionType;
    }

    public String getAdType() {
        return mAdType;
    }

    public String getColor() {
        return mColor;
    }

    public String getRewardFlag() {
        return mRewardFlag;
    }

    public String getAdUrl() {
        return mAdUrl;
    }

    public String getAdUrlSub() {
        return mAdUrlSub;
    }

    public String getAlertMsg() { return mAlertMsg;}
}
