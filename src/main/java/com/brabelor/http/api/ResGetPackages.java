/*
 * The reply to getPackages: the base status plus an int PACKAGES_NUM and a DATA list of strings.
 * getData returns null when DATA is absent, and getPackageNum returns 0 when PACKAGES_NUM is
 * absent.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResGetPackages extends BaseResult {

    @SerializedName("PACKAGES_NUM")
    private int mPackageNum;

    @SerializedName("DATA")
    private List<String> mData;

    public ResGetPackages() {
    }

    public int getPackageNum() {
        return mPackageNum;
    }
    public List<String> getData() {
        return mData;
    }
}
