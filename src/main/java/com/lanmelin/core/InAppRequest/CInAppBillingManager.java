/*
 * Runs in-app purchases with the IabHelper library and reports each consumed purchase to the
 * server through CInAppResultConnect. create binds a billing service and starts helper setup. A
 * successful setup queries the inventory and consumes every owned item whose developer payload
 * matches. requestBuyItem stores an item index and posts run() to the UI thread, which launches
 * the purchase flow. A successful purchase is consumed in turn. Each successful consume sends the
 * purchase to the server, and the server's answer is forwarded to the IInAppBillingManager
 * delegate.
 */
package com.lanmelin.core.InAppRequest;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.InApp.CInAppResultConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppResultConnectDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class CInAppBillingManager implements Runnable, ServiceConnection,
        IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener, IabHelper.OnConsumeFinishedListener, IabHelper.OnIabPurchaseFinishedListener, IInAppResultConnectDelegate {
    // 구글 연동
    private IInAppBillingService m_pService;
    /**
     * Created in init and used for every setup, query, purchase and consume call; the later
     * callbacks return early when it is null.
     */
    private IabHelper m_pHelper;
    private Activity m_pActivity;
    /**
     * Request code passed to launchPurchaseFlow.
     */
    private final int IN_APP_REQUEST_CODE = 1001;

    // 데이터
    private Purchase m_pPurchase;
    /**
     * Index into the item resource arrays. It is 0 until requestBuyItem sets it, and the
     * inventory-consume path also reads it when sending results.
     */
    private int m_nItemIndex;
    private String m_pAppType;
    /**
     * Sent with each purchase and compared in isVerifyDeveloperPayload, so only purchases carrying
     * this payload are consumed during the inventory check.
     */
    private final String DEVELOPER_PAY_LOAD = "PAY_LOAD_IN_APP";

    // Etc
    private IInAppBillingManager m_pDelegate;
    //--------------------------------------------------------------
    // Create (생성자)
    //--------------------------------------------------------------
    public static CInAppBillingManager create(String appType, Activity activity, IInAppBillingManager delegate) {
        // The app type, Activity and delegate are set before init, because init reads the Activity
        // for the service binding and the helper key.
        CInAppBillingManager inAppBillingManager = new CInAppBillingManager();
        inAppBillingManager.setAppType(appType);
        inAppBillingManager.setActivity(activity);
        inAppBillingManager.setDelegate(delegate);
        inAppBillingManager.init(false);

        return inAppBillingManager;
    }

    private void init(boolean bRetry) {
        // Binds to the service named by this action, scoped to the app's own package;
        // onServiceConnected stores the resulting interface.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage(getActivity().getPackageName());
        getActivity().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

        // The helper is built with the in_app_id string resource, and startSetup reports back
        // through onIabSetupFinished.
        setHelper(new IabHelper(getActivity(), getActivity().getResources().getString(R.string.in_app_id)));
        getHelper().startSetup(this);
    }
    //--------------------------------------------------------------
    // Setter
    //--------------------------------------------------------------
    private void setItemIndex(int itemIndex) {
        m_nItemIndex = itemIndex;
    }

    private void setAppType(String appType) {
        m_pAppType = appType;
    }

    private void setActivity(Activity activity) {
        m_pActivity = activity;
    }

    private void setPurchase(Purchase Purchase) {
        m_pPurchase = Purchase;
    }

    private void setHelper(IabHelper helper) {
        m_pHelper = helper;
    }

    private void setService(IInAppBillingService service) {
        m_pService = service;
    }

    private void setDelegate(IInAppBillingManager delegate) {
        m_pDelegate = delegate;
    }

    //--------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------
    private String getAppType() {
        return m_pAppType;
    }

    private int getItemIndex() {
        return m_nItemIndex;
    }

    private Activity getActivity() {
        return m_pActivity;
    }

    private Purchase getPurchase() {
        return m_pPurchase;
    }

    public IabHelper getHelper() {
        return m_pHelper;
    }

    private IInAppBillingService getService() {
        return m_pService;
    }

    private IInAppBillingManager getDelegate() {
        return m_pDelegate;
    }
    //--------------------------------------------------------------
    // Getter(내부 재사용)
    //--------------------------------------------------------------
    private String[] getItemList() {
        // Product ids read from resources each time; their index order must match
        // in_app_item_type_list, because the same index selects both arrays.
        return getActivity().getResources().getStringArray(R.array.in_app_item_list);
    }

    private String getBuyValue(int index) {
        return getActivity().getResources().getStringArray(R.array.in_app_item_value_list)[index];
    }

    private String getBuyItemType(int index) {
        // Throws ArrayIndexOutOfBoundsException if index is beyond the type array.
        return getActivity().getResources().getStringArray(R.array.in_app_item_type_list)[index];
    }
    //--------------------------------------------------------------
    // Common
    //--------------------------------------------------------------
    private boolean isVerifyDeveloperPayload(Purchase purchase) {
        // Calling equals on the constant means a null payload gives false instead of an exception.
        return DEVELOPER_PAY_LOAD.equals(purchase.getDeveloperPayload());
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    //--------------------------------------------------------------
    // Consume
    //--------------------------------------------------------------
    public void requestBuyItem(int itemIndex) {
        // 아이템
        setItemIndex(itemIndex);
        // 상품 구매 시작
        getActivity().runOnUiThread(this);
    }

    /**
     * The early return means the call from the inventory-failure branch, which passes a null
     * purchase, sends nothing. Otherwise the purchase is stored, which lets didFinishInAppResult
     * forward later. The server then receives the member key, order id, original JSON, signature
     * and the item type chosen by the current item index.
     */
    private void sendConsumeResult(Purchase p, IabResult result) {
        if ( p == null || result == null) {
            return;
        }

        setPurchase(p);
        CInAppResultConnect.create(getActivity(), this)
                .requestInAppItem(getAppType(), CMemberFileStory.create().getMemberKey(), p.getOrderId(), p.getOriginalJson(), p.getSignature(), getBuyItemType(getItemIndex()));
    }

    //--------------------------------------------------------------
    // Release
    //--------------------------------------------------------------
    public void release() {
        // Unbinds through the field directly, with no null check on the Activity.
        m_pActivity.unbindService(this);
    }
    //==========================================================================================================
    // Runnable (UI 스레드에서 구매 시작)
    //==========================================================================================================
    @Override
    public void run() {

        /** 구글 애널리틱스 **/
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("인앱 결제", "인앱 결제 시작");

        // Launches the purchase for the product id at m_nItemIndex, so the index must be within
        // the item list.
        try {
            getHelper().launchPurchaseFlow(getActivity(), getItemList()[m_nItemIndex], IN_APP_REQUEST_CODE, this, DEVELOPER_PAY_LOAD);
        } catch (IllegalStateException e) {
            CResultLog.Log("TEST", "IN APP BILLING EVENT");
            getHelper().flagEndAsync();

        }
    }
    //==========================================================================================================
    // IInAppBillingService
    //==========================================================================================================
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        setService(IInAppBillingService.Stub.asInterface(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Unbinding and clearing happen only when both the Activity and the service are present.
        if (getActivity() != null && getService() != null) {
            getActivity().unbindService(this);
            setService(null);
        }
    }
    //==========================================================================================================
    // IabHelper.OnIabSetupFinishedListener
    //==========================================================================================================
    /**
     * Inventory(구매 가능한 모든 구매 품목들의 리스트) 를 가져와 사용없는 부분은 컨슘 시킨다.
     **/
    @Override
    public void onIabSetupFinished(IabResult result) {
        // 설정 성공
        if (result.isSuccess()) {
            // After a successful setup, the inventory is queried so that owned items can be
            // consumed. A failed setup stops the chain here.
            getHelper().queryInventoryAsync(this);
        }
    }
    //==========================================================================================================
    // IabHelper.QueryInventoryFinishedListener
    //==========================================================================================================
    /**
     * 보유 중인 구매 품목을 컨슘한다.
     **/
    @Override
    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {
        if (getHelper() == null) {
            return;
        }

        // 서버 컨슘 처리
        if ( result.isFailure() ) {
            // This null purchase makes sendConsumeResult return at once.
            sendConsumeResult(null, result);
            return;
        }

        // For each product id, an owned purchase is consumed only when its payload matches
        // DEVELOPER_PAY_LOAD. Each consume reports separately to onConsumeFinished.
        for (String itemName : getItemList()) {
            Purchase purchase = inventory.getPurchase(itemName);
            if ( purchase != null && isVerifyDeveloperPayload(purchase) ) {
                getHelper().consumeAsync(purchase, this);
            }
        }
    }
    //==========================================================================================================
    // IabHelper.OnConsumeFinishedListener
    //==========================================================================================================
    /**
     * 소비 끝난 후 서버로 소비결과 전달
     **/
    @Override
    public void onConsumeFinished(Purchase p, IabResult result) {
        // 소비 성공
        if (result.isSuccess()) {
            // Only a successful consume reaches the server report.
            sendConsumeResult(p, result);

            /** 구글 애널리틱스 **/
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("인앱 결제", "인앱 결제 완료");
        } else {
            showToast(getActivity().getString(R.string.qt_error_inapp_buy_item)); // 아이템 구매간 에러 발생 팝업
            // After a failed consume, flagEndAsync is called and a toast is shown; the server is
            // not contacted.
            getHelper().flagEndAsync();

            /** 구글 애널리틱스 **/
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("인앱 결제", "인앱 결제 오류 발생");
        }
    }
    //==========================================================================================================
    // IabHelper.OnIabPurchaseFinishedListener
    //==========================================================================================================
    /**
     * 정상적으로 구매가 완료되었으므로 Consume작업을 시작한다.
     **/
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // 구매 실패
        if (result.isFailure()) {
            /** 구글 애널리틱스 **/
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("인앱 결제", "인앱 결제 취소");

            showToast(getActivity().getString(R.string.qt_error_inapp_buy_item)); // 아이템 구매간 에러 발생 팝업
            // On a failed or cancelled purchase, flagEndAsync is called and the method returns
            // before any consume.
            getHelper().flagEndAsync();
            return;
        }
        // 컨슘 시작
        getHelper().consumeAsync(purchase, this);
    }

    //==================================================================================//
    // IInAppResultConnectDelegate
    //==================================================================================//
    @Override
    public void didFinishInAppResult(String result) {
        /** 구글 애널리틱스 **/
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("인앱 결제", "인앱 결제 및 서버 동기화 완료");

        // 서버로 인한 결제가 종료
        if ( getPurchase() == null || getDelegate() == null) {
            // The server's answer is forwarded only once a purchase has been stored by
            // sendConsumeResult and a delegate exists. The analytics event above is sent either
            // way.
            return;
        }

        getDelegate().didFinishInAppResult(result);
    }

    @Override
    public void didFinishInAppError(int eErrorType) {
        // Errors from the server request are passed straight to the delegate when one is set.
        if( getDelegate() != null ) {
            getDelegate().didFinishInAppError(eErrorType);
        }
    }
}
