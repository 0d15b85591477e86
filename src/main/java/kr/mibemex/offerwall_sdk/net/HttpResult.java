/*
 * Stores a response code and body. When the code is in 1 to 399, it also parses the body as a JSON
 * object and records any parse failure in parseError instead of throwing.
 */
package kr.mibemex.offerwall_sdk.net;

import android.text.TextUtils;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult {

    public int responseCode;
    public String body;
    public JSONObject json;
    public String parseError;

    public HttpResult(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
        Logger.debug("HttpResult", "responseCode = " + responseCode + ", result = " + body);

        if (isSuccess()) {
            try {
                this.json = new JSONObject(body);
            }
            catch (JSONException e) {
                this.parseError = body + " : " + e.getMessage();
            }
        }
    }

    public boolean isSuccess() {
        // The negative codes HttpRequester uses for malformed URLs and I/O errors fall below this
        // range, so they count as failures.
        return responseCode > 0 && responseCode < 400;
    }

    public boolean hasParseError() {
        return !TextUtils.isEmpty(this.parseError);
    }

    public String getJsonString(String key) {
        try {
            // getString coerces numbers and booleans to text. A missing key ends in the catch and
            // gives "".
            return this.json.getString(key);
        }
        catch (JSONException e) {
            return "";
        }
    }

    public boolean getJsonBoolean(String key) {
        try {
            return this.json.getBoolean(key);
        }
        catch (JSONException e) {
            return false;
        }
    }
}
