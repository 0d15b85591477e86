/*
 * Sends a cam_gift_deal request describing a gift between two users, with a type string and a
 * diamond amount. The reply is routed to one of three delegate callbacks. When the RESULT check
 * passes, the reply's type and diamond go to didFinishGiftDealDiamondResult. Otherwise, CODE -5
 * goes to didFinishGiftDealNotPointError with type and diamond, and any other code goes to
 * didFinishGiftDealError with type and code. A transport failure also reaches
 * didFinishGiftDealError, with an empty type.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamGiftDealConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamGiftDealConnectDelegate m_pCamGiftDealConnectDelegate;


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamGiftDealConnect create(Context pContext, ICamGiftDealConnectDelegate pCamGiftDealConnectDelegate){
        CCamGiftDealConnect pCM = new CCamGiftDealConnect();
        pCM.setContext(pContext);
        pCM.setCamGiftDealConnectDelegate(pCamGiftDealConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamGiftDealConnectDelegate getCamGiftDealConnectDelegate(){
        return m_pCamGiftDealConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamGiftDealConnectDelegate(ICamGiftDealConnectDelegate pCamGiftDealConnectDelegate) {
        m_pCamGiftDealConnectDelegate = pCamGiftDealConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestGiftDeal(String pAppType, String pUserId, String pFromAppType, String pFromUserId, String pReceiveId, String pType, int iDiamond) {
        setLoadingState(false);
        addData("app_type", pAppType);
        addData("user_id", pUserId);
        addData("from_app_type", pFromAppType);
        addData("from_user_id", pFromUserId);
        addData("receive_id", pReceiveId);
        addData("type", pType);
        // diamond is the one int field of this request; it is sent as passed, with no range check
        // here.
        addData("diamond", iDiamond);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_gift_deal";
    }

    @Override
    protected void didFinishResult(String pResult) {
        if(getCamGiftDealConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        if(pJSONData.isBoolean("RESULT")){
            // type and diamond are read from the reply, not from the request arguments, so the
            // delegate receives the server's values.
            String                  strType = pJSONData.getString("type");
            int                     iPoint = pJSONData.getInt("diamond");


            getCamGiftDealConnectDelegate().didFinishGiftDealDiamondResult(strType, iPoint);
        }else{
            // Both error callbacks need the type, and the -5 case also needs the diamond, so these
            // are read before the CODE check.
            String                  strType = pJSONData.getString("type");
            int                     iPoint = pJSONData.getInt("diamond");
            int                     iCode = pJSONData.getInt("CODE");

            // -5: not enough points
            if(iCode == -5){
                // For example, a refused reply with CODE -5 and diamond 50 calls
                // didFinishGiftDealNotPointError(type, 50). CODE -3 would instead call
                // didFinishGiftDealError(type, -3).
                getCamGiftDealConnectDelegate().didFinishGiftDealNotPointError(strType, iPoint );
            }else{
                getCamGiftDealConnectDelegate().didFinishGiftDealError(strType, iCode);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamGiftDealConnectDelegate() == null) return;

        // No reply exists on a transport failure, so the type is an empty string and the error
        // type's hashCode fills the code slot.
        getCamGiftDealConnectDelegate().didFinishGiftDealError("", eErrorType.hashCode());
    }




}
