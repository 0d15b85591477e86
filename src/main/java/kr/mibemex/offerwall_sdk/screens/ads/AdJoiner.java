/*
 * Starts participation in one ad and reports the outcome to a JoinListener. join opens the ad's
 * fixed join URL directly; without one, it posts to "/sdk/ad/join" and opens the landing URL the
 * server returns, saving a JOIN record locally unless the server says the ad is already rewarded.
 * joinedFlag is set only once a URL has been opened, and notifyIfJoined and dismissDialogIfJoined
 * act only after that. A -104 failure is saved locally as COMPLETE_SUCCESS and reported through
 * onJoinComplete when the user closes the dialog.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdInfo2;
import kr.mibemex.offerwall_sdk.data.AdManager;
import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.net.ApiClient;
import kr.mibemex.offerwall_sdk.net.ApiRequest;
import kr.mibemex.offerwall_sdk.net.ApiResult;
import kr.mibemex.offerwall_sdk.net.IveApiClient;
import kr.mibemex.offerwall_sdk.util.DeviceUtils;
import kr.mibemex.offerwall_sdk.util.DialogUtil2;
import kr.mibemex.offerwall_sdk.util.Logger;

public class AdJoiner implements ApiClient.Listener {

    private Context context;
    private AdInfo ad;

    /**
     * joinedFlag turns true only in openUrl. rewarded holds the server's flag from the last join
     * response and stays false until one arrives.
     */
    private boolean joinedFlag = false;
    private boolean rewarded = false;
    private JoinListener listener;

    public AdJoiner(Context context, AdInfo ad) {
        this.context = context;
        this.ad = ad;
    }

    private void openUrl(String url) {
        Logger.debug("AdJoiner", url);
        // joinedFlag is set only after startActivity returns; if no activity can handle the URL,
        // the call throws and the flag stays false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
        joinedFlag = true;
    }

    private void notifyJoined() {
        if (listener != null) {
            listener.onJoinResult(ad, rewarded);
        }
    }

    /**
     * Reported through onJoinComplete, which AbsAdListFragment handles by removing the ad from its
     * list.
     */
    private void notifyJoinCancelled() {
        if (listener != null) {
            listener.onJoinComplete(ad);
        }
    }

    //-------------------------------------------------------------------------------- Public APIs
    public void notifyIfJoined() {
        // Reports onJoinResult with the current rewarded flag, and only after a URL has been
        // opened.
        if (joinedFlag) {
            notifyJoined();
        }
    }

    public void setListener(JoinListener listener) {
        this.listener = listener;
    }

    public void dismissDialogIfJoined() {
        if (joinedFlag) {
            DialogUtil2.dismissProgress();
        }
    }

    public void join() {
        String url = ad.getJoinUrl();
        // With no fixed join URL, the server must supply one. The progress dialog stays up until a
        // failure, an empty landing URL or a call to dismissDialogIfJoined.
        if (TextUtils.isEmpty(url)) {
            DialogUtil2.showProgress(context);

            ApiRequest request = new ApiRequest.Builder("/sdk/ad/join", ApiRequest.HttpMethod.POST)
                    .addParam("appcode", DeviceInfo.getInstance().getAppCode(context))
                    .addParam("uid", DeviceInfo.getInstance().getUid(context))
                    .addParam("ads_idx", ad.getAdIndex())
                    .addParam("dvc", DeviceInfo.getInstance().getDeviceId())
                    .addParam("carrier", DeviceUtils.getCarrier(context))
                    .addParam("network", DeviceUtils.getNetwork(context))
                    .build();
            IveApiClient client = new IveApiClient(context);
            client.executeAsync(request, this);
        } else {
            // With a fixed URL, an app already installed gets a message and nothing is opened, so
            // joinedFlag stays false.
            if (DeviceUtils.isPackageInstalled(context, ad.getPackageName())) {
                DialogUtil2.showMessage(context, R.string.kr_mibemex_offerwall_sdk_alert_already_installed,
                        R.string.kr_mibemex_offerwall_sdk_ok);
            } else {
                openUrl(url);
            }
        }
    }


    //---------------------------------------------------------------------------------- Listeners
    public interface JoinListener {
        void onJoinResult(AdInfo ad, boolean rewarded);
        void onJoinComplete(AdInfo ad);
    }


    //---------------------------------------------------------------------------- ApiClient.Listener
    @Override
    public void onIveApiFail(ApiRequest request, ApiResult result) {
        DialogUtil2.dismissProgress();
        if (result.hasStatusAndMessage()) {
            DialogInterface.OnClickListener l = null;
            // -104 on the join request is treated as already completed: the ad is saved with
            // COMPLETE_SUCCESS, and closing the dialog calls onJoinComplete. Other failures only
            // show the dialog.
            if ("/sdk/ad/join".equals(request.getUrl()) && "-104".equals(result.status)) {
                // Local에 기록한다.

                AdManager adManager = new AdManager();
                adManager.load(context);
                adManager.addAdInfo(new AdInfo2(
                        ad.getAdIndex(),
                        ad.getTitle(),
                        ad.getPackageName(),
                        ad.getPointId(),
                        Calendar.getInstance().getTimeInMillis(),
                        AdInfo2.CompleteStatus.COMPLETE_SUCCESS));
                adManager.save(context);

                l = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyJoinCancelled();
                    }
                };
            }
            DialogUtil2.showMessage(context, result.status, result.message,
                    R.string.kr_mibemex_offerwall_sdk_ok, l);
        } else {
            DialogUtil2.showMessage(
                    context,
                    R.string.kr_mibemex_offerwall_sdk_alert_server_error,
                    R.string.kr_mibemex_offerwall_sdk_ok);
        }
    }

    @Override
    public void onIveApiSuccess(ApiRequest request, ApiResult result) {
        if ("/sdk/ad/join".equals(request.getUrl())) {
            String landingUrl = result.getJsonString("url");
            // rewarded is stored before the URL check, so a later notifyIfJoined reports the
            // server's value.
            rewarded = result.getJsonBoolean("rewarded");

            // An empty landing URL closes the progress dialog and shows a message, leaving
            // joinedFlag false.
            if (TextUtils.isEmpty(landingUrl)) {
                DialogUtil2.dismissProgress();
                DialogUtil2.showMessage(context, null);
            } else {
                // Record the join locally unless the reward was already given.
                if (!rewarded) {
                    AdManager adManager = new AdManager();
                    adManager.load(context);
                    adManager.addAdInfo(new AdInfo2(
                            ad.getAdIndex(),
                            ad.getTitle(),
                            ad.getPackageName(),
                            ad.getPointId(),
                            Calendar.getInstance().getTimeInMillis(),
                            AdInfo2.CompleteStatus.JOIN));
                    adManager.save(context);
                } else {
                    // An ad that is already rewarded goes into DeviceInfo's rewarded ids instead,
                    // which filterAds checks.
                    DeviceInfo.getInstance().addRewardedId(ad.getAdIndex());
                }

                // The progress dialog stays open here; dismissDialogIfJoined can close it later,
                // since joinedFlag is now set.
                openUrl(landingUrl);
            }
        }
    }
}
