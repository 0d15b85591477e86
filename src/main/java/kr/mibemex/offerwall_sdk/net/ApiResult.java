/*
 * Reads an HttpResult as an API reply by taking its "status" and optional "message" fields; a
 * status of "S" means success. Parsing happens only when the HTTP call succeeded and the body
 * parsed as JSON. Otherwise both fields stay null, and isSuccess and hasStatusAndMessage return
 * false.
 */
package kr.mibemex.offerwall_sdk.net;

import android.text.TextUtils;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {

    public HttpResult response;
    public String status;
    public String message;

    public ApiResult(HttpResult response) {
        this.response = response;

        if (!this.response.isSuccess() || this.response.hasParseError()) {
            return;
        }

        parseFromResponse(this.response);
    }

    public String getJsonString(String key) {
        return response.getJsonString(key);
    }

    public boolean getJsonBoolean(String key) {
        return response.getJsonBoolean(key);
    }

    public JSONObject getJson() {
        return response.json;
    }

    public boolean isSuccess() {
        return "S".equals(status);
    }

    public boolean hasStatusAndMessage() {
        return !TextUtils.isEmpty(status) && !TextUtils.isEmpty(message);
    }

    private void parseFromResponse(HttpResult response) {
        try {
            JSONObject json = response.json;
            // A body without "status" throws here and lands in the catch, which sets status "E1"
            // and a fixed message, so callers still see a status that isn't "S".
            status = json.getString("status");

            if (json.has("message")) {
                message = json.getString("message");
            }
        }
        catch (JSONException e) {
            Logger.error("IveApiResult", e.getMessage());
            status = "E1";
            message = "결과 값의 형식이 잘 못 되었습니다.";
        }
    }

    @Override
    public String toString() {
        return "status = " + status + ", message = " + message + ", response_code = " + response.responseCode + ", result = " + response.body;
    }
}
