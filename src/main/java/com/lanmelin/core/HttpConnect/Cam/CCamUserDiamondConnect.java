/*
 * Requests a user's diamond balance by app type and user id and reports it to
 * ICamUserDiamondConnectDelegate. The connect type it sends is "cam_search_gender". A true RESULT
 * delivers the reply's DIAMOND integer. A false RESULT reports error code 0, and a transport error
 * reports an int taken from the error constant's hashCode.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamUserDiamondConnect extends CCamConnectManager {

    /**
     * Factory that binds the context and the delegate before any request; without a delegate every
     * reply is discarded.
     */
    public static CCamUserDiamondConnect create(Context context, ICamUserDiamondConnectDelegate cbDelegate){
        CCamUserDiamondConnect camUserDiamondConnect = new CCamUserDiamondConnect();
        camUserDiamondConnect.setContext(context);
        camUserDiamondConnect.setCamUserDiamondConnectDelegate(cbDelegate);

        return camUserDiamondConnect;
    }

    // ---------------------------------------------------------------------------------------------
    // Delegate
    private ICamUserDiamondConnectDelegate m_pCamUserDiamondConnectDelegate;

    private ICamUserDiamondConnectDelegate getCamUserDiamondConnectDelegate() { return m_pCamUserDiamondConnectDelegate; }
    private void  setCamUserDiamondConnectDelegate(ICamUserDiamondConnectDelegate cbDelegate){ m_pCamUserDiamondConnectDelegate = cbDelegate; }

    // ---------------------------------------------------------------------------------------------
    // Public
    public void requestCamUserDiamond(String appType, String userId) {
        setLoadingState(false);
        addData("app_type", appType);
        addData("user_id", userId);
        requestConnectStart();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP
    @Override
    protected String getConnectType() {
        return "cam_search_gender";
    }

    @Override
    protected void didFinishResult(String result) {
        if(getCamUserDiamondConnectDelegate() != null){
            CJSONData pJData = CJSONData.create(result);
            // Callers can tell success from failure only by which callback fires.
            if(pJData.isBoolean("RESULT")){
                getCamUserDiamondConnectDelegate().didFinishCamUserDiamondResult(pJData.getInt("DIAMOND"));
            }else{
                // Every server-side failure gets 0, whatever else the reply contains.
                int errorCode = 0;
                getCamUserDiamondConnectDelegate().didFinishCamUserDiamondError(errorCode);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE type) {
        if(getCamUserDiamondConnectDelegate() != null){
            // The error int is the enum constant's hashCode, not its ordinal or its name.
            getCamUserDiamondConnectDelegate().didFinishCamUserDiamondError(type.hashCode());
        }
    }
}
