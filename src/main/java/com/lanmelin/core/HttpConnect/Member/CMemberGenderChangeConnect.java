/*
 * Asks the server to change a user's gender value and reports the outcome to a delegate. create
 * fixes the context and the delegate. requestGenderChange queues the app type, user and gender,
 * and the member base adds connect type change_gender before sending. The parent then calls
 * didFinishResult with the reply text, or didFinishError when the request fails.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 유저 성별 변경
 */
public class CMemberGenderChangeConnect extends CCoreMemberConnectManager {
    /**
     * Set only by create, so the delegate cannot be swapped later. When it is null, both handlers
     * skip all work.
     */
    private IMemberGenderChangeDelegate m_pMemberGenderChangeDelegate;
    private IMemberGenderChangeDelegate getMemberGenderChangeDelegate() {
        return m_pMemberGenderChangeDelegate;
    }
    private void setMemberGenderChangeDelegate(IMemberGenderChangeDelegate pMemberGenderChangeDelegate) {
        m_pMemberGenderChangeDelegate = pMemberGenderChangeDelegate;
    }

    public static CMemberGenderChangeConnect create(Context pContext, IMemberGenderChangeDelegate pGenderChangeDelegate) {
        CMemberGenderChangeConnect pMemberGenderChangeConnect;
        pMemberGenderChangeConnect = new CMemberGenderChangeConnect();
        pMemberGenderChangeConnect.setContext(pContext);
        pMemberGenderChangeConnect.setMemberGenderChangeDelegate(pGenderChangeDelegate);

        return pMemberGenderChangeConnect;
    }

    @Override
    protected String getConnectType() {
        return "change_gender";
    }

    /**
     * 성별 변경 요청
     * @param strAppType    앱 타입
     * @param strUserID     유저 ID
     * @param strGender     성별
     */
    public void requestGenderChange(String strAppType, String strUserID, String strGender) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        // strGender is sent as given, and no check of its value is made here.
        addData("gender", strGender);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberGenderChangeDelegate() != null) {

            CJSONData pJSONData = CJSONData.create(strResult);
            // A true RESULT triggers the success callback. A false RESULT gives code 0, since no
            // server code is read.
            if (pJSONData.isBoolean("RESULT")) {
                getMemberGenderChangeDelegate().didFinishUserGenderChangeResult();
            } else {
                getMemberGenderChangeDelegate().didFinishUserGenderChangeError(0);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorCode) {

        if (getMemberGenderChangeDelegate() != null) {
            // Transport errors pass the enum constant's hashCode, so the delegate must handle that
            // code and 0 in the same callback.
            getMemberGenderChangeDelegate().didFinishUserGenderChangeError(eErrorCode.hashCode());
        }
    }
}
