/*
 * Adds a session layer on top of ApiClient. Before each request it ensures a user agent exists and
 * logs the device in when no dvc value is stored. On the first page of the ad list it also
 * refreshes the rewarded ads, and then it sends the request. Session data lives in the DeviceInfo
 * singleton, which the login and reward calls write and later requests read. Helper calls go
 * through super.execute to skip these steps. executeAsync reports by API status rather than HTTP
 * outcome.
 */
package kr.mibemex.offerwall_sdk.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.util.AdIdProvider;
import kr.mibemex.offerwall_sdk.util.DeviceUtils;
import kr.mibemex.offerwall_sdk.util.Encryptor;
import kr.mibemex.offerwall_sdk.util.Logger;

public class IveApiClient extends ApiClient {
    private Context context;

    public IveApiClient(Context context) {
        this.context = context;
    }

    private void initUserAgent(Context context) {
        AdIdProvider provider = new AdIdProvider();
        try {
            // Any failure here, including a missing or malformed advertising id, is caught and
            // logged. The user agent then stays empty, so the next execute tries again.
            String adid = provider.getAdvertisingIdInfo(context).getId();
            String userAgent;

            DeviceInfo.getInstance().setAdid(adid);

            userAgent = buildUserAgent(adid);
            Logger.debug("IveApi", "userAgent = " + userAgent);
            setUserAgent(userAgent);
        } catch(Exception exception){
            Logger.error("IveApi", exception.getMessage());
        }
    }

    private void notifyListener(final Listener listener, final ApiRequest request, final ApiResult result) {
        // Success means status "S", so HTTP errors, unparseable bodies and other statuses all
        // reach onIveApiFail.
        Runnable action = result.isSuccess()
                ? new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onIveApiSuccess(request, result);
                }
            }
        }
                : new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onIveApiFail(request, result);
                }
            }
        };

        post(action);
    }

    // Builds the user agent from the device fingerprint and the advertising id with four
    // characters of its hash (or of its character sum as a fallback) mixed in.
    private String buildUserAgent(String adid) {
        String fp1 = null;
        String fp2 = null;
        String fp3 = null;
        String fp4 = null;
        String userAgent = null;
        try {
            fp1 = Encryptor.encrypt(adid);
            if(fp1 == null){
                fp1 = String.valueOf(computeChecksum(adid));
            }

            // Appends the current length until there are at least four characters, so index
            // length/2+1 stays in range. For example, "12" becomes "122" and then "1223".
            while (fp1.length() < 4) {
                fp1 += fp1.length();
            }
            // For "1223" the picks are '1' (first), '3' (last), '2' (index 2) and '3' (index 3).
            // fp1 is overwritten last because the other picks read it.
            fp2 = String.valueOf(fp1.charAt(0));
            fp3 = String.valueOf(fp1.charAt(fp1.length() - 1));
            fp4 = String.valueOf(fp1.charAt(fp1.length() / 2));
            fp1 = String.valueOf(fp1.charAt((fp1.length() / 2) + 1));

            // The substrings skip indices 8, 13, 18 and 23, the hyphens of a 36-character id in
            // UUID layout. The four picks take their places and are repeated at the end. A shorter
            // id makes substring throw, which propagates to initUserAgent.
            userAgent = String.format("%s/%s%s%s%s%s%s%s%s%s%s%s%s%s", Build.FINGERPRINT,
                    adid.substring(0, 8), fp2, adid.substring(9, 13), fp3, adid.substring(14, 18), fp4,
                    adid.substring(19, 23), fp1, adid.substring(24, 36),
                    fp2, fp3, fp4, fp1);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("IveApi", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.error("IveApi", e.getMessage());
        } finally {
            // Reached with userAgent still null after either caught exception. The same layout is
            // then built from the character-sum checksum.
            if(userAgent == null){
                fp1 = String.valueOf(computeChecksum(adid));

                while (fp1.length() < 4) {
                    fp1 += fp1.length();
                }
                fp2 = String.valueOf(fp1.charAt(0));
                fp3 = String.valueOf(fp1.charAt(fp1.length() - 1));
                fp4 = String.valueOf(fp1.charAt(fp1.length() / 2));
                fp1 = String.valueOf(fp1.charAt((fp1.length() / 2) + 1));

                userAgent = String.format("%s/%s%s%s%s%s%s%s%s%s%s%s%s%s", Build.FINGERPRINT,
                        adid.substring(0, 8), fp2, adid.substring(9, 13), fp3, adid.substring(14, 18), fp4,
                        adid.substring(19, 23), fp1, adid.substring(24, 36),
                        fp2, fp3, fp4, fp1);
            }
        }

        return userAgent;
    }

    private int computeChecksum(String adid) {
        int sum = 0;
        // Sums the char codes; for example, "ab" gives 97 + 98 = 195, which the padding turns into
        // "1953".
        for (int i = 0; i < adid.length(); i++) {
            char aChar = adid.charAt(i);
            sum = sum + ((int) aChar);
        }
        return sum;
    }

    private ApiResult loginUser() {
        // Cleared first, so a failed login leaves no stale session, points or rewarded ads.
        DeviceInfo.getInstance().setDvc("");
        DeviceInfo.getInstance().setPoint(0L);
        DeviceInfo.getInstance().setRewardedAds("");

        ApiRequest request = buildLoginRequest();
        // Calling super avoids this class's execute, which would see the empty dvc and try to log
        // in again.
        ApiResult result = super.execute(request);

        if (!result.isSuccess()) {
            return result;
        }

        String dvc = result.getJsonString("dvc");
        DeviceInfo.getInstance().setDvc(dvc);
        String point = result.getJsonString("point");
        // point must be numeric text. A missing key gives "", and parseLong then throws
        // NumberFormatException.
        DeviceInfo.getInstance().setPoint(Long.parseLong(point));
        String c_name = result.getJsonString("c_name");
        DeviceInfo.getInstance().setCompanyName(c_name);

        return result;
    }

    private ApiRequest buildLoginRequest() {
        ApiRequest.Builder builder = new ApiRequest.Builder("/sdk/media_user/login", ApiRequest.HttpMethod.POST);
        builder.addParam("appcode", DeviceInfo.getInstance().getAppCode(this.context));
        builder.addParam("uid", DeviceInfo.getInstance().getUid(this.context));
        builder.addParam("adid", DeviceInfo.getInstance().getAdid());
        builder.addParam("deviceid", DeviceUtils.getDeviceId(this.context));
        builder.addParam("androidid", DeviceUtils.getAndroidId(this.context));
        builder.addParam("brand", DeviceUtils.getBrand());
        builder.addParam("model", DeviceUtils.getModel());
        builder.addParam("os", DeviceUtils.getOsVersion());
        return builder.build();
    }

    private ApiRequest buildRewardRequest() {
        ApiRequest.Builder builder = new ApiRequest.Builder("/sdk/media_user/rewarded_ads", ApiRequest.HttpMethod.GET);
        builder.addParam("appcode", DeviceInfo.getInstance().getAppCode(this.context));
        builder.addParam("dvc", DeviceInfo.getInstance().getDvc());
        builder.addParam("uid", DeviceInfo.getInstance().getUid(this.context));
        return builder.build();
    }

    @Override
    public ApiResult execute(@NonNull ApiRequest request) {
        ApiResult result;

        if (TextUtils.isEmpty(getUserAgent())) {
            initUserAgent(this.context);
        }

        String dvc = DeviceInfo.getInstance().getDvc();
        // dvc is added to the request only right after a login here. Otherwise the request keeps
        // the parameters it was built with.
        if (TextUtils.isEmpty(dvc)) {
            result = loginUser();
            // A failed login returns the login result itself, and the original request is not
            // sent.
            if (!"S".equals(result.status)) {
                return result;
            }

            request.addParam("dvc", DeviceInfo.getInstance().getDvc());
        }

        // The first page of the ad list also refreshes the rewarded ads.
        if ("/sdk/ad/list".equals(request.getUrl()) && "0".equals(request.getParam("offset"))) {
            ApiRequest rewardRequest = buildRewardRequest();
            ApiResult rewardResult = super.execute(rewardRequest);
            if (rewardResult.isSuccess()) {
                String ads = rewardResult.getJsonString("rewarded_ads");
                DeviceInfo.getInstance().setRewardedAds(ads);
            }
        }

        result = super.execute(request);

        return result;
    }

    @Override
    public void executeAsync(@NonNull final ApiRequest request, final ApiClient.Listener listener) {
        // The whole chain, including any login and reward refresh, runs on this one background
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResult result = execute(request);
                notifyListener(listener, request, result);
            }
        }).start();
    }
}
