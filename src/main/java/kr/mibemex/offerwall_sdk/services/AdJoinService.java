/*
 * Reports an ad join for a given package name to the server and records the outcome locally.
 * onHandleIntent looks up the stored ad by the package name in the intent, and acts only for ads
 * of type 1 whose status is not yet final. It posts to the complete endpoint synchronously and
 * maps the reply status onto a CompleteStatus. It then saves that status through the same
 * AdManager that loaded the ad, and broadcasts the ad index with the raw status inside this app's
 * process.
 */
package kr.mibemex.offerwall_sdk.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdManager;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.net.ApiRequest;
import kr.mibemex.offerwall_sdk.net.ApiResult;
import kr.mibemex.offerwall_sdk.net.IveApiClient;
import kr.mibemex.offerwall_sdk.data.DeviceInfo;

/**
 * 광고 참여 정보를 ive 시스템에 제공하는 IntentService
 */
public class AdJoinService extends IntentService {

    public AdJoinService() {
        super(AdJoinService.class.getSimpleName());
    }

    /**
     * The local broadcast stays within this app's process; receivers get the ad index and the
     * server's raw status string, not the mapped CompleteStatus.
     */
    private void sendCompleteBroadcast(String adIndex, String completeStatus) {
        // broadcast to my process
        Intent newIntent = new Intent("kr.mibemex.action.ad_complete");
        newIntent.putExtra("bundle_key_ad_index", adIndex);
        newIntent.putExtra("bundle_key_ad_complete_status", completeStatus);
        LocalBroadcastManager.getInstance(this).sendBroadcast(newIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        // 패키지명을 가져온다.
        String packageName = intent.getStringExtra("bundle_key_package_name");

        // 로컬에 저장된 광고정보에서 매칭된 광고정보에 대한 보상 데이터를 가져온다.
        AdManager adManager = new AdManager();
        adManager.load(this);
        AdInfo adInfo = adManager.findByPackageName(packageName);
        // An unknown package name ends the call without any request.
        if (adInfo == null) return;

        // 광고타입 검사
        if (adInfo.getAdType() != 1) return;

        // Only COMPLETE_SUCCESS and COMPLETE_FAIL are final; any other status, including
        // AFF_NO_RESPONSE, lets a later intent for the same package retry the report.
        if (adInfo.getCompleteStatus() != AdInfo.CompleteStatus.COMPLETE_SUCCESS && adInfo.getCompleteStatus() != AdInfo.CompleteStatus.COMPLETE_FAIL) {
            String adIndex = adInfo.getAdIndex();

            IveApiClient iveApiClient = new IveApiClient(this);
            ApiRequest apiRequest = new ApiRequest.Builder("/sdk/ad/complete", ApiRequest.HttpMethod.POST)
                    .addParam("appcode", DeviceInfo.getInstance().getAppCode(this))
                    .addParam("ads_idx", adIndex)
                    .addParam("dvc", DeviceInfo.getInstance().getDevice())
                    .build();
            // The blocking call is acceptable here because IntentService runs onHandleIntent on a
            // worker thread.
            ApiResult apiResult = iveApiClient.execute(apiRequest);
            Logger.debug("AdJoinService",apiResult.toString());

            AdInfo.CompleteStatus completeStatus;
            // Example mappings: status "-104" is stored as COMPLETE_SUCCESS like "S", "-400" as
            // AFF_NO_RESPONSE, and anything else, null included, as COMPLETE_FAIL.
            if ("S".equals(apiResult.status)) {
                completeStatus = AdInfo.CompleteStatus.COMPLETE_SUCCESS;
            } else if ("-400".equals(apiResult.status)) {
                completeStatus = AdInfo.CompleteStatus.AFF_NO_RESPONSE;
            }
            else if ("-104".equals(apiResult.status)){
                completeStatus = AdInfo.CompleteStatus.COMPLETE_SUCCESS;
            }
            else {
                completeStatus = AdInfo.CompleteStatus.COMPLETE_FAIL;
            }
            adInfo.setCompleteStatus(completeStatus);
            // Saving through the AdManager that loaded adInfo persists the changed status before
            // listeners are notified.
            adManager.save(this);

            sendCompleteBroadcast(adIndex, apiResult.status);
        }
    }
}
