/*
 * Status fields that Gson reads from every server reply. The Res classes extend it, and calls with
 * no extra data return it directly. Its keys are capitalized (Result, ResultCode, ResultMsg,
 * ResultOpen), and any absent key leaves false, 0 or null.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class BaseResult {

    @SerializedName("Result")
    private boolean result;

    @SerializedName("ResultCode")
    private int resultCode;

    @SerializedName("ResultMsg")
    private String resultMesg;

    @SerializedName("ResultOpen")
    private int resultOpen;

    public BaseResult() {

    }

    public boolean getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMesg() {
        return resultMesg;
    }

    public int getResultOpen() {
        return resultOpen;
    }
}
