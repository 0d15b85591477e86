/*
 * The reply to appStarted, which adds a Final value to the base status.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ResAppStarted extends BaseResult {

    @SerializedName("Final")
    private int mFinal;

    public ResAppStarted() {

    }

    /**
     * Returns Final only when Result is true, and returns -1 otherwise. With Result true and no
     * Final key, it returns 0.
     */
    public int getFinal() {
        if (getResult())
            return mFinal;
        else {
            return -1;
        }
    }
}
