/*
 * The reply to setPoint, which adds an int POINT to the base status. It is 0 when the key is
 * absent.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

public class ResSetPoint extends BaseResult {

    @SerializedName("POINT")
    private int mPoint;

    public ResSetPoint() {

    }

    public int getPoint() {
        return mPoint;
    }
}
