/*
 * Sends a cam_slide_diamond request with the app type, user id and from user id, and reports to a
 * delegate set at creation. When the RESULT check passes, the reply's diamond value goes to
 * didFinishCamJoinBonusEventResult. A refused reply calls didFinishCamJoinBonusEventError(0)
 * without reading CODE. A transport failure passes the error type's hashCode to that same
 * callback.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamJoinBonusConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamJoinBonusConnectDelegate m_pCamJoinBonusConnectDelegate;



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamJoinBonusConnect create(Context pContext, ICamJoinBonusConnectDelegate pCamJoinBonusConnectDelegate){
        CCamJoinBonusConnect pCM = new CCamJoinBonusConnect();
        pCM.setContext(pContext);
        pCM.setCamJoinBonusConnectDelegate(pCamJoinBonusConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamJoinBonusConnectDelegate getCamJoinBonusConnectDelegate(){
        return m_pCamJoinBonusConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamJoinBonusConnectDelegate(ICamJoinBonusConnectDelegate pCamJoinBonusConnectDelegate) {
        m_pCamJoinBonusConnectDelegate = pCamJoinBonusConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestCamJoinBonusEvent(String pAppType, String pUserId, String pFromUserId) {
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
        // The connect type the server receives is cam_slide_diamond, which does not follow the
        // class name.
        return "cam_slide_diamond";
    }

    @Override
    protected void didFinishResult(String pResult) {
        // Without a delegate the reply is dropped unparsed.
        if(getCamJoinBonusConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        if(pJSONData.isBoolean("RESULT")){

            // For example, a passing reply with diamond 10 calls
            // didFinishCamJoinBonusEventResult(10).
            int     iDiamond = pJSONData.getInt("diamond");

            getCamJoinBonusConnectDelegate().didFinishCamJoinBonusEventResult(iDiamond);
        }else{
            // 0 stands for any server refusal here, since the reply's CODE is not consulted.
            getCamJoinBonusConnectDelegate().didFinishCamJoinBonusEventError( 0 );
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamJoinBonusConnectDelegate() == null) return;

        // A transport failure lands in the same error callback, carrying eErrorType.hashCode()
        // instead of 0.
        getCamJoinBonusConnectDelegate().didFinishCamJoinBonusEventError(eErrorType.hashCode());
    }




}
