/*
 * Fetches a camera token for a user under the "user_get_cam_token_reflash" connect type.
 * requestWebRTCToken switches the loading state off, adds the app type and the user id, and starts
 * the connection. On success, didFinishResult passes the response's "cam_token" string to the
 * delegate, and failures reach it as an int code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberWebRTCTokenConnect extends CCoreMemberConnectManager {

    public static CMemberWebRTCTokenConnect create(Context pContext, IMemberWebRTCTokenConnectDelegate pMadDelegate) {
        CMemberWebRTCTokenConnect pConnect = new CMemberWebRTCTokenConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberWebRTCTokenConnectDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // Without a delegate, the reply is ignored.
        if (getMemberWebRTCTokenConnectDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                // Only "cam_token" is read from a successful reply, and the string goes to the
                // delegate as is.
                getMemberWebRTCTokenConnectDelegate().didFinishWebRTCTokenResult(pJM.getString("cam_token"));
            } else {
                // A false RESULT reports a fixed 0, with no server code.
                getMemberWebRTCTokenConnectDelegate().didFinishWebRTCTokenError(0);
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberWebRTCTokenConnectDelegate() != null) {
            // The error type's hashCode is used as the code.
            getMemberWebRTCTokenConnectDelegate().didFinishWebRTCTokenError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "user_get_cam_token_reflash";
    }

//Get
    private IMemberWebRTCTokenConnectDelegate getMemberWebRTCTokenConnectDelegate() {
        return m_pMemberWebRTCTokenConnectDelegate;
    }

//Set
    private void setMemberWebRTCTokenConnectDelegate(IMemberWebRTCTokenConnectDelegate pMemberWebRTCTokenConnectDelegate) {
        m_pMemberWebRTCTokenConnectDelegate = pMemberWebRTCTokenConnectDelegate;
    }

//Member Value
    private IMemberWebRTCTokenConnectDelegate m_pMemberWebRTCTokenConnectDelegate;

//Public Exe Method
    public void requestWebRTCToken(String sAppType, String sUserId) {

        // The loading state is switched off before the two fields are added and the connection
        // starts.
        setLoadingState(false);
        addData("app_type", sAppType);
        addData("user_id", sUserId);

        requestConnectStart();

    }

}
