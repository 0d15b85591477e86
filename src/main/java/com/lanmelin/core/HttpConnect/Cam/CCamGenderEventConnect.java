/*
 * Sends a cam_gender_diamond request with the app type, user id and from user id, and reports back
 * through a delegate fixed at creation. When isBoolean("RESULT") holds, the reply's "point" goes
 * to didFinishCamGenderEventResult. A refused reply sends its CODE, and a transport failure sends
 * the error type's hashCode, to didFinishCamGenderEventError. With a null delegate the reply is
 * not parsed at all.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamGenderEventConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamGenderEventConnectDelegate m_pCamGenderEventConnectDelegate;



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamGenderEventConnect create(Context pContext, ICamGenderEventConnectDelegate pCamGenderEventConnectDelegate){
        CCamGenderEventConnect pCM = new CCamGenderEventConnect();
        pCM.setContext(pContext);
        // The setter is private, so this is the only place the delegate is attached, and it cannot
        // be changed afterwards.
        pCM.setCamGenderEventConnectDelegate(pCamGenderEventConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamGenderEventConnectDelegate getCamGenderEventConnectDelegate(){
        return m_pCamGenderEventConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamGenderEventConnectDelegate(ICamGenderEventConnectDelegate pCamGenderEventConnectDelegate) {
        m_pCamGenderEventConnectDelegate = pCamGenderEventConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestCamGenderEvent(String pAppType, String pUserId, String pFromUserId) {
        setLoadingState(false);
        addData("app_type", pAppType);
        addData("user_id", pUserId);
        addData("from_user_id", pFromUserId);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_gender_diamond";
    }

    @Override
    protected void didFinishResult(String pResult) {
        // A null delegate returns before CJSONData is built, so the reply is dropped unparsed.
        if(getCamGenderEventConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        // For example, a reply whose RESULT check passes with point 30 calls
        // didFinishCamGenderEventResult(30). One whose check fails with CODE -2 calls
        // didFinishCamGenderEventError(-2).
        if(pJSONData.isBoolean("RESULT")){
            int iPoint = pJSONData.getInt("point");
            getCamGenderEventConnectDelegate().didFinishCamGenderEventResult(iPoint);
        }else{
            int iCode = pJSONData.getInt("CODE");
            getCamGenderEventConnectDelegate().didFinishCamGenderEventError(iCode);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamGenderEventConnectDelegate() == null) return;

        // Transport failures share the callback used for server refusals, with
        // eErrorType.hashCode() in the int code slot.
        getCamGenderEventConnectDelegate().didFinishCamGenderEventError(eErrorType.hashCode());
    }




}
