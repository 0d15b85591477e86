/*
 * Sends a cam_gift_sender request carrying both users' app type and id, a nickname, age, gender,
 * image URL, and the receiving device's type and token. It reports to a delegate set at creation.
 * When the RESULT check passes, the reply's receive_id and token go to didFinishGiftSenderResult.
 * A refused reply calls didFinishGiftSenderError(0), and a transport failure calls it with the
 * error type's hashCode.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamGiftSenderConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamGiftSenderConnectDelegate m_pCamGiftSenderConnectDelegate;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamGiftSenderConnect create(Context pContext, ICamGiftSenderConnectDelegate pCamGiftSenderConnectDelegate){
        CCamGiftSenderConnect pCM = new CCamGiftSenderConnect();
        pCM.setContext(pContext);
        pCM.setCamGiftSenderConnectDelegate(pCamGiftSenderConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamGiftSenderConnectDelegate getCamGiftSenderConnectDelegate(){
        return m_pCamGiftSenderConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamGiftSenderConnectDelegate(ICamGiftSenderConnectDelegate pCamGiftSenderConnectDelegate) {
        m_pCamGiftSenderConnectDelegate = pCamGiftSenderConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestGiftSender(String pAppType, String pUserId, String pFromAppType, String pFromUserId, String pNickName, String pAge, String pGender, String pImageURL, String pReceiveDeviceType, String pReceiveDeviceToken) {
        // This request and requestCamGiftReceive are the two here that add fields without first
        // calling setLoadingState(false).
        addData("app_type", pAppType);
        addData("user_id", pUserId);
        addData("from_app_type", pFromAppType);
        addData("from_user_id", pFromUserId);
        addData("nick_name", pNickName);
        addData("age", pAge);
        addData("gender", pGender);
        // The image URL goes under upload_t, the same key the gift receive request uses for the
        // member thumbnail.
        addData("upload_t", pImageURL);
        addData("user_device_type", pReceiveDeviceType);
        addData("user_device_token", pReceiveDeviceToken);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_gift_sender";
    }

    @Override
    protected void didFinishResult(String pResult) {
        // With no delegate the reply is never parsed.
        if(getCamGiftSenderConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        if(pJSONData.isBoolean("RESULT")){

            // The key matches the receive_id field that the gift deal and gift cancel requests
            // send.
            String strReceiveId = pJSONData.getString("receive_id");
            String strToken = pJSONData.getString("token");

            getCamGiftSenderConnectDelegate().didFinishGiftSenderResult(strReceiveId, strToken);
        }else{
            // CODE is not read here, so every server refusal reaches the delegate as 0.
            getCamGiftSenderConnectDelegate().didFinishGiftSenderError(0);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamGiftSenderConnectDelegate() == null) return;

        getCamGiftSenderConnectDelegate().didFinishGiftSenderError(eErrorType.hashCode());
    }


}
