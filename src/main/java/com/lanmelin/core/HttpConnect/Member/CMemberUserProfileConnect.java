/*
 * Requests a user's profile as seen from another ("from") user under the "user_profile" connect
 * type, and passes the parsed INFO map or an error code to a delegate. The three
 * requestUserProfile overloads chain down to the seven-argument form, which adds every field and
 * starts the connection. didFinishResult parses the JSON reply, and didFinishError turns a
 * transport failure into an int code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserProfileConnect extends CCoreMemberConnectManager {

    public static CMemberUserProfileConnect create(Context pContext, IMemberUserProfileDelegate pMadDelegate) {
        CMemberUserProfileConnect pConnect = new CMemberUserProfileConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserProfileDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // Without a delegate, the reply is ignored and never parsed.
        if (getMemberUserProfileDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                getMemberUserProfileDelegate().didFinishMemberUserProfileResult(pJM.getResultStringMap("INFO"));
            } else {
                // On a false RESULT, this connect forwards the server's CODE value rather than a
                // fixed 0.
                getMemberUserProfileDelegate().didFinishMemberUserProfileError(pJM.getInt("CODE"));
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserProfileDelegate() != null) {
            // The error type's hashCode is passed as the code.
            getMemberUserProfileDelegate().didFinishMemberUserProfileError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "user_profile";
    }

//Get
    private IMemberUserProfileDelegate getMemberUserProfileDelegate() {
        return m_pMemberUserProfileDelegate;
    }

//Set
    private void setMemberUserProfileDelegate(IMemberUserProfileDelegate pMemberUserProfileDelegate) {
        m_pMemberUserProfileDelegate = pMemberUserProfileDelegate;
    }

//Member Value
    private IMemberUserProfileDelegate m_pMemberUserProfileDelegate;

//Public Exe Method
    public void requestUserProfile(String sAppType, String sUserId, String sFromAppType, String sFromUserId) {
        // Only this four-argument overload switches the loading state off. Calling the five- or
        // seven-argument forms directly leaves the loading state as it was.
        setLoadingState(false);
        requestUserProfile(sAppType, sUserId, sFromAppType, sFromUserId, false);
    }

    public void requestUserProfile(String sAppType, String sUserId, String sFromAppType, String sFromUserId, boolean bUserJoin) {

        // Latitude and longitude default to 0.0f, so a request without a location still sends both
        // fields.
        requestUserProfile(sAppType, sUserId, sFromAppType, sFromUserId, 0.0f, 0.0f, bUserJoin);

    }

    public void requestUserProfile(String sAppType, String sUserId, String sFromAppType, String sFromUserId, float dLatitude, float dLongitude, boolean bUserJoin) {

        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("from_app_type", sFromAppType);
        addData("from_user_id", sFromUserId);
        addData("latitude", dLatitude);
        addData("longitude", dLongitude);
        // The floats and the boolean go through typed addData overloads rather than being turned
        // into strings here.
        addData("user_join", bUserJoin);

        requestConnectStart();

    }

}
