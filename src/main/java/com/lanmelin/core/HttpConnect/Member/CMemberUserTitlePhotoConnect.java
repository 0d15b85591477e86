/*
 * Sets a user's title photo under the "photo_title" connect type by sending text values only.
 * requestUserTitlePhoto adds the app type, the user id and the two upload strings, then starts the
 * connection. Success reaches the delegate with no data, and failures reach it as an int code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserTitlePhotoConnect extends CCoreMemberConnectManager {

    public static CMemberUserTitlePhotoConnect create(Context pContext, IMemberUserTitlePhotoDelegate pMadDelegate) {
        CMemberUserTitlePhotoConnect pConnect = new CMemberUserTitlePhotoConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserTitlePhotoDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    @Override
    protected void didFinishResult(String sResult) {

        // The reply is parsed only when a delegate exists.
        if (getMemberUserTitlePhotoDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                // The success callback takes no arguments, so nothing from the response is passed
                // on.
                getMemberUserTitlePhotoDelegate().didFinishUserTitlePhotoResult();
            } else {
                // A false RESULT reports a fixed 0.
                getMemberUserTitlePhotoDelegate().didFinishUserTitlePhotoError(0);
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserTitlePhotoDelegate() != null) {
            // The error type's hashCode is passed as the code.
            getMemberUserTitlePhotoDelegate().didFinishUserTitlePhotoError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "photo_title";
    }

//Get
    private IMemberUserTitlePhotoDelegate getMemberUserTitlePhotoDelegate() {
        return m_pMemberUserTitlePhotoDelegate;
    }

//Set
    private void setMemberUserTitlePhotoDelegate(IMemberUserTitlePhotoDelegate pMemberUserTitlePhotoDelegate) {
        m_pMemberUserTitlePhotoDelegate = pMemberUserTitlePhotoDelegate;
    }

//Member Value
    private IMemberUserTitlePhotoDelegate m_pMemberUserTitlePhotoDelegate;

//Public Exe Method
    public void requestUserTitlePhoto(String sAppType, String sUserId, String sUploadO, String sUploadT) {

        addData("app_type"    , sAppType);
        addData("user_id"     , sUserId);
        // The upload values are sent exactly as given. No bitmap is attached and no "user/" prefix
        // is added, unlike the photo modify connect.
        addData("upload_o"    , sUploadO);
        addData("upload_t"    , sUploadT);

        requestConnectStart();

    }

}
