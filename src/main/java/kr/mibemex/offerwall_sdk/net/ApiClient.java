/*
 * Sends ApiRequest objects over HTTP through one HttpRequester and wraps each HttpResult in an
 * ApiResult. The host comes from the static environment field. It is put in front of the request's
 * relative path just before sending and removed again afterwards, so the request keeps its
 * relative path between calls. execute blocks the calling thread. executeAsync lets HttpRequester
 * work on a background thread and then tells the listener on the main thread.
 */
package kr.mibemex.offerwall_sdk.net;

import androidx.annotation.NonNull;

public class ApiClient {
    public enum Environment2 {REAL, DEV}

    public interface Listener {
        void onIveApiSuccess(ApiRequest request, ApiResult result);

        void onIveApiFail(ApiRequest request, ApiResult result);
    }

    private HttpRequester requester;

    public ApiClient() {
        requester = new HttpRequester();
    }

    public String getUserAgent() {
        return requester.getUserAgent();
    }

    public ApiResult execute(@NonNull ApiRequest request) {
        request.prependBaseUrl(getBaseUrl());
        HttpResult result = requester.execute(request);
        request.stripBaseUrl();

        return new ApiResult(result);
    }

    public void executeAsync(@NonNull final ApiRequest request, final Listener listener) {
        request.prependBaseUrl(getBaseUrl());
        // Which callback fires depends only on the HTTP outcome (a code from 1 to 399 and a body
        // that parses as JSON), not on the API status inside ApiResult.
        requester.executeAsync(request, new HttpRequester.Callback2() {
            @Override
            public void onSuccess(ApiRequest request, HttpResult result) {
                request.stripBaseUrl();

                ApiResult apiResult = new ApiResult(result);
                if (listener != null) {
                    listener.onIveApiSuccess(request, apiResult);
                }
            }

            @Override
            public void onFailure(ApiRequest request, HttpResult result) {
                request.stripBaseUrl();

                ApiResult apiResult = new ApiResult(result);
                if (listener != null) {
                    listener.onIveApiFail(request, apiResult);
                }
            }
        });
    }

    protected void post(Runnable action) {
        requester.post(action);
    }

    public String getBaseUrl() {
        return environment == ApiClient.Environment2.DEV ? "https://dev.adserver.example" : "https://api.adserver.example";
    }

    public void setUserAgent(String userAgent) {
        requester.setUserAgent(userAgent);
    }

    /**
     * Static, so changing it switches the host for every client instance; getBaseUrl reads it on
     * each call.
     */
    public static Environment2 environment = Environment2.REAL;
}
