/*
 * Requests extra information about a user as seen from another ("from") user under the
 * "user_sub_info" connect type. requestUserSubInfo adds four identity fields and starts the
 * connection without touching the loading state. didFinishResult passes the parsed INFO map to the
 * delegate, and any failure becomes an int code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserSubInfoConnect extends CCoreMemberConnectManager {

    public static CMemberUserSubInfoConnect create(Context pContext, IMemberUserSubInfoDelegate pMadDelegate) {
        CMemberUserSubInfoConnect pConnect = new CMemberUserSubInfoConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserSubInfoDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // Without a delegate, the reply is not parsed.
        if (getMemberUserSubInfoDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                // INFO is read as a single string map.
                getMemberUserSubInfoDelegate().didFinishMemberSubInfoResult(pJM.getResultStringMap("INFO"));
            } else {
                // A false RESULT reports a fixed 0 and reads no server code.
                getMemberUserSubInfoDelegate().didFinishMemberSubInfoError(0);
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserSubInfoDelegate() != null) {
            // The error type's hashCode becomes the reported code.
            getMemberUserSubInfoDelegate().didFinishMemberSubInfoError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "user_sub_info";
    }

//Get
    private IMemberUserSubInfoDelegate getMemberUserSubInfoDelegate() {
        return m_pMemberUserSubInfoDelegate;
    }

//Set
    private void setMemberUserSubInfoDelegate(IMemberUserSubInfoDelegate pMemberUserSubInfoDelegate) {
        m_pMemberUserSubInfoDelegate = pMemberUserSubInfoDelegate;
    }

//Member Value
    private IMemberUserSubInfoDelegate m_pMemberUserSubInfoDelegate;

//Public Exe Method
    public void requestUserSubInfo(String sAppType, String sUserId, String sFromAppType, String sFromUserId) {

        // No setLoadingState call precedes these fields, so the loading state keeps whatever value
        // it already has.
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("from_app_type", sFromAppType);
        addData("from_user_id", sFromUserId);

        requestConnectStart();

    }

}
