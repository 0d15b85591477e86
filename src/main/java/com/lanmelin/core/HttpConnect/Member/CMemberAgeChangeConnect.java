/*
 * Asks the server to change a user's age bracket and reports the outcome to a delegate. create
 * fixes the context and the delegate. requestAgeChange queues the app type, user and age, and the
 * member base adds connect type change_age before sending. The parent then calls didFinishResult
 * with the reply text, or didFinishError on failure.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 유저 연령대 변경
 */
public class CMemberAgeChangeConnect extends CCoreMemberConnectManager {
    /**
     * Set only by create. A null delegate makes both result handlers do nothing, not even parse
     * the reply.
     */
    private IMemberAgeChangeDelegate m_pMemberAgeChangeDelegate;
    private IMemberAgeChangeDelegate getMemberAgeChangeDelegate() {
        return m_pMemberAgeChangeDelegate;
    }
    private void setMemberAgeChangeDelegate(IMemberAgeChangeDelegate pMemberAgeChangeDelegate) {
        m_pMemberAgeChangeDelegate = pMemberAgeChangeDelegate;
    }

    public static CMemberAgeChangeConnect create(Context pContext, IMemberAgeChangeDelegate pAgeChangeDelegate) {
        CMemberAgeChangeConnect pMemberAgeChangeConnect;
        pMemberAgeChangeConnect = new CMemberAgeChangeConnect();
        pMemberAgeChangeConnect.setContext(pContext);
        pMemberAgeChangeConnect.setMemberAgeChangeDelegate(pAgeChangeDelegate);

        return pMemberAgeChangeConnect;
    }

    @Override
    protected String getConnectType() {
        return "change_age";
    }

    /**
     * 연령대 변경 요청
     * @param strAppType    앱 타입
     * @param strUserID     유저 ID
     * @param strAge        연령대
     */
    public void requestAgeChange(String strAppType, String strUserID, String strAge) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        addData("age", strAge);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberAgeChangeDelegate() != null) {

            CJSONData pJSONData = CJSONData.create(strResult);
            // A false RESULT is reported as error code 0, since no server code is read here.
            if (pJSONData.isBoolean("RESULT")) {
                getMemberAgeChangeDelegate().didFinishUserAgeChangeResult();
            } else {
                getMemberAgeChangeDelegate().didFinishUserAgeChangeError(0);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorCode) {

        if (getMemberAgeChangeDelegate() != null) {
            // Transport errors pass the enum constant's hashCode as the code, so they use the same
            // callback as a false RESULT.
            getMemberAgeChangeDelegate().didFinishUserAgeChangeError(eErrorCode.hashCode());
        }
    }
}
