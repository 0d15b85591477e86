/*
 * The reply to getPoint, which adds an int POINT to the base status. It is 0 when the key is
 * absent.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ResGetPoint extends BaseResult {

    @SerializedName("POINT")
    private int mPoint;

    public ResGetPoint() {

    }

    public int getPoint() {
        return mPoint;
    }
}
