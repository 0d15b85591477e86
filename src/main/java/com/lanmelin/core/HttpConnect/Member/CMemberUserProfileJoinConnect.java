/*
 * Sends a "user_join" request pairing a user with a "from" user and reports the result to a
 * delegate. requestJoinEvent switches the loading state off, adds the four identity fields and
 * starts the connection. didFinishResult or didFinishError then route the outcome to the delegate
 * set through create, and nothing happens if that delegate is null.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserProfileJoinConnect extends CCoreMemberConnectManager {


    public static CMemberUserProfileJoinConnect create(Context pContext, IMemberUserProfileJoinDelegate pMadDelegate) {
        CMemberUserProfileJoinConnect pConnect = new CMemberUserProfileJoinConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserProfileJoinDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // The reply is parsed only when a delegate exists.
        if (getMemberUserProfileJoinDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                // On success the delegate receives the response's CODE value, while a false RESULT
                // reports a fixed 0.
                getMemberUserProfileJoinDelegate().didFinishUserProfileJoinResult(pJM.getInt("CODE"));
            } else {
                getMemberUserProfileJoinDelegate().didFinishUserProfileJoinError(0);
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserProfileJoinDelegate() != null) {
            // The error type's hashCode stands in as the int error code.
            getMemberUserProfileJoinDelegate().didFinishUserProfileJoinError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "user_join";
    }

//Get
    private IMemberUserProfileJoinDelegate getMemberUserProfileJoinDelegate() {
        return m_pMemberUserProfileJoinDelegate;
    }

//Set
    private void setMemberUserProfileJoinDelegate(IMemberUserProfileJoinDelegate pMemberUserProfileJoinDelegate) {
        m_pMemberUserProfileJoinDelegate = pMemberUserProfileJoinDelegate;
    }

//Member Value
    private IMemberUserProfileJoinDelegate m_pMemberUserProfileJoinDelegate;

//Public Exe Method
    public void requestJoinEvent(String sAppType, String sUserId, String sFromAppType, String sFromUserId) {

        // The loading state is switched off before any field is added, as the profile request's
        // four-argument overload also does.
        setLoadingState(false);
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("from_app_type", sFromAppType);
        addData("from_user_id", sFromUserId);

        requestConnectStart();

    }

}
