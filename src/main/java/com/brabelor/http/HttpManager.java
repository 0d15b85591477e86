/*
 * A lazily created singleton that builds the Retrofit AdSyncApiService. A caller may first call
 * setHeader to build an OkHttpClient whose interceptor puts a fixed header map on every request,
 * and setServerUrl to choose the base URL. getApiService then reads both, falling back to
 * CSyncApi.API_HOST and to Retrofit's default client. The base URL and client are instance state
 * shared by every caller of getInstance, so they affect only services built after they are set.
 */
package com.brabelor.http;

import com.brabelor.http.api.AdSyncApiService;
import com.brabelor.lib.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static HttpManager sHttpManager;

    private String mBaseUrl;
    private OkHttpClient mClient;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static HttpManager getInstance() {
        if (sHttpManager == null) {
            sHttpManager = new HttpManager();
        }

        return sHttpManager;
    }

    private HttpManager() {

    }

    /**
     * Builds the client only once: when mClient is already set, here or through setClient, the
     * method returns at once and the new map is ignored. Headers.of(params) is evaluated inside
     * intercept for each request, so later changes to the caller's map show up on later requests.
     * The .headers call replaces all of the original request's headers instead of adding to them.
     */
    public void setHeader(final Map<String, String> params) {

        if (mClient != null)
            return;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //로깅 인터셉터 추가
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level.BODY logs the headers and the full request and response bodies. This interceptor
        // is added only in the debug branch.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order they are added, so the logger sees the request
        // after its headers have been replaced.
        if (LogUtil.isDebug()) {
            mClient = builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request = original.newBuilder()
                            .headers(Headers.of(params))
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                }
            }).addInterceptor(interceptor).build();
        } else {
            mClient = builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request = original.newBuilder()
                            .headers(Headers.of(params))
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                }
            }).build();
        }

    }


    /**
     * Builds a new Retrofit instance and a new service proxy on every call. Retrofit rejects a
     * base URL whose path does not end in a slash. A bare host such as the CSyncApi values passes
     * this check, but a URL with a path given to setServerUrl(String) must end in one.
     */
    public AdSyncApiService getApiService() {

        if (mBaseUrl == null)
            mBaseUrl = CSyncApi.API_HOST;

        Retrofit retrofit;

        // With no client, Retrofit uses its own default OkHttpClient, so requests carry neither
        // the header map nor logging.
        if (mClient == null) {
             retrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } else {
             retrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(mClient)
                    .build();
        }

        return retrofit.create(AdSyncApiService.class);
    }

    /**
     * Picks between the two CSyncApi hosts as they are at the moment of the call.
     */
    public void setServerUrl(boolean isDev) {
        mBaseUrl = isDev ? CSyncApi.API_HOST_DEV : CSyncApi.API_HOST;
    }

    /**
     * Passing null makes the next getApiService fall back to CSyncApi.API_HOST.
     */
    public void setServerUrl(String url) {
        mBaseUrl = url;
    }

    public String getServerUrl() {
        return mBaseUrl;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * Once a non-null client is set here, setHeader returns without building its own client.
     */
    public void setClient(OkHttpClient client) {
        mClient = client;
    }
}
