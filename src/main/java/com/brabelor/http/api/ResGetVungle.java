/*
 * The reply to getVungle, which carries the ad_no and point_no ints that setVungle takes as input.
 * Both are 0 when their keys are absent.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ResGetVungle extends BaseResult {

    @SerializedName("ad_no")
    private int mAdNo;

    @SerializedName("point_no")
    private int mPointNo;

    public ResGetVungle() {

    }

    public int getAdNo() {
        return mAdNo;
    }

    public int getPointNo() {
        return mPointNo;
    }
}
