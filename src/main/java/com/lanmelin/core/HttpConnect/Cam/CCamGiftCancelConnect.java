/*
 * Sends a cam_gift_cancel request naming both sides of a gift (app type and user id for each) plus
 * a receive id. It reports a single success flag to the delegate fixed at creation. Only a reply
 * whose RESULT check passes gives didFinishGiftCancelEventResult(true). A failed check and a
 * transport error both give false, so the delegate receives no code or reason.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamGiftCancelConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamGiftCancelConnectDelegate m_pCamGiftCancelConnectDelegate;


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamGiftCancelConnect create(Context pContext, ICamGiftCancelConnectDelegate pCamGiftCancelConnectDelegate){
        CCamGiftCancelConnect pCM = new CCamGiftCancelConnect();
        pCM.setContext(pContext);
        // The setter is private, so the delegate set here stays for the life of the instance.
        pCM.setCamGiftCancelConnectDelegate(pCamGiftCancelConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamGiftCancelConnectDelegate getCamGiftCancelConnectDelegate(){
        return m_pCamGiftCancelConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamGiftCancelConnectDelegate(ICamGiftCancelConnectDelegate pCamGiftCancelConnectDelegate) {
        m_pCamGiftCancelConnectDelegate = pCamGiftCancelConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestGiftCancel(String pAppType, String pUserId, String pFromAppType, String pFromUserId, String pReceiveId) {
        setLoadingState(false);
        addData("app_type", pAppType);
        addData("user_id", pUserId);
        addData("from_app_type", pFromAppType);
        addData("from_user_id", pFromUserId);
        // The receive id goes through as given; this method does no null or empty check on it or
        // on the other strings.
        addData("receive_id", pReceiveId);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_gift_cancel";
    }

    @Override
    protected void didFinishResult(String pResult) {
        // With no delegate the method returns before parsing, so nothing is observed.
        if(getCamGiftCancelConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        // The two branches differ only in the flag, so the value passed equals the RESULT check
        // itself.
        if(pJSONData.isBoolean("RESULT")){
            getCamGiftCancelConnectDelegate().didFinishGiftCancelEventResult(true);
        }else{
            getCamGiftCancelConnectDelegate().didFinishGiftCancelEventResult(false);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamGiftCancelConnectDelegate() == null) return;

        // A transport failure is indistinguishable from a refused cancel: both arrive as false.
        getCamGiftCancelConnectDelegate().didFinishGiftCancelEventResult(false);
    }



}
