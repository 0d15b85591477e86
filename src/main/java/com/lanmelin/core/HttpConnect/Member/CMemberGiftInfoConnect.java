/*
 * Fetches one store item's details for a user and hands them to a delegate as a string map.
 * requestGiftItem queues the app type, user and store id and starts the request, and the member
 * base adds connect type user_get_store_item. The parent later calls didFinishResult with the
 * reply, or didFinishError on failure, and each is forwarded to the delegate.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 멤버 기프트 아이템 정보
 */
public class CMemberGiftInfoConnect extends CCoreMemberConnectManager {

    /**
     * Set only by create. A null delegate means replies are neither parsed nor reported.
     */
    private IMemberGiftItemConnectDelegate m_pMemberGiftItemConnectDelegate;
    private IMemberGiftItemConnectDelegate getMemberGiftItemConnectDelegate() {
        return m_pMemberGiftItemConnectDelegate;
    }
    private void setMemberGiftItemConnectDelegate(IMemberGiftItemConnectDelegate pMemberGiftItemConnectDelegate) {
        m_pMemberGiftItemConnectDelegate = pMemberGiftItemConnectDelegate;
    }

    public static CMemberGiftInfoConnect create(Context pContext, IMemberGiftItemConnectDelegate pMemberGiftItemConnectDelegate) {
        CMemberGiftInfoConnect pMemberGiftInfoConnect;
        pMemberGiftInfoConnect = new CMemberGiftInfoConnect();
        pMemberGiftInfoConnect.setContext(pContext);
        pMemberGiftInfoConnect.setMemberGiftItemConnectDelegate(pMemberGiftItemConnectDelegate);

        return pMemberGiftInfoConnect;
    }

    @Override
    protected String getConnectType() {
        return "user_get_store_item";
    }

    public void requestGiftItem(String strAppType, String strUserID, String strStoreID) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        addData("store_id", strStoreID);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberGiftItemConnectDelegate() != null) {

            CJSONData pJSONData = CJSONData.create(strResult);
            // A true RESULT passes the INFO object as a string map. A false RESULT reports code 0,
            // because no server code is read here.
            if (pJSONData.isBoolean("RESULT")) {
                getMemberGiftItemConnectDelegate().didFinishGiftItemResult(pJSONData.getResultStringMap("INFO"));
            } else {
                getMemberGiftItemConnectDelegate().didFinishGiftItemError(0);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorCode) {

        if (getMemberGiftItemConnectDelegate() != null) {
            // Transport errors pass the enum constant's hashCode as the code, unlike the fixed 0
            // for a false RESULT.
            getMemberGiftItemConnectDelegate().didFinishGiftItemError(eErrorCode.hashCode());
        }
    }
}
