/*
 * The reply to actionCompleted, which adds the Final value to the base status.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ResActionCompleted extends BaseResult {

    @SerializedName("Final")
    private int mFinal;

    public ResActionCompleted() {

    }

    /**
     * Returns -1 whenever Result is false, whatever Final holds. When Result is true it returns
     * Final, which is 0 if the key was absent.
     */
    public int getFinal() {
        if (getResult())
            return mFinal;
        else {
            return -1;
        }
    }
}
