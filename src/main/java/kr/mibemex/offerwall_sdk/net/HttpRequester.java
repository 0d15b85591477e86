/*
 * Performs one blocking HttpURLConnection exchange per ApiRequest and turns the outcome into an
 * HttpResult. Network errors don't throw: a malformed URL becomes code -100 and an I/O failure
 * code -200, with the exception message as the body. executeAsync runs execute on a new thread,
 * and dispatchResult posts the matching callback to the main looper through mainHandler. The user
 * agent set by setUserAgent applies to every later request from this instance.
 */
package kr.mibemex.offerwall_sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kr.mibemex.offerwall_sdk.util.Logger;

public final class HttpRequester {
    private Handler mainHandler;
    private String userAgent;

    public HttpRequester() {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread created
        // this object.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private static String readStream(InputStream in) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        String chunk;
        // readLine drops line terminators, so a multi-line body comes back joined into one line.
        // Bytes are decoded with the platform default charset.
        while ((chunk = br.readLine()) != null) {
            sb.append(chunk);
        }

        br.close();
        return sb.toString();
    }

    private static void writeStream(final OutputStream out, final byte[] buf) throws IOException {
        out.write(buf);
        out.flush();
        out.close();
    }

    private void dispatchResult(final Callback2 callback, final ApiRequest request, final HttpResult result) {
        // Failure covers codes outside 1 to 399, including the negative error codes, and bodies
        // that aren't a JSON object, such as the empty body of a 204 reply.
        Runnable action = (!result.isSuccess() || result.hasParseError())
                ? new Runnable() {
            public void run() {
                callback.onFailure(request, result);
            }
        }
                : new Runnable() {
            public void run() {
                callback.onSuccess(request, result);
            }
        };

        post(action);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public HttpResult execute(@NonNull ApiRequest request) {
        HttpResult result;
        HttpURLConnection urlConnection = null;
        try {
            String params = request.buildQuery();

            URL url = new URL(request.getUrl());
            // GET carries the encoded parameters in the URL. Other methods send them as the
            // request body below. An empty query adds nothing either way.
            if (!TextUtils.isEmpty(params) && "GET".equals(request.getMethod())) {
                url = new URL(request.getUrl() + "?" + params);
            }

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(request.getMethod());

            if (!TextUtils.isEmpty(this.userAgent)) {
                urlConnection.setRequestProperty("User-Agent", this.userAgent);
            }

            Logger.debug("HttpRequester", url.toString() + "   " + request.getMethod());

            if (!TextUtils.isEmpty(params) && !"GET".equals(request.getMethod())) {
                urlConnection.setDoOutput(true);
                OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                writeStream(out, params.getBytes());
                Logger.debug("HttpRequester", "Params : " + params);
            }

            int responseCode = urlConnection.getResponseCode();
            // Codes from 400 up are stored with an empty body, so HttpResult skips parsing and the
            // result counts as failed.
            if (responseCode < 400) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                String responseBody = readStream(in);
                result = new HttpResult(responseCode, responseBody);
            } else {
                result = new HttpResult(responseCode, "");
            }
        } catch (MalformedURLException e) {
            result = new HttpResult(-100, e.getMessage());
        } catch (IOException e) {
            result = new HttpResult(-200, e.getMessage());
        } finally {
            // Runs on every path, including after an exception, so the connection is always
            // released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    public void executeAsync(@NonNull final ApiRequest request, @NonNull final Callback2 callback) {
        // Each call starts its own thread, so results of several calls can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = execute(request);
                dispatchResult(callback, request, result);
            }
        }).start();
    }

    public void post(Runnable action) {
        mainHandler.post(action);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


    public interface Callback2 {
        void onSuccess(ApiRequest request, HttpResult result);

        void onFailure(ApiRequest request, HttpResult result);
    }
}
