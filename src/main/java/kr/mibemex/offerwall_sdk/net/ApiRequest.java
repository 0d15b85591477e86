/*
 * Holds one API call: a relative path or absolute URL, an HTTP method and string parameters,
 * assembled by the nested Builder. ApiClient calls prependBaseUrl before sending and stripBaseUrl
 * after. HttpRequester reads the method, the URL and the encoded query from buildQuery.
 */
package kr.mibemex.offerwall_sdk.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest {
    private Map<String, String> params = new HashMap<>();
    private String url;
    private String baseUrl;
    private HttpMethod method;

    private ApiRequest() {
    }

    public void stripBaseUrl() {
        // If no base was recorded, for example because the URL was already absolute, the URL is
        // left as it is.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        if (this.url.startsWith(this.baseUrl)) {
            this.url = this.url.replace(this.baseUrl, "");
        }
    }

    public void prependBaseUrl(String baseUrl) {
        // Absolute URLs are sent as given, and no base is recorded for them.
        if (this.url.startsWith("http://") || this.url.startsWith("https://")) {
            return;
        }

        this.baseUrl = baseUrl;
        this.url = baseUrl + this.url;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method.toString();
    }

    public String getParam(String key) {
        // A missing key reads as an empty string. IveApiClient relies on this when it compares the
        // "offset" value with "0".
        if (params.containsKey(key)) {
            return params.get(key);
        } else {
            return "";
        }
    }

    public String buildQuery() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        boolean first = true;

        // Iterates in HashMap order, so the query order isn't the insertion order. An empty map
        // yields "", which HttpRequester treats as no parameters. Each value is form-encoded and
        // must not be null; for example key "q" with "a b" gives "q=a+b".
        for (String key : params.keySet()) {
            if (!first) {
                builder.append("&");
            } else {
                first = false;
            }

            builder.append(URLEncoder.encode(key, "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(params.get(key), "UTF-8"));
        }

        return builder.toString();
    }

    public enum HttpMethod {GET, POST, PUT, DELETE}

    public static class Builder {
        private Map<String, String> params = new HashMap<>();
        private String baseUrl;
        private HttpMethod method;

        public Builder(String baseUrl, HttpMethod method) {
            this.baseUrl = baseUrl;
            this.method = method;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public ApiRequest build() {
            ApiRequest request = new ApiRequest();

            request.url = this.baseUrl;
            request.method = this.method;
            // The builder's map is handed over, not copied, so parameters added to the builder
            // after build() also show up in the request.
            request.params = this.params;

            return request;
        }
    }
}
