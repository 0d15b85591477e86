/*
 * Sends a cam_gift_point request from one user to another with an index and a diamond amount, and
 * reports to a delegate supplied at creation. When the RESULT check passes, the reply's diamond
 * value goes to didFinishGiftDiamondSenderResult. Otherwise the reply's CODE goes to
 * didFinishGiftDiamondSenderError. A transport failure sends the error type's hashCode to that
 * same callback.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamGiftPointConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamGiftPointConnectDelegate m_pCamGiftPointConnectDelegate;



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamGiftPointConnect create(Context pContext, ICamGiftPointConnectDelegate pCamPointConnectDelegate){
        CCamGiftPointConnect pCM = new CCamGiftPointConnect();
        pCM.setContext(pContext);
        // The parameter and setter use the shorter CamPoint name, but they fill the same field
        // that getCamGiftPointConnectDelegate returns.
        pCM.setCamPointConnectDelegate(pCamPointConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamGiftPointConnectDelegate getCamGiftPointConnectDelegate(){
        return m_pCamGiftPointConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamPointConnectDelegate(ICamGiftPointConnectDelegate pCamPointConnectDelegate) {
        m_pCamGiftPointConnectDelegate = pCamPointConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestGiftPointSender(String pAppType, String pUserId, String pFromAppType, String pFromUserId, int iIndex, int iDiamond) {
        setLoadingState(false);
        addData("app_type", pAppType);
        addData("user_id", pUserId);
        addData("from_app_type", pFromAppType);
        addData("from_user_id", pFromUserId);
        // index and diamond are added as ints, unlike the string fields around them; neither is
        // range-checked here.
        addData("index", iIndex);
        addData("diamond", iDiamond);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_gift_point";
    }

    @Override
    protected void didFinishResult(String pResult) {
        // Without a delegate the reply is dropped before parsing.
        if(getCamGiftPointConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        if(pJSONData.isBoolean("RESULT")){
            // The diamond reported is the one in the reply, not iDiamond. For example, sending 100
            // and receiving a passing reply with diamond 70 calls
            // didFinishGiftDiamondSenderResult(70).
            int iPoint = pJSONData.getInt("diamond");
            getCamGiftPointConnectDelegate().didFinishGiftDiamondSenderResult(iPoint);
        }else{
            int iCode = pJSONData.getInt("CODE");
            getCamGiftPointConnectDelegate().didFinishGiftDiamondSenderError(iCode);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamGiftPointConnectDelegate() == null) return;

        // Server refusals and transport failures share this callback and differ only in the int
        // passed.
        getCamGiftPointConnectDelegate().didFinishGiftDiamondSenderError(eErrorType.hashCode());
    }




}
